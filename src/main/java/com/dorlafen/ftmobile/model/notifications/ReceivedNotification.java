/*
 * Turns the key-value payload of a Firebase Cloud Messaging push into display fields and a list of
 * DetailRowInfo label/value rows. The payload comes either from a Bundle or from a RemoteMessage
 * plus its data map. Both constructors read eventType, account, suffix and suffixDescription, then
 * pass the details JSON to one setup step that builds the formatted suffix, parses the JSON into
 * row maps and picks a row builder by notification type. The row builders share
 * remoteMessageDetails and formattedSuffix, and detailTitle picks a heading by the same type.
 */
package com.dorlafen.ftmobile.model.notifications;

import android.os.Bundle;
import android.util.Log;

import com.dorlafen.ftmobile.model.DetailRowInfo;
import com.google.firebase.messaging.RemoteMessage;
import com.tortanix.android.utils.FormatUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Convenience class to hold processed data received via FCM
 */

public class ReceivedNotification implements Serializable {

    private String accountNumber;
    private String suffix;
    private String suffixDescription;
    private String formattedSuffix;

    public HashMap<String, String> getNotificationData() {
        return notificationData;
    }

    /**
     * Set only by the RemoteMessage constructor, as a copy of its data map, or by the setter; the
     * Bundle constructor leaves it null.
     */
    private HashMap<String, String> notificationData;
    private String title;
    private String message;
    private String notificationType; // convenience accessor for the eventType key in the remoteMessage.data object
    private ArrayList<DetailRowInfo> notificationDetails;

    public ArrayList<HashMap<String, String>> getRemoteMessageDetails() {
        return remoteMessageDetails;
    }

    /**
     * Parsed details payload read through the keys k, l, v and f. remoteMessageDetailsAsMap pairs
     * k with v, the row builder uses l as label, v as value and f as format, and the transfer
     * builders replace this list with a longer one.
     */
    private ArrayList<HashMap<String, String>> remoteMessageDetails;

    /**
     * A Bundle carries no title or message here, so both start empty. A missing eventType becomes
     * ALERT, which matches no specific builder and so yields the generic rows.
     */
    public ReceivedNotification(Bundle fcmBundle) {
        title = "";
        message = "";
        notificationType  = fcmBundle.getString("eventType");
        notificationType = (notificationType != null ? notificationType : "ALERT");
        accountNumber = fcmBundle.getString("account");
        suffix = fcmBundle.getString("suffix");
        suffixDescription = fcmBundle.getString("suffixDescription");
        setupReceivedNotificationWithJsonDetails(fcmBundle.getString("details"));
    }

    /**
     * getNotification() is null for data-only messages, so this constructor needs a message with a
     * notification part. A missing title becomes Attention, while a missing body leaves message
     * null.
     */
    public ReceivedNotification(RemoteMessage remoteMessage, Map<String, String> notificationData) {
        this.notificationData = new HashMap<>(notificationData);

        title = remoteMessage.getNotification().getTitle();
        title = (title == null ? "Attention" : title );
        message = remoteMessage.getNotification().getBody();
        notificationType  = notificationData.get("eventType");
        notificationType = (notificationType != null ? notificationType : "ALERT");
        accountNumber = notificationData.get("account");
        suffix = notificationData.get("suffix");
        suffixDescription = notificationData.get("suffixDescription");

        setupReceivedNotificationWithJsonDetails(notificationData.get("details"));
    }

    /**
     * Compares notificationType, which both constructors make non-null, against fixed type names.
     * Any other value, such as the default ALERT, yields only labelled rows from the details
     * payload, with no account or suffix rows.
     */
    private ArrayList<DetailRowInfo> createNotificationDetails() {
        if (this.notificationType.equals("TRANSACTION"))  {
            return detailArrayForTransaction();
        } else if (this.notificationType.equals("PRE_AUTHORIZATION")) {
            return detailArrayForPreAuthorization();
        } else if (this.notificationType.equals("BALANCE_BELOW")) {
            return detailArrayForBalanceBelow();
        } else if (this.notificationType.equals("PAYMENT_DUE")) {
            return detailArrayForPaymentDue();
        } else if (this.notificationType.equals("SAVINGS_GOAL")) {
            return detailArrayForSavingsGoal();
        } else if (this.notificationType.equals("INBOUND_TRANSFER")) {
            return detailArrayForInboundTransfer();
        } else if (this.notificationType.equals("OUTBOUND_TRANSFER")) {
            return detailArrayForOutboundTransfer();
        } else {
            return detailRowsFromRemoteMessageDetails(); // generic details array based on rows from the "details" payload
        }
    }

    private ArrayList<DetailRowInfo> detailArrayForBalanceBelow() {
        return genericDetailsWithSuffixRow();
    }

