/*
 * View contract for showing a progress dialog, with or without a message, and hiding it.
 */
package com.quaratia.WorldWideCard.base;

public interface BaseView<T> {

    void showProgressDialog();//展示dialog

    void showProgressDialog(String message);

    void dismissProgressDialog();//隐藏dialog

}
