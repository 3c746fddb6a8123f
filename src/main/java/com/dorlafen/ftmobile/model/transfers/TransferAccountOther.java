/*
 * Models a transfer to an account the user types in. The account and suffix are held in integer
 * fields rather than the inherited strings, which the constructor sets to "other" and "-1".
 * Whether a last name is submitted is copied from the options once, at construction.
 */
package com.dorlafen.ftmobile.model.transfers;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class TransferAccountOther extends TransferAccountAbstract {
	private static final String ACCOUNT_NUMBER_FIELD = "accountNumberField";
	private static final String SUFFIX_FIELD = "suffixField";
	private static final String LAST_NAME_FIELD = "LAST_NAME_FIELD";

	public Integer otherAccount;
	public Integer otherSuffix;
	public String otherLastName;
	public boolean lastNameRequired;

	public TransferAccountOther(TransferOtherOptions options) {
		setAccountNumber("other");
		setAccountType(AccountType.OTHER_ACCOUNT);
		setSuffix("-1");

		lastNameRequired = options.isLastNameRequired();
	}

	@Override
	public boolean isRequiredFieldsSet(Context context) {
		// Only account and suffix are checked here, not the last name. Unlike the card variant,
		// the toast is shown even when nothing has been entered.
		if (this.otherAccount == null || this.otherSuffix == null) {
			showToastMessage(context, "Please enter a valid account and suffix number.");
			return false;
		} else {
			return true;
		}
	}

	@Override
	public Map<String, Object> toSubmitMap() {
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("account", otherAccount);
		map.put("suffix", otherSuffix);

		// The key is added only when a last name is required, and its value may be null because
		// validation never looks at it.
		if (lastNameRequired)
			map.put("otherLastName", otherLastName);

		return map;
	}

	public String sectionHeader(){
		return "Other";
	}

	public String getViewDescription(){

			return "Other Account";
	}

	private void showToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public String getAdditionalInfoText() {
		String textToReturn;

		if (otherAccount != null && otherSuffix != null) {
			// For account 12345 and suffix 1 this reads "Acct:12345-1".
			textToReturn = "Acct:" + otherAccount.toString() + "-" + otherSuffix.toString();
		} else {
			textToReturn = "Please enter account and suffix";
		}

		return textToReturn;
	}

	public Integer getOtherAccount() {
		return otherAccount;
	}

	public Integer getOtherSuffix() {
		return otherSuffix;
	}

	public void setOtherAccount(Integer otherAccount) {
		this.otherAccount = otherAccount;
	}

	public void setOtherSuffix(Integer otherSuffix) {
		this.otherSuffix = otherSuffix;
	}
}
