/*
 * Exposes the secure-thread endpoints as suspend calls on the shared TortanixEngine. Each method
 * builds one TortanixRequest from the literal "secure-threads" segment plus any thread or message
 * ids and returns the engine's TryData unchanged. Only the thread list and the new-message poll
 * are marked doNotRefreshSession.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.doNotRefreshSession
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.request.SecureMessageAttachmentUploadRequest
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.request.SecureMessageReplyRequest
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.request.SecureMessageRequest
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.response.SecureMessageResponse
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.response.SecureMessageUpdateResponse
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.response.SecureThreadResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

class SecureMessagingAPI(private val engine: TortanixEngine) {

    /**
     * SecureMessagingStore passes this as its threadCache requestData, so cached thread lists come
     * from here.
     */
    suspend fun fetchThreads(): TryData<SecureThreadResponse> = engine.execute(TortanixRequest.get(
            "secure-threads"
    ).doNotRefreshSession())

    /**
     * "new-thread" is a fixed segment, not an id; the thread content travels in the request body.
     */
    suspend fun newThread(request: SecureMessageRequest): TryData<Unit> = engine.execute(TortanixRequest.post(
            request,
            "secure-threads",
            "new-thread"
    ))

    /**
     * Argument order matters: lastMessageId follows threadId, and dropping it yields the same path
     * as fetchThreadMessages.
     */
    suspend fun fetchNewMessages(threadId : String, lastMessageId : String): TryData<SecureMessageUpdateResponse> = engine.execute(TortanixRequest.get(
            "secure-threads",
            threadId,
            lastMessageId).doNotRefreshSession())

    /**
     * Posts the reply body under the thread id with a trailing "reply" segment.
     */
    suspend fun sendReply(threadId : String, request: SecureMessageReplyRequest): TryData<Unit> = engine.execute(TortanixRequest.post(
            request,
            "secure-threads",
            threadId,
            "reply"
    ))

    suspend fun fetchThreadMessages(threadId : String): TryData<SecureMessageResponse> = engine.execute(TortanixRequest.get(
            "secure-threads",
            threadId
    ))

    /**
     * Same shape as sendReply, but the action segment is "attachment".
     */
    suspend fun uploadAttachment(threadId : String, request : SecureMessageAttachmentUploadRequest): TryData<Unit> = engine.execute(TortanixRequest.post(
            request,
            "secure-threads",
            threadId,
            "attachment"
    ))

    /**
     * A delete request with no body, addressed only by the thread id.
     */
    suspend fun deleteThread(threadId : String): TryData<Unit> = engine.execute(TortanixRequest.delete(
            "secure-threads",
            threadId
    ))
}
