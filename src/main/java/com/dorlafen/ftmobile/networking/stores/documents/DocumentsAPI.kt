/*
 * Issues document requests through TortanixEngine and returns each outcome as TryData.
 * documentList parses a GET on documents into a DocumentListResponse, and viewDocument returns the
 * document's raw bytes.
 */
package com.dorlafen.ftmobile.networking.stores.documents

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.documents.model.DocumentRequest
import com.dorlafen.ftmobile.networking.tryData.TryData

class DocumentsAPI(private val engine: TortanixEngine) {
    suspend fun documentList(): TryData<DocumentListResponse> = engine.execute<DocumentListResponse>(
            req = TortanixRequest.get("documents")
    )

    /**
     * Passes documents, view, statementType, year, month and key to the GET request in that order,
     * so changing the order changes the request.
     */
    suspend fun viewDocument(request: DocumentRequest): TryData<ByteArray> = engine.executeForBytes(
        req = TortanixRequest.get(
            "documents",
            "view",
            request.statementType,
            request.year,
            request.month,
            request.key
        )
    )
}
