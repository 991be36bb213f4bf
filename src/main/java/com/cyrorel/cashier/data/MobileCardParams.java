/*
 * Holds one recharge card type as a display name, a type code and a checked flag that starts
 * false.
 */
package com.cyrorel.cashier.data;

/**
 * 充值卡类型
 */
public class MobileCardParams {
    private String cardName;
    private String cardType;
    private Boolean isCheck = false;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    /**
     * Takes a primitive boolean, so the checked flag, which starts false, cannot be set to null
     * here.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
