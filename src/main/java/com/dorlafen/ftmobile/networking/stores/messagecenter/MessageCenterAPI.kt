/*
 * Wraps two message-center calls in the shared engine: a GET that loads the message list and a PUT
 * that dismisses one message by its identifier, each returning a TryData result.
 */
package com.dorlafen.ftmobile.networking.stores.messagecenter

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

internal class MessageCenterAPI(private val engine: TortanixEngine) {
	suspend fun fetchMessages(): TryData<MessageCenterResponse> {
		return engine.execute(
			TortanixRequest
				.get("message-center")
		)
	}

	/**
	 * The identifier is the last string after an empty map, and TryData<Unit> holds no payload
	 * beyond the outcome.
	 */
	suspend fun dismiss(identifier: String): TryData<Unit> {
		return engine.execute(
			TortanixRequest
				.put(emptyMap<String, String>(), "message-center", "dismiss", identifier)
		)
	}
}
