/*
 * Holds seven on/off e-mail categories and converts them to and from a list of fixed category
 * strings. A list built by toStringArray can be passed back to the list constructor to rebuild the
 * same flags. cloneFlags copies the flags, and filterWithFlags keeps only the categories set in
 * both this object and another.
 */
package com.dorlafen.ftmobile.model.email;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmailFlags implements Serializable {

    /**
     * These strings are the shared vocabulary of fromStringArray and toStringArray. CREDIT_CARD
     * maps to ccStatements, E_ALERTS to alerts and HELOC to helocStatements, so changing one value
     * on only one side breaks the round trip.
     */
    public static final String STATEMENTS = "STATEMENTS";
    public static final String RECEIPTS = "RECEIPTS";
    public static final String NOTICES = "NOTICES";
    public static final String CREDIT_CARD = "CREDIT_CARD";
    public static final String MAILINGS = "MAILINGS";
    public static final String E_ALERTS = "E_ALERTS";
    public static final String HELOC = "HELOC";

    private boolean statements;
    private boolean receipts;
    private boolean notices;
    private boolean ccStatements;
    private boolean mailings;
    private boolean alerts;
    private boolean helocStatements;

    public EmailFlags() {
        this.statements = false;
        this.receipts = false;
        this.notices = false;
        this.ccStatements = false;
        this.mailings = false;
        this.alerts = false;
        this.helocStatements = false;

    }

    /**
     * Starts from all flags false and then sets those named in the list. The list must be
     * non-null, since the for-each in fromStringArray dereferences it.
     */
    public EmailFlags(List<String> arrayList) {
        this.statements = false;
        this.receipts = false;
        this.notices = false;
        this.ccStatements = false;
        this.mailings = false;
        this.alerts = false;
        this.helocStatements = false;
        fromStringArray(arrayList);
    }

    /**
     * Only turns flags on, never off. Strings matching no constant are skipped and duplicates just
     * set the same flag again. Matching is case-sensitive, so "statements" sets nothing, and a
     * null element throws NullPointerException because a switch on String calls hashCode.
     */
    private void fromStringArray(List<String> arrayList) {
        for(String val: arrayList) {
            switch(val) {
                case EmailFlags.STATEMENTS: {
                    this.setStatements(true);
                    break;
                }
                case EmailFlags.RECEIPTS: {
                    this.setReceipts(true);
                    break;
                }
                case EmailFlags.NOTICES: {
                    this.setNotices(true);
                    break;
                }
                case EmailFlags.CREDIT_CARD: {
                    this.setCcStatements(true);
                    break;
                }
                case EmailFlags.MAILINGS: {
                    this.setMailings(true);
                    break;
                }
                case EmailFlags.E_ALERTS: {
                    this.setAlerts(true);
                    break;
                }
                // This is the last case, so there is no following case for control to fall into.
                case EmailFlags.HELOC: {
                    this.setHelocStatements(true);
                }
            }
        }
    }

    // Copies all the flags from the current EmailFlags object to a new instance.
    public  EmailFlags cloneFlags() {
        EmailFlags cloneObj = new EmailFlags();
        cloneObj.setAlerts(this.alerts);
        cloneObj.setHelocStatements(this.helocStatements);
        cloneObj.setMailings(this.mailings);
        cloneObj.setCcStatements(this.ccStatements);
        cloneObj.setNotices(this.notices);
        cloneObj.setReceipts(this.receipts);
        cloneObj.setStatements(this.statements);
        return cloneObj;
    }

    /**
     * Builds a new object in which each flag is the logical AND of this object and filterFlags, so
     * only flags true in both survive. For example, statements true here and false in filterFlags
     * gives false. Neither input is changed, and filterFlags must be non-null.
     */
    public EmailFlags filterWithFlags(EmailFlags filterFlags) {
        EmailFlags newObject = new EmailFlags();
        newObject.setStatements(this.statements && filterFlags.isStatements());
        newObject.setReceipts(this.receipts && filterFlags.isReceipts());
        newObject.setNotices(this.notices && filterFlags.isNotices());
        newObject.setCcStatements(this.ccStatements && filterFlags.isCcStatements());
        newObject.setMailings(this.mailings && filterFlags.isMailings());
        newObject.setAlerts(this.alerts && filterFlags.isAlerts());
        newObject.setHelocStatements(this.helocStatements && filterFlags.isHelocStatements());

        return newObject;
    }


    public boolean isAlerts() {
        return alerts;
    }

    public boolean isCcStatements() {
        return ccStatements;
    }

    public boolean isHelocStatements() {
        return helocStatements;
    }

    public boolean isMailings() {
        return mailings;
    }

    public boolean isNotices() {
        return notices;
    }

    public boolean isReceipts() {
        return receipts;
    }

    public boolean isStatements() {
        return statements;
    }

    public void setAlerts(boolean alerts) {
        this.alerts = alerts;
    }

    public void setCcStatements(boolean ccStatements) {
        this.ccStatements = ccStatements;
    }

    public void setHelocStatements(boolean helocStatements) {
        this.helocStatements = helocStatements;
    }

    public void setMailings(boolean mailings) {
        this.mailings = mailings;
    }

    public void setNotices(boolean notices) {
        this.notices = notices;
    }

    public void setReceipts(boolean receipts) {
        this.receipts = receipts;
    }

    public void setStatements(boolean statements) {
        this.statements = statements;
    }

    /**
     * Emits names in a fixed order, whatever order the flags were set in, so flags built from
     * [HELOC, STATEMENTS] come back as [STATEMENTS, HELOC]. With all flags false the result is an
     * empty list, never null.
     */
    public List<String> toStringArray() {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (this.isStatements()) {
            arrayList.add(EmailFlags.STATEMENTS);
        }
        if (this.isReceipts()) {
            arrayList.add(EmailFlags.RECEIPTS);
        }
        if (this.isNotices()) {
            arrayList.add(EmailFlags.NOTICES);
        }
        if (this.isCcStatements()) {
            arrayList.add(EmailFlags.CREDIT_CARD);
        }
        if (this.isMailings()) {
            arrayList.add(EmailFlags.MAILINGS);
        }
        if (this.isAlerts()) {
            arrayList.add(EmailFlags.E_ALERTS);
        }
        if (this.isHelocStatements()) {
            arrayList.add(EmailFlags.HELOC);
        }

        return arrayList;
    }
}
