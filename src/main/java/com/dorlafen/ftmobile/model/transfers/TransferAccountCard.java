/*
 * Models a credit card as a transfer destination known only by the last digits of its card number.
 * The constructor sets account number and suffix to empty strings, so the inherited equality check
 * compares those blanks before this class compares card numbers. numberOfDigits starts at 0, and
 * no input can pass validation until it is set. The entered digits are submitted under the single
 * key creditCardDigits.
 */
package com.dorlafen.ftmobile.model.transfers;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class TransferAccountCard extends TransferAccountAbstract {
	private static final String CREDIT_CARD_FIELD = "creditCardField";

	private final String creditCardName;
	private String cardNumber;
	private Integer             numberOfDigits;
	
	public TransferAccountCard(String creditCardName) {
		this.cardNumber = "";
		this.numberOfDigits = 0;
		this.creditCardName = creditCardName;

		setAccountNumber("");
		setAccountType(AccountType.CREDIT_CARD);
		setSuffix("");
	}

	public boolean isRequiredFieldsSet(Context context) {
		// The length must equal numberOfDigits exactly: with 4 digits, "123" and "12345" both
		// fail. The toast is sent before the number is cleared, so showToast still sees the
		// entered text.
		if (this.cardNumber == null || this.cardNumber.length() < this.numberOfDigits
				|| this.cardNumber.length() > this.numberOfDigits) {
			showToast(context, String.format("Please enter %d digits", this.numberOfDigits));
			this.cardNumber = "";
			return false;
		}

		// An entry of the right length, such as "12a4", still fails here and is cleared as well.
		if (!this.cardNumber.matches("[0-9]+")) {
			showToast(context, "Card number can only contain numbers.");
			this.cardNumber = "";
			return false;
		} else {
			return true;
		}
	}
	// Only toasts once something has been entered.
	private void showToast(Context context, String message) {
		if (this.cardNumber != null && this.cardNumber.length() != 0) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public Map<String, Object> toSubmitMap() {
		Map<String, Object> returnMap = new HashMap<>();

		returnMap.put("creditCardDigits", getCardNumber());

		return returnMap;
	}
	public String sectionHeader(){
		return "Other";
	}

	public String getViewDescription(){
		return creditCardName;
	}
	@Override
	public boolean equals(Object o) {
		if (super.equals(o)) {
			if (o instanceof TransferAccountCard) {
				TransferAccountCard compTransferAccount = (TransferAccountCard) o;
				return (this.cardNumber.equalsIgnoreCase(compTransferAccount
					.cardNumber));
			}
		}
		return false;
	}
	
	/**
	 * With 4 digits and "1234" this gives "Last 4: 1234". After a failed check has cleared the
	 * number, it reads "Last 4: ".
	 */
	public String getAdditionalInfoText() {
		String textToReturn;

		if (this.cardNumber != null) {
			textToReturn = "Last " + this.numberOfDigits + ": " + this.cardNumber;
		} else {
			textToReturn = "Please enter last " + this.numberOfDigits;
		}

		return textToReturn;
	}

	public String getCardNumber() {
		return cardNumber;
	}
	
	public int getNumberOfDigits() {
		return numberOfDigits;
	}
	
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setNumberOfDigits(int numberOfDigits) {
		this.numberOfDigits = numberOfDigits;
	}
}
