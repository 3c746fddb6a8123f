/*
 * Formats the text of an Editable as currency on each change: non-digits are dropped and the
 * digits are read as cents, so typing "1234" becomes 12.34 in the default locale's currency
 * format.
 */
package com.dorlafen.ftmobile.model;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.NumberFormat;

public class CurrencyTextWatcher implements TextWatcher {
    /**
     * Set during the rewrite so the nested afterTextChanged call fired by replace or clear returns
     * at once.
     */
    boolean mEditing;

    public CurrencyTextWatcher() {
        mEditing = false;
    }

    public synchronized void afterTextChanged(Editable s) {

        if (!mEditing) {
            mEditing = true;

            String digits = s.toString().replaceAll("\\D", "");
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            try {
                String formatted = nf.format(Double.parseDouble(digits)/100);
                s.replace(0, s.length(), formatted);
            } catch (NumberFormatException nfe) {
                s.clear();
            }

            mEditing = false;
        }
    }

    public void  beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public void  onTextChanged(CharSequence s, int start, int before, int count) { }
}
