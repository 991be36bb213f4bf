/*
 * Process-wide holder of login state and configuration, created lazily on first getInstance.
 * Callers share and change its public fields directly; isIgnoreSSL starts false.
 */
package com.albedex.data;

public class DataCache {
    private static DataCache instance;
    public Account account;
    public boolean isSandbox;
    public int sdkType;
    public String currentLoginUUID;

    public String randomRegisterName;

    public boolean isIgnoreSSL = false;//默认不忽略ssl证书验证

    protected DataCache() {
    }

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public ImportParams importParams;
    public HostParams hostParams;
}
