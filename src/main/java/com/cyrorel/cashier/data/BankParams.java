/*
 * Holds one bank card's payment details and carries them between components as a Parcelable.
 * Fields are written to and read from the Parcel in one fixed order, so the private Parcel
 * constructor and writeToParcel must always change together. Equality and hashing use only
 * bankCode, cardLastNum and cardTopNum. Two instances with the same bank code and the same card
 * prefix and suffix are therefore equal, whatever their other fields hold.
 */
package com.cyrorel.cashier.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡支付参数信息类
 */
public class BankParams implements Parcelable {
    public String cardNum;
    public String cardName;
    private String cardLastNum;// 卡号的末尾几位
    private String cardTopNum;// 卡号的前几位
    private String cardLogoName;
    private int cardQuota;
    private int cardType;// 银行卡类型
    private String bankCode;
    /**
     * This flag is boxed and defaults to false. writeToParcel unboxes it, so it must not be set to
     * null before the object is parceled.
     */
    private Boolean isCheck = false;

    private String bindId;// 签约ID
    private String bindValidThru;// 卡有效期
    private String merchantAccount;// 商户帐户
    private String phone;// 持卡人手机号
    private String userName;// 持卡人姓名
    private String idengtityType;// 证件类型
    private String idengtityNum;// 证件号
    private String cvv2;// 信用卡安全码

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any change in order or type
     * shifts every field read after it.
     */
    private BankParams(Parcel in) {
        cardNum = in.readString();
        cardName = in.readString();
        cardLastNum = in.readString();
        cardTopNum = in.readString();
        cardLogoName = in.readString();
        cardQuota = in.readInt();
        cardType = in.readInt();
        bankCode = in.readString();
        // The flag was parceled as an int, 1 for true and 0 for false, so any other int reads back
        // as false.
        int tmp = in.readInt();
        isCheck = tmp == 1;
        bindId = in.readString();
        bindValidThru = in.readString();
        merchantAccount = in.readString();
        phone = in.readString();
        userName = in.readString();
        idengtityType = in.readString();
        idengtityNum = in.readString();
        cvv2 = in.readString();
    }

    /**
     * Leaves every String field null and both int fields 0; only isCheck starts with a value,
     * false.
     */
    public BankParams() {
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardLastNum() {
        return cardLastNum;
    }

    public void setCardLastNum(String cardLastNum) {
        this.cardLastNum = cardLastNum;
    }

    public String getCardLogoName() {
        return cardLogoName;
    }

    public void setCardLogoName(String cardLogoName) {
        this.cardLogoName = cardLogoName;
    }

    public int getCardQuota() {
        return cardQuota;
    }

    public void setCardQuota(int cardQuota) {
        this.cardQuota = cardQuota;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getBindValidThru() {
        return bindValidThru;
    }

    public void setBindValidThru(String bindValidThru) {
        this.bindValidThru = bindValidThru;
    }

    public String getCardTopNum() {
        return cardTopNum;
    }

    public void setCardTopNum(String cardTopNum) {
        this.cardTopNum = cardTopNum;
    }

    public String getMerchantAccount() {
        return merchantAccount;
    }

    public void setMerchantAccount(String merchantAccount) {
        this.merchantAccount = merchantAccount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdengtityType() {
        return idengtityType;
    }

    public void setIdengtityType(String idengtityType) {
        this.idengtityType = idengtityType;
    }

    public String getIdengtityNum() {
        return idengtityNum;
    }

    public void setIdengtityNum(String idengtityNum) {
        this.idengtityNum = idengtityNum;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the three identity fields. They are read through this instance's getters,
        // so this instance's bankCode, cardLastNum and cardTopNum must be non-null. On the other
        // instance a null in any of them just gives false.
        if (obj != null && obj instanceof BankParams) {
            BankParams params = (BankParams) obj;
            if (this.getBankCode().equals(params.getBankCode()) && getCardLastNum().equals(params.getCardLastNum())
                    && getCardTopNum().equals(params.getCardTopNum())
                    ) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, using a multiplier of 31 and treating null as
        // 0, so equal instances get equal hashes. For example, with bankCode and cardLastNum null
        // and cardTopNum hashing to h, the steps give 0, then 31*0+0=0, then 31*0+h=h.
        int result = bankCode != null ? bankCode.hashCode() : 0;
        result = 31 * result + (cardLastNum != null ? cardLastNum.hashCode() : 0);
        result = 31 * result + (cardTopNum != null ? cardTopNum.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor. It writes five strings,
        // quota and type as ints, bankCode, the check flag, and then the bind and holder strings.
        dest.writeString(cardNum);
        dest.writeString(cardName);
        dest.writeString(cardLastNum);
        dest.writeString(cardTopNum);
        dest.writeString(cardLogoName);
        dest.writeInt(cardQuota);
        dest.writeInt(cardType);
        dest.writeString(bankCode);
        // The Boolean goes out as an int, which the constructor maps back so that 1 gives true.
        dest.writeInt(isCheck ? 1 : 0);
        dest.writeString(bindId);
        dest.writeString(bindValidThru);
        dest.writeString(merchantAccount);
        dest.writeString(phone);
        dest.writeString(userName);
        dest.writeString(idengtityType);
        dest.writeString(idengtityNum);
        dest.writeString(cvv2);
    }

    /**
     * The Parcelable contract requires this creator to rebuild instances. newArray only allocates
     * the array and leaves every slot null.
     */
    public static final Creator<BankParams> CREATOR = new Creator<BankParams>() {
        @Override
        public BankParams createFromParcel(Parcel in) {
            return new BankParams(in);
        }

        @Override
        public BankParams[] newArray(int size) {
            return new BankParams[size];
        }
    };
}
