package com.dorlafen.ftmobile.model.transfers;

import android.content.Context;

import com.tortanix.android.utils.FormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Ordinary account from the parsed to/from lists, submitted as its account number plus suffix.
 */
public class TransferAccount extends TransferAccountAbstract {
	public TransferAccount(Map<String, Object> recordMap) {
		super(recordMap);
	}

	@Override
	public boolean isRequiredFieldsSet(Context context) {
		// local transfers have no additional fields that could be missing,
		// thus we won't ever toast anything about missing fields.
		return true;
	}

	@Override
	public Map<String, Object> toSubmitMap() {
		Map<String, Object> returnMap = new HashMap<>();

		returnMap.put("account", getAccountNumber());
		returnMap.put("suffix", getSuffix());

		return returnMap;
	}

	@Override
	public String sectionHeader() {
		// Uses the same masking call and argument as getMaskedAccountNumber.
		return "Account " + FormatUtils.maskAccountNumber(
				getAccountNumber(), 10);
	}

	@Override
	public String getViewDescription() {
		// Suffix comes first, e.g. suffix "01" with description "Savings" gives "01 - Savings".
		return getSuffix() + " - " + getDescription();
	}

}
