/*
 * Holds the calculator's inputs: calculation mode, loan kind, term, rate and amount, each with a
 * default. It is an Android ViewModel and is also Parcelable, so the five values can be written
 * out and rebuilt. The default term is computed once at construction from loanType: AUTO gives 60
 * and MORTGAGE gives 360. Changing loanType later does not update term.
 */
package com.tortanix.android.ui.loanapp.model

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel

data class LoanCalculatorViewModel(
    var calcType: LoanCalculatorCalcType = LoanCalculatorCalcType.PAYMENT,
    var loanType: LoanCalculatorLoanType = LoanCalculatorLoanType.AUTO,
    var term: Int = if (loanType == LoanCalculatorLoanType.AUTO) 60 else 360,
    var rate: Double = 4.00,
    var amount: Double = 25000.00
): ViewModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the enums by name and then the three numbers. createFromParcel must read the values
     * back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {

        parcel.writeString(calcType.name)
        parcel.writeString(loanType.name)
        parcel.writeInt(term)
        parcel.writeDouble(rate)
        parcel.writeDouble(amount)

    }

    companion object CREATOR: Parcelable.Creator<LoanCalculatorViewModel> {

        override fun createFromParcel(parcel: Parcel): LoanCalculatorViewModel {
            // Rebuilds the model in the order it was written. valueOf throws for an unknown name,
            // and !! throws if a string reads back as null.
            return LoanCalculatorViewModel(
                LoanCalculatorCalcType.valueOf(parcel.readString()!!),
                LoanCalculatorLoanType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<LoanCalculatorViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
