/*
 * Lets payment code refresh and read a needed amount and turn a pay button on or off.
 */
package com.cyrorel.cashier.callback;

public interface TTBPayInterface {

    void reFreshNeedMoneyCount();

    void setPayButtonEnabled(Boolean enabled);

    Double getNeedMoneyCount();

}
