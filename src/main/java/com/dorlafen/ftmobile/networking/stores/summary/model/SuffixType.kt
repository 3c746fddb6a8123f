/*
 * Three account kinds, each with a plural display title.
 */
package com.dorlafen.ftmobile.networking.stores.summary.model

enum class SuffixType(val title: String) {
	SHARE("Shares"), LOAN("Loans"), CERTIFICATE("Certificates")
}
