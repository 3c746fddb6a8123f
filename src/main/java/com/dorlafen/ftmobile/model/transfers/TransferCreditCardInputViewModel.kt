/*
 * Holds the entered card number and accepts it only when its length equals cardLength, four by
 * default; its characters are not checked.
 */
package com.dorlafen.ftmobile.model.transfers

import androidx.lifecycle.ViewModel

class TransferCreditCardInputViewModel : ViewModel() {

    var cardNumber : String = ""
    var cardLength : Int = 4

    fun isValid() : Boolean {
        var isValid = false
        try {
            if(cardNumber.length == cardLength) {
                isValid = true
            }
        } catch (e : java.lang.Exception) {

        }
        return isValid
    }
}
