package com.dorlafen.ftmobile.model.transfers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class representing the TransferInfo json response.
 *
 */
public class TransferInfo {
	private final ArrayList<TransferAccountAbstract> toAccounts;
	private final ArrayList<TransferAccountAbstract> fromAccounts;
	private final Boolean allowCreditCard;
	private final Map<Integer, String> availableAccountNames;
	private final TransferOtherOptions otherAccountOptions;
	private final Boolean allowCustomDescriptions;

	/**
	 * 
	 * Constructor for the TransferInfo Object, forms an instance based on the
	 * passed in map which should be the JSON response.
	 * @param jsonMap a Map<String, Object> which was deserialized from
	 * 		the TransferInfo JSON.
	 * 
	 * */
	@SuppressWarnings("unchecked")
	public TransferInfo(Map<String, Object> jsonMap) {
        // creditCardOptions must be present because its values are read directly; a missing
        // otherAccountOptions leaves Other transfers disabled.
        Map<String, Object> creditCardConfig = (Map<String, Object>) jsonMap.get("creditCardOptions");
        Map<String, Object> otherAccountConfig = (Map<String, Object>) jsonMap.get("otherAccountOptions");

		// Both account lists must be present in the response, since parseRecords iterates them
		// directly.
		this.toAccounts = parseRecords((List<Map<String, Object>>) jsonMap
			.get("localTransferToAccounts"));
		this.fromAccounts = parseRecords((List<Map<String, Object>>) jsonMap
			.get("localTransferFromAccounts"));
        this.otherAccountOptions = new TransferOtherOptions(otherAccountConfig);
		this.allowCreditCard = (Boolean) creditCardConfig.get("enabled");
		// Unchecked cast; the map keeps whatever key types the JSON parser produced.
		this.availableAccountNames = (Map<Integer, String>) jsonMap
			.get("availableAccountNames");

		// Custom descriptions default to allowed when the key is absent.
		this.allowCustomDescriptions = jsonMap.get("allowCustomDescriptions") == null ?
			true : ((Boolean) jsonMap.get("allowCustomDescriptions"));
		// JSON numbers arrive as Double, e.g. 4.0 becomes 4 required digits.
		Double lastdigitsRequired = (Double) creditCardConfig.get("lastDigitsRequired");

        // Synthetic targets go after the parsed to-accounts, with Other before the card.
        if (otherAccountOptions.isEnabled()) {
            this.toAccounts.add(new TransferAccountOther(otherAccountOptions));
        }

		// The card is offered only when enabled is true and at least one digit is required.
		if (this.allowCreditCard != null && this.allowCreditCard
			&& lastdigitsRequired != null && lastdigitsRequired.intValue() > 0) {
			String creditCardName = jsonMap.get("creditCardName") == null ?
				"Credit Card" : (String) jsonMap.get("creditCardName");

			TransferAccountCard creditCard = new TransferAccountCard(creditCardName);
			creditCard.setNumberOfDigits(lastdigitsRequired.intValue());
			this.toAccounts.add(creditCard);
		}
	}

	public Map<Integer, String> getAvailableAccountNames() {
		return availableAccountNames;
	}

	/**
	 * Retrieves the list of from Accounts that are related
	 * to this TransferInfo.
	 *  
	 * @return an ArrayList of TransferAccountAbstract.
	 **/
	public ArrayList<TransferAccountAbstract> getFromAccounts() {
		return fromAccounts;
	}

	public ArrayList<TransferAccountAbstract> getToAccounts() {
		return toAccounts;
	}

	public boolean isAllowCustomDescriptions() {
		return allowCustomDescriptions;
	}

	/**
	 * Parses a list of records into a list of Account Transfers
	 *
	 * @param records a list of records
	 * @return an ArrayList of Account Transfers
	 */
    public ArrayList<TransferAccountAbstract> parseRecords(List<Map<String, Object>> records) {
        ArrayList<TransferAccountAbstract> transferAccounts = new ArrayList<>();

        // Each record becomes a plain TransferAccount; the Other and card entries are never built
        // here.
        for (Map<String, Object> record : records) {
            transferAccounts.add(new TransferAccount(record));
        }

        return transferAccounts;
    }
}
