/*
 * Keeps the message-center list: a DataCache fetches it through MessageCenterAPI and strips
 * Unsupported entries, and its executeOnSuccess hook copies the list into messages, which clear()
 * resets along with the cache.
 */
package com.dorlafen.ftmobile.networking.stores.messagecenter

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterMessage
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterResponse
import com.dorlafen.ftmobile.networking.tryData.map

internal class MessageCenterStore(private val api: MessageCenterAPI) {
	/**
	 * Being lateinit, this throws if read before a fetch fills it or clear() sets it.
	 */
	lateinit var messages: List<MessageCenterMessage>
	val fetchMessages = DataCache(
		executeOnSuccess = { messages = it.messages.toList() },
		requestData = {
			api.fetchMessages()
				.map { response ->
					// Messages of unsupported types are left out
					MessageCenterResponse(
						response
							.messages
							.filterNot { it is MessageCenterMessage.Unsupported }
					)
				}
		}
	)

	fun clear() {
		fetchMessages.clearData()
		// An empty list is assigned so that reads after clearing return nothing instead of
		// throwing.
		messages = mutableListOf()
	}
}
