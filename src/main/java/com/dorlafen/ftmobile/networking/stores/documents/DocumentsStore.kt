/*
 * Exposes the document list through a DataCache whose loader calls documentsAPI.documentList().
 */
package com.dorlafen.ftmobile.networking.stores.documents

import com.dorlafen.ftmobile.networking.caching.DataCache

class DocumentsStore(documentsAPI: DocumentsAPI) {
    val documentList = DataCache(requestData = { documentsAPI.documentList() })
}
