/*
 * String constants for the account type values set on transfer accounts.
 */
package com.dorlafen.ftmobile.model.transfers;

public class AccountType {
	public static final String CREDIT_CARD = "CREDIT_CARD";
	public static final String OTHER_ACCOUNT = "OTHER_ACCOUNT";
	public static final String LOCAL = "LOCAL";
}
