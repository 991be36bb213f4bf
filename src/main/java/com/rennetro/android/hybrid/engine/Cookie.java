package com.rennetro.android.hybrid.engine;

/**
 * A cookie handed to loadUrl/reloadUrl: set as key=value for domain.
 */
public class Cookie {
    public String domain;
    public String key;
    public String value;
}
