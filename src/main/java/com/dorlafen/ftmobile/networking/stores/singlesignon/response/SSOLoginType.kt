/*
 * Lists the login styles that an SSOResponse can name in its loginType.
 */
package com.dorlafen.ftmobile.networking.stores.singlesignon.response

enum class SSOLoginType {
    HTML, URL, FORM, HTML_CONTENT, CUSTOM_PAGE, IFRAME, APP_LAUNCHER
}
