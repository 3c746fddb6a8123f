/*
 * Holds one deposit history record built from a map of string values, with setters to change
 * fields afterwards. The constructor parses account, suffix, amountEntered and depositDate
 * unconditionally, while amountKeyed and processDate are read only when their keys are present.
 * complete is derived once from amountKeyed at construction.
 */
package com.dorlafen.ftmobile.model;

import com.tortanix.android.utils.FormatUtils;

import java.util.Date;
import java.util.Map;

public class DepositHistoryInfo {

    private int account;
    private int suffix;
    private String suffixDescription;
    private String depositID;
    private String checkNumber;
    private double amountEntered;
    private double amountKeyed;
    private boolean complete;
    private Date depositDate;
    private Date processDate;

    /**
     * Each value is cast to String, so a non-string value throws ClassCastException; a missing
     * account or suffix makes parseInt throw NumberFormatException, and a missing amountEntered
     * makes parseDouble throw NullPointerException.
     */
    public DepositHistoryInfo(Map<String,Object> dataMap) {
        this.account = Integer.parseInt((String)dataMap.get("account"));
        this.suffix = Integer.parseInt((String)dataMap.get("suffix"));
        this.setSuffixDescription((String)dataMap.get("suffixDescription"));
        this.depositID = (String) dataMap.get("depositID");
        this.checkNumber = (String) dataMap.get("checkNumber");
        this.amountEntered = Double.parseDouble((String)dataMap.get("amountEntered"));
        this.depositDate = FormatUtils.parseDate((String) dataMap.get("depositDate"));

        // Without this key amountKeyed keeps its default of 0.0.
        if (dataMap.get("amountKeyed") != null) {
            this.amountKeyed = Double.parseDouble((String)dataMap.get("amountKeyed"));
        }

        // complete becomes true only from 0.01 upward: "25.00" gives true, while "0.00", a
        // negative value or an absent key leaves it false.
        if (amountKeyed >= 0.01) {
            this.complete = true;
        }

        // Without this key processDate stays null, so callers of getProcessDate must handle null.
        if (dataMap.get("processDate") != null) {
            this.processDate = FormatUtils.parseDate((String) dataMap.get("processDate"));
        }
    }

    public int getAccount() {
        return account;
    }

    public double getAmountEntered() {
        return amountEntered;
    }

    public double getAmountKeyed() {
        return amountKeyed;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public String getDepositID() {
        return depositID;
    }

    public Date getProcessDate() {
        return processDate;
    }

    public int getSuffix() {
        return suffix;
    }

    public String getSuffixDescription() {
        return suffixDescription;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public void setAmountEntered(double amountEntered) {
        this.amountEntered = amountEntered;
    }

    /**
     * Setting amountKeyed does not recompute complete; setComplete has to be called to keep the
     * two in step.
     */
    public void setAmountKeyed(double amountKeyed) {
        this.amountKeyed = amountKeyed;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setDepositDate(Date depositDate) {
        this.depositDate = depositDate;
    }

    public void setDepositID(String depositID) {
        this.depositID = depositID;
    }

    public void setProcessDate(Date processDate) {
        this.processDate = processDate;
    }

    public void setSuffix(int suffix) {
        this.suffix = suffix;
    }

    public void setSuffixDescription(String suffixDescription) {
        this.suffixDescription = suffixDescription;
    }
}
