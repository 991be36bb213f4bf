/*
 * Holds one balance or voucher entry as strings: amount, end time, type id and name, and the
 * amount chosen for use, plus a checked flag. amount and usageAmount start as empty strings rather
 * than null, and the flag starts false. VoucherAdapter fills usageAmount when the entry is checked
 * and clears it to empty when it is unchecked.
 */
package com.cyrorel.cashier.data;

/**
 * 兔兔币余额或代金券 ("o" is the balance)
 */
public class TTBParams {
    /**
     * Public as well as exposed through the getter; VoucherAdapter parses it with Double.valueOf
     * when the entry is checked, so it must hold a number by then.
     */
    public String amount = "";
    private String endTime;
    private String typeID;
    private String typeName;
    private String usageAmount = "";
    private String isSMS;
    private Boolean isCheck = false;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUsageAmount() {
        return usageAmount;
    }

    public void setUsageAmount(String usageAmount) {
        this.usageAmount = usageAmount;
    }

    public void setIsSMS(String isSMS) {
        this.isSMS = isSMS;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }
}
