/*
 * Holds the shared state of the payment flow in one lazily created instance whose public fields
 * any component can read or overwrite. The class defines no reset, so each field keeps its value
 * until some caller assigns a new one. Several fields start with set values: resultCode at -1,
 * handlingCharge as an empty string, and the two booleans and isRechargeTTB as false.
 */
package com.cyrorel.cashier.data;

import com.cyrorel.cashier.callback.FaceCallback;
import com.cyrorel.cashier.callback.PaymentCallback;

import java.util.List;
import java.util.Map;

/**
 * 支付流程中共享数据的单例缓存
 */
public class DataCache {
    private static DataCache instance;
    public PaymentParams paymentParams;
    public HostParams hostParams;
    public PaymentCallback paymentCallback;
    public FaceCallback faceCallback;
    public BankParams bankParams;
    public TTBParams ttbLeftParams;
    public int ttbReChargeUnit;
    public String ttbHostCashier;
    public String ttbBindHostCashier;
    public String hostCashier;
    public String tenPayUrl;
    public String resultMessage;
    public Boolean ttbIsSMS;

    public String orderPaymentParams;

    public Map<String, String> keyMap;
    public long createDate;

    /**
     * Starts at -1, the value before any code stores a result.
     */
    public int resultCode = -1;

    public boolean isSandbox;
    public boolean isYLSandbox;
    /**
     * Starts as an empty string rather than null, so callers can concatenate it before it is ever
     * assigned.
     */
    public String handlingCharge ="";// 充值手续费

    public List<BankParams> yibaoBankList;
    public List<PaymentPlatform> snailCardList;
    public List<PaymentPlatform> platformList;

    public boolean isIgnoreSSL = false;
    public boolean isTJbox = false;
    public List<TTBParams> ttbVoucherParamsList;

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static final DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    private DataCache() {
    }


    /**
     * Boxed like ttbIsSMS, but it starts as false, while ttbIsSMS starts as null.
     */
    public Boolean isRechargeTTB = false;

}