    /**
     * Leading rows shared by several builders: an Account row from FormatUtils.maskAccountNumber
     * with 10 passed through, and a Suffix row showing formattedSuffix. Each row is skipped when
     * its raw field is null.
     */
    private ArrayList<DetailRowInfo> detailArrayForBaseEvent() {
        ArrayList<DetailRowInfo> result_array = new ArrayList<>();
        if (accountNumber != null) {
            result_array.add(new DetailRowInfo("Account", FormatUtils.maskAccountNumber(accountNumber, 10)));
        }
        if (suffix != null) {
            result_array.add(new DetailRowInfo("Suffix", getFormattedSuffix()));
        }
        return result_array;
    }

    /**
     * Prepends a To row holding formattedSuffix and stores the longer list back in
     * remoteMessageDetails. This must therefore run once per parsed details list, since each call
     * prepends another row.
     */
    private ArrayList<DetailRowInfo> detailArrayForInboundTransfer() {
        ArrayList<HashMap<String, String>> remoteDetails = new ArrayList<>();
        HashMap<String, String> toAccountDesc = new HashMap<>();
        toAccountDesc.put("k", "to-account-description");
        toAccountDesc.put("l", "To");
        toAccountDesc.put("v", getFormattedSuffix());
        remoteDetails.add(toAccountDesc);
        if (remoteMessageDetails != null) {
            remoteDetails.addAll(remoteMessageDetails);
        }
        remoteMessageDetails = remoteDetails;

        return detailRowsFromRemoteMessageDetails();
    }

    /**
     * Mirrors detailArrayForInboundTransfer with a From row under k from-account-description, and
     * likewise replaces remoteMessageDetails.
     */
    private ArrayList<DetailRowInfo> detailArrayForOutboundTransfer() {
        ArrayList<HashMap<String, String>> remoteDetails = new ArrayList<>();
        HashMap<String, String> toAccountDesc = new HashMap<>();
        toAccountDesc.put("k", "from-account-description");
        toAccountDesc.put("l", "From");
        toAccountDesc.put("v", getFormattedSuffix());
        remoteDetails.add(toAccountDesc);
        if (remoteMessageDetails != null) {
            remoteDetails.addAll(remoteMessageDetails);
        }
        remoteMessageDetails = remoteDetails;

        return detailRowsFromRemoteMessageDetails();
    }

    private ArrayList<DetailRowInfo> detailArrayForPaymentDue() {
        return genericDetailsWithSuffixRow();
    }

    /**
     * Row order is the base rows, then every labelled details row, then a When row built from the
     * k=date and k=time values. Both present, say D and T, gives "D @ T"; one present gives just
     * that one; neither gives no When row.
     */
    private ArrayList<DetailRowInfo> detailArrayForPreAuthorization() {
        Map<String,String> detailMap = remoteMessageDetailsAsMap();
        ArrayList<DetailRowInfo> result_array = genericDetailsWithSuffixRow();
        String dateStr =  detailMap.get("date");
        String timeStr = detailMap.get("time");
        if (dateStr != null && timeStr != null) {
            dateStr = dateStr + " @ " + timeStr;
        } else if(dateStr == null) {
            dateStr = timeStr;
        }

        if (dateStr != null) {
            result_array.add(new DetailRowInfo("When", dateStr));
        }
        return  result_array;
    }

    private ArrayList<DetailRowInfo> detailArrayForSavingsGoal() {
        return genericDetailsWithSuffixRow();
    }

    /**
     * Builds exactly the same rows as detailArrayForPreAuthorization; only the type that selects
     * it differs.
     */
    private ArrayList<DetailRowInfo> detailArrayForTransaction() {
        Map<String,String> detailMap = remoteMessageDetailsAsMap();
        ArrayList<DetailRowInfo> result_array = genericDetailsWithSuffixRow();

        String dateStr =  detailMap.get("date");
        String timeStr = detailMap.get("time");
        if (dateStr != null && timeStr != null) {
            dateStr = dateStr + " @ " + timeStr;
        } else if(dateStr == null) {
            dateStr = timeStr;
        }

        if (dateStr != null) {
            result_array.add(new DetailRowInfo("When", dateStr));
        }
        return  result_array;
    }

    // "generic" version - used in most detail arrays
    private ArrayList<DetailRowInfo> detailRowsFromRemoteMessageDetails() {
        ArrayList<DetailRowInfo> detailRows = new ArrayList<>();

        // Rows without an l entry are dropped even if they carry a value. With f=C the value goes
        // through FormatUtils.parseAndFormatCurrency. With f=D or f=DT, a value that parses as
        // yyyy-MM-dd is rewritten in the MMMM d, yyyy pattern; otherwise it is shown as received.
        if ((remoteMessageDetails != null) && (remoteMessageDetails.size() > 0)) {

            for (Map<String, String> rowDict : remoteMessageDetails) {

                String rowValue = rowDict.get("v");
                String rowLabel = rowDict.get("l");
                String format = rowDict.get("f");

                if (rowLabel != null) {
                    if (format != null && format.equals("C")) {
                        rowValue = FormatUtils.parseAndFormatCurrency(rowValue);
                    } else if (format != null && (format.equals("D") || format.equals("DT"))) {
                        Date date = parseDate(rowValue);
                        if (date != null) {
                            rowValue = FormatUtils.formatDate(date,"MMMM d, yyyy");
                        }
                    }
                    detailRows.add(new DetailRowInfo(rowLabel, rowValue));
                }
            }
        }

        return detailRows;
    }

