/*
 * Callback carrying a balance query's error code, balance and bonus.
 */
package com.tortetro.sdkcore.open;

/**
 * Balance query result.
 */
public interface QueryBalanceListener {

    void onResult(int errorCode, int balance, int bonus);
}
