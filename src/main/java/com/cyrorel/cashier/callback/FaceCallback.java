/*
 * Receives the result of a face value query as a code, a message and an int array.
 */
package com.cyrorel.cashier.callback;

/**
 * 面值查询的回调接口，用来接收返回结果
 */
public interface FaceCallback {
    public void onResult(int result, String msg, int data[]);
}
