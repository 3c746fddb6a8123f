package com.dorlafen.ftmobile.model.transfers;

import android.content.Context;

import com.tortanix.android.utils.FormatUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base for the accounts offered in a transfer; identity is account number plus suffix, compared
 * ignoring case.
 */
public abstract class TransferAccountAbstract {
	private String description;
	private String accountNumber;
	private String suffix;
	private Double amountAvailable;
	private Double maximumTransferToAmount;
	private String accountType;

	/**
	 * Creates a new TransferAccount object based on the passed in Map
	 *
	 * @param recordMap The record map.
	 */
	public TransferAccountAbstract(Map<String, Object> recordMap) {
		// Absent keys fall back to defaults: description "", amounts 0.0, account and suffix "-1";
		// only accountType may stay null.
		if (recordMap.get("suffixDescription") == null) {
			this.description = "";
		} else {
			this.description = (String) recordMap.get("suffixDescription");
		}
		if (recordMap.get("amountAvailable") == null) {
			this.amountAvailable = 0.0;
		} else {
			// Amounts arrive as strings, e.g. "125.50" parses to 125.5; a non-numeric string
			// throws NumberFormatException and a non-String value throws ClassCastException.
			this.amountAvailable = Double.parseDouble((String) recordMap.get("amountAvailable"));
		}
		if (recordMap.get("maximumTransferTo") == null) {
			this.maximumTransferToAmount = 0.0;
		} else {
			this.maximumTransferToAmount = Double.parseDouble((String) recordMap.get("maximumTransferTo"));
		}
		this.accountType = (String) recordMap.get("accountType");

		if(recordMap.get("account") != null) {
			this.accountNumber = (String) recordMap.get("account");
		}else{
			// "-1" stands for a missing account or suffix, and equals still compares it, so two
			// records that both lack these are equal.
			this.accountNumber = "-1";
		}
		if(recordMap.get("suffix") != null) {
			this.suffix = (String) recordMap.get("suffix");
		}else{
			this.suffix = "-1";
		}
	}

	/**
	 * Leaves every field null; subclasses set account number, type and suffix themselves so equals
	 * has values to compare.
	 */
	public TransferAccountAbstract() {

	}

	public abstract boolean isRequiredFieldsSet(Context context);

	public abstract Map<String, Object> toSubmitMap();

	public abstract String sectionHeader();

	public abstract String getViewDescription();

	/**
	 * getAdditionalInfoText will return an empty string unless overridden
	 * currently only TransferAccountOther and TransferAccountCard override this
	 *
	 * @return String
	 */
	public String getAdditionalInfoText() {
		return "";
	}

	@Override
	public boolean equals(Object o) {
		// Any two subclasses compare equal when account number and suffix match ignoring case,
		// unless a subclass overrides equals.
		if (!(o instanceof TransferAccountAbstract))
			return false;
		TransferAccountAbstract compTransferAccount = (TransferAccountAbstract) o;
		// Needs this.accountNumber and this.suffix to be non-null; the map constructor always sets
		// both.
		return (this.accountNumber.equalsIgnoreCase(compTransferAccount
				.getAccountNumber()) && this.suffix
				.equalsIgnoreCase(compTransferAccount.getSuffix()));
	}

	/**
	 * @return the accountNumber
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * @return the accountType
	 */
	public String getAccountType() {
		return accountType;
	}

	/**
	 * @return the amountAvailable
	 */
	public Double getAmountAvailable() {
		return amountAvailable;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the masked account number
	 */
	public String getMaskedAccountNumber() {
		return FormatUtils.maskAccountNumber(accountNumber, 10);
	}

	/**
	 * @return the maximumTransferToAmount
	 */
	public Double getMaximumTransferToAmount() {
		return maximumTransferToAmount;
	}

	/**
	 * @return the suffix
	 */
	public String getSuffix() {
		return suffix;
	}

	/**
	 * @param accountNumber the accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * @param accountType the accountType to set
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	/**
	 * @param amountAvailable the amountAvailable to set
	 */
	public void setAmountAvailable(double amountAvailable) {
		this.amountAvailable = amountAvailable;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param maximumTransferToAmount the maximumTransferToAmount to set
	 */
	public void setMaximumTransferToAmount(double maximumTransferToAmount) {
		this.maximumTransferToAmount = maximumTransferToAmount;
	}

	/**
	 * @param suffix the suffix to set
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * Returns the view description.
	 */
	@Override
	public String toString() {
		return getViewDescription();
	}

	/**
	 * Helper class to find the class name for a serialized object.
	 */
	public static class TransferAccountGson implements JsonDeserializer<TransferAccountAbstract>, JsonSerializer<TransferAccountAbstract> {

		@Override
		public TransferAccountAbstract deserialize(JsonElement element, Type type,
												   JsonDeserializationContext context) {
			try {
				JsonObject objElement = element.getAsJsonObject();
				// "type" holds the class name written by serialize, and Class.forName must be able
				// to resolve that name.
				Class transCls = Class.forName(((JsonPrimitive) objElement.get("type")).getAsString());
				// Deserializing "instance" as the concrete class restores the subclass fields as
				// well.
				return (TransferAccountAbstract) context.deserialize(objElement.get("instance"), transCls);
			} catch (ClassNotFoundException e) {
				// An unknown class name is reported as Gson's JsonParseException carrying only the
				// lookup message.
				throw new JsonParseException(e.getMessage());
			}
		}

		@Override
		public JsonElement serialize(TransferAccountAbstract transferAccountAbstract, Type type,
								 JsonSerializationContext context) {
			JsonObject objElement = new JsonObject();
			// Wraps the object as {"type": class name, "instance": fields} so deserialize can
			// choose the subclass.
			objElement.addProperty("type", transferAccountAbstract.getClass().getCanonicalName());
			// Serializing with the runtime class instead of the declared type keeps the subclass
			// fields.
			objElement.add("instance", context.serialize(
				transferAccountAbstract, transferAccountAbstract.getClass()));
			return objElement;
		}
	}

	/**
	 * Key/data pair of strings, held as given.
	 */
	public static class TransferAdditionalData {
		private String key;
		private String data;

		public TransferAdditionalData(String key, String data) {
			this.key = key;
			this.data = data;
		}

		public String getData() {
			return data;
		}

		public String getKey() {
			return key;
		}
	}	
}
