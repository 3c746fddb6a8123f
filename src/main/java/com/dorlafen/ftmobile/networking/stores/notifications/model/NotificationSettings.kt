/*
 * Holds a user's notification preferences for checking, savings and loan accounts, and lets them
 * pass between Android components as a Parcelable. writeToParcel flattens every property in
 * declaration order, with booleans as the ints 1 or 0 and amounts as serializable BigDecimal
 * objects. CREATOR reads them back in the same order to rebuild the object. Both sequences must
 * stay aligned field by field, so adding, removing or reordering a property means changing both.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class NotificationSettings(
	// On/Off switch
	var notificationsEnabled: Boolean = false,
	// Checking
	var checkingEnabled: Boolean = false,
	var checkingTransactionAmount: BigDecimal,
	var checkingBalanceBelowAmount: BigDecimal,
	var checkingPreAuthEnabled: Boolean = false,
	// Savings
	var savingsEnabled: Boolean = false,
	var savingsTransactionAmount: BigDecimal,
	var savingsBalanceBelowAmount: BigDecimal,
	var savingsGoalEnabled: Boolean = false,
	var savingsGoal: BigDecimal,
	var savingsGoalSuffix: String?,
	var savingsPreAuthEnabled: Boolean = false,
	// Loans
	var loanEnabled: Boolean = false,
	var loanTransactionAmount: BigDecimal,
	var loanRemindersEnabled: Boolean = false,
	var loanDaysBefore: Int,
	var loanPreAuthEnabled: Boolean = false
) : Parcelable {
	companion object CREATOR : Parcelable.Creator<NotificationSettings> {
		override fun createFromParcel(parcel: Parcel): NotificationSettings {
			// Arguments are positional, so each read must match both the constructor's parameter
			// order and the write order below; readInt() != 0 turns 1 back into true and 0 into
			// false.
			return NotificationSettings(
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readSerializable() as BigDecimal,
				parcel.readSerializable() as BigDecimal,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readSerializable() as BigDecimal,
				parcel.readSerializable() as BigDecimal,
				parcel.readInt() != 0,
				parcel.readSerializable() as BigDecimal,
				parcel.readString(),
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readSerializable() as BigDecimal,
				parcel.readInt() != 0,
				parcel.readInt(),
				parcel.readInt() != 0
			)
		}

		/**
		 * Returns an array of the requested size with every slot null.
		 */
		override fun newArray(size: Int): Array<NotificationSettings?> {
			return arrayOfNulls(size)
		}
	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (notificationsEnabled) 1 else 0)
		parcel.writeInt(if (checkingEnabled) 1 else 0)
		parcel.writeSerializable(checkingTransactionAmount)
		parcel.writeSerializable(checkingBalanceBelowAmount)
		parcel.writeInt(if (checkingPreAuthEnabled) 1 else 0)
		parcel.writeInt(if (savingsEnabled) 1 else 0)
		parcel.writeSerializable(savingsTransactionAmount)
		parcel.writeSerializable(savingsBalanceBelowAmount)
		parcel.writeInt(if (savingsGoalEnabled) 1 else 0)
		parcel.writeSerializable(savingsGoal)
		parcel.writeString(savingsGoalSuffix)
		parcel.writeInt(if (savingsPreAuthEnabled) 1 else 0)
		parcel.writeInt(if (loanEnabled) 1 else 0)
		parcel.writeSerializable(loanTransactionAmount)
		parcel.writeInt(if (loanRemindersEnabled) 1 else 0)
		// Written as a plain Int and read back unchanged, unlike the boolean flags around it.
		parcel.writeInt(loanDaysBefore)
		parcel.writeInt(if (loanPreAuthEnabled) 1 else 0)
	}
}
