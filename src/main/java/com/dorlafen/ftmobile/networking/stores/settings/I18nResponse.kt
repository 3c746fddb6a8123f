/*
 * Translation map with the response ETag, which is null when the server sent none.
 */
package com.dorlafen.ftmobile.networking.stores.settings

data class I18nResponse(val i18n: Map<String,String>, val etag: String?)
