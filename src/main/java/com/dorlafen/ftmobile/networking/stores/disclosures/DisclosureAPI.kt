/*
 * Calls the disclosure endpoints through the Tortanix engine: list names, fetch one disclosure's
 * text and post agreement. The DisclosureID overloads pass id.name to the string versions. Each
 * string version builds a request, executes it and maps the decoded response to its inner field.
 */
package com.dorlafen.ftmobile.networking.stores.disclosures

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.networking.tryData.map

class DisclosureAPI(private val engine: TortanixEngine) {

    suspend fun agreeToDisclosure(id: DisclosureID): TryData<Unit> = agreeToDisclosure(id.name)

    suspend fun disclosure(id: DisclosureID): TryData<String> = disclosure(id.name)

    suspend fun disclosureList(): TryData<List<String>> = TortanixRequest.get("disclosures")
            .let { engine.execute<DisclosureListResponse>(it) }
            .map { it.disclosures }

    /**
     * Sends Unit as the body, and the remaining arguments name the endpoint.
     */
    suspend fun agreeToDisclosure(disclosure: String): TryData<Unit> = TortanixRequest
            .post(Unit, "disclosures", "agree", disclosure)
            .let { engine.execute<Unit>(it) }

    suspend fun disclosure(disclosure: String): TryData<String> = TortanixRequest
            .get("disclosures", disclosure)
            .let { engine.execute<DisclosureResponse>(it) }
            .map { it.disclosure }
}
