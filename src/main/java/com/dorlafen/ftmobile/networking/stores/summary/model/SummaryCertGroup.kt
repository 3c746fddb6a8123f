/*
 * Two certificate groupings for the summary: IRA and a default group.
 */
package com.dorlafen.ftmobile.networking.stores.summary.model

enum class SummaryCertGroup {
	IRA,
	DEFAULT
}
