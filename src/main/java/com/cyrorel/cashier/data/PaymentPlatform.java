/*
 * Describes one payment method offered to the user: a numeric platform id, a display name and a
 * free content string, kept exactly as set through the setters.
 */
package com.cyrorel.cashier.data;

/**
 * 支付方式: platform id, name and content (card type for card tiles)
 */
public class PaymentPlatform {
    /**
     * Stays 0 until setPlatformId is called.
     */
    private int platformId;
    private String platformName;
    private String content;

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
