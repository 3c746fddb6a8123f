/*
 * Holds one deposit suffix choice read from a map, with a display title that combines number and
 * description, built once in the constructor.
 */
package com.dorlafen.ftmobile.model;

import java.util.Map;

public class DepositSuffixInfo {

    private Integer suffix;
    private String pickerTitle;
    private String suffixDescription;

    public DepositSuffixInfo(Map<String,Object> dataMap) {
        // A missing or non-numeric "suffix" value throws NumberFormatException.
        this.suffix = Integer.parseInt((String)dataMap.get("suffix"));
        this.suffixDescription = (String)dataMap.get("description");
        // Suffix "9" with description "Savings" gives "9 - Savings"; later setSuffix or
        // setSuffixDescription calls do not rebuild this title.
        this.pickerTitle = suffix.toString() + " - " + suffixDescription;
    }

    public String getPickerTitle() {
        return pickerTitle;
    }

    public Integer getSuffix() {
        return suffix;
    }

    public String getSuffixDescription() {
        return suffixDescription;
    }

    public void setPickerTitle(String pickerTitle) {
        this.pickerTitle = pickerTitle;
    }

    public void setSuffix(Integer suffix) {
        this.suffix = suffix;
    }

    public void setSuffixDescription(String suffixDescription) {
        this.suffixDescription = suffixDescription;
    }
}
