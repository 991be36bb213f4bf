/*
 * Plain holder of a token, user id, secret and account; isRegister defaults to "0".
 */
package com.albedex.data;

public class BlackDialogAccount {
    public String token;
    public String userId;
    public String secret;
    public Account account;
    public String isRegister = "0";
}