    private ArrayList<DetailRowInfo> genericDetailsWithSuffixRow() {
        ArrayList<DetailRowInfo> result_array = detailArrayForBaseEvent();
        result_array.addAll(detailRowsFromRemoteMessageDetails());
        return result_array;
    }

    /**
     * Parses with the fixed yyyy-MM-dd pattern in English. parse(String) need not consume the
     * whole text, so a DT value with time text after the date still yields its date. Any failure,
     * including a null input, is logged under the PUSH tag and returns null.
     */
    private Date parseDate(String date) {
        Date parsedDate = null;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            parsedDate = dateFormat.parse(date);
        } catch (Exception e) {
            Log.w("PUSH", "Invalid date format received: " + date);
        }

        return parsedDate;
    }

    // Creates a simple map of the details, with the "k" field as the key and the "v" field as the value,
    // to make it a little easier to construct the details array
    private Map<String,String> remoteMessageDetailsAsMap() {
        // A later row with the same k overwrites an earlier one, and a row without k is stored
        // under the null key, which HashMap permits.
        Map<String,String> detailsMap = new HashMap<>();

        if (remoteMessageDetails != null) {
            for (Map<String, String> detailRow: remoteMessageDetails) {
                detailsMap.put(detailRow.get("k"), detailRow.get("v"));
            }
        }

        return detailsMap;
    }

    // Builds the formatted suffix, parses the incoming JSON details and creates the detail rows
    private void setupReceivedNotificationWithJsonDetails(String detailsJsonString) {
        // formattedSuffix must be set before createNotificationDetails runs, since the base and
        // transfer rows read it. For example, suffix S1 with description Share gives S1-Share, and
        // no description leaves the plain suffix.
        formattedSuffix = suffix;
        if (suffixDescription != null) {
            formattedSuffix = suffix + "-" + suffixDescription;
        }

        // Without a details string, remoteMessageDetails stays null and the builders add no
        // payload rows. JSON that Gson cannot read as a list of string maps makes it throw, and
        // the exception leaves the constructor.
        if (detailsJsonString != null) {
            Gson gson = new Gson();
            remoteMessageDetails = gson.fromJson(detailsJsonString, new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType());
        }

        notificationDetails =  createNotificationDetails();
    }

    /**
     * Fixed headings for the known types, with both transfer directions sharing one. Any other
     * type falls back to title, which is empty for Bundle-built notifications unless setTitle was
     * called.
     */
    public String detailTitle() {
        if (notificationType.equals("TRANSACTION")) {
            return "Transaction Alert";
        } else if (notificationType.equals("BALANCE_BELOW")) {
            return "Balance Alert";
        } else if (notificationType.equals("PAYMENT_DUE")) {
            return "Payment Due";
        } else  if (notificationType.equals("SAVINGS_GOAL")) {
            return "Congratulations!";
        } else if (notificationType.equals("INBOUND_TRANSFER")) {
            return "Transfer Detail";
        } else if (notificationType.equals("OUTBOUND_TRANSFER")) {
            return "Transfer Detail";
        } else if (notificationType.equals("PRE_AUTHORIZATION")) {
            return "Pending Transaction";
        } else {
            return title;
        }
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFormattedSuffix() {
        return formattedSuffix;
    }

    public void setFormattedSuffix(String formattedSuffix) {
        this.formattedSuffix = formattedSuffix;
    }

    public String getSuffixDescription() {
        return suffixDescription;
    }

    public void setSuffixDescription(String suffixDescription) {
        this.suffixDescription = suffixDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public ArrayList<DetailRowInfo> getNotificationDetails() {
        return notificationDetails;
    }

    public void setNotificationDetails(ArrayList<DetailRowInfo> notificationDetails) {
        this.notificationDetails = notificationDetails;
    }

    /**
     * notificationDetails is built only in the constructors, so setRemoteMessageDetails does not
     * change this result; only setNotificationDetails does.
     */
    public boolean hasDetails() {
        return notificationDetails != null && notificationDetails.size() > 0;
    }

    public void setRemoteMessageDetails(ArrayList<HashMap<String, String>> remoteMessageDetails) {
        this.remoteMessageDetails = remoteMessageDetails;
    }

    public void setNotificationData(HashMap<String, String> notificationData) {
        this.notificationData = notificationData;
    }
}
