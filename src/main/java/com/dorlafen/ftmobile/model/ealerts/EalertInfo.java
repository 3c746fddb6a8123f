/*
 * Models one e-alert as typed private fields plus nested enums for comparison kind, message
 * format, operation code and alert type, and turns the alert type into an icon name string. Of the
 * fields, only alertType is read, by the icon lookup.
 */
package com.dorlafen.ftmobile.model.ealerts;

import java.util.Date;
import java.util.Map;

public class EalertInfo  {

    public EalertInfo(Map<String, Object> jsonDict) {

    }

    /**
     * Maps each alert type to a fixed icon name. Both BAL types and the default branch give the
     * same balance name, so BAL0002 and any constant without its own case yield
     * menu_ealerts_balance, while DBT0002 yields menu_ealerts_advance.
     */
    public String alertTypeAsIconString() {
        switch (this.alertType) {
            case EALERT_TYPE_BAL0001:
            case EALERT_TYPE_BAL0002: {
                return "menu_ealerts_balance";
            }
            case EALERT_TYPE_CRD0001: {
                return "menu_ealerts_deposit";
            }
            case EALERT_TYPE_CRD0002: {
                return "menu_ealerts_payment";
            }
            case EALERT_TYPE_DBT0001: {
                return "menu_ealerts_withdrawal";
            }
            case EALERT_TYPE_DBT0002: {
                return "menu_ealerts_advance";
            }
            case EALERT_TYPE_ITM0001: {
                return "menu_ealerts_clearedcheck";
            }
            default: {
                return "menu_ealerts_balance";
            }
        }
    }


    public enum EalertCompareType {
        EALERT_COMPARE_TYPE_LESS_THAN,
        EALERT_COMPARE_TYPE_GREATER_THAN,
        EALERT_COMPARE_TYPE_EQUAL
    }

    public enum EalertFormat {
        EALERT_FORMAT_TEXT,
        EALERT_FORMAT_HTML
    }

    public enum EalertOperationCode {
        EALERT_OPERATION1
    }

    /**
     * Each constant here has its own case in alertTypeAsIconString. A constant added without a
     * matching case falls back to the balance icon.
     */
    public enum EalertType {
        EALERT_TYPE_BAL0001,
        EALERT_TYPE_BAL0002,
        EALERT_TYPE_CRD0001,
        EALERT_TYPE_CRD0002,
        EALERT_TYPE_DBT0001,
        EALERT_TYPE_DBT0002,
        EALERT_TYPE_ITM0001
    }


    private EalertCompareType compareType;

    private EalertType alertType;

    private String language;
    private Date lastModifiedDate;
    private Date lastmodifiedSSN;
    private String emailSequenceNumber;
    private String sequenceNumber;
    private EalertFormat alertFormat;
    private String compareValue;
    private int accountNumber;
    private double suffix;
}
