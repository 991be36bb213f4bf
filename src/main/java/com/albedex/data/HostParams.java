/*
 * Plain holder of host address strings and picSessionID; every field is null until assigned.
 */
package com.albedex.data;

public class HostParams {
    public String hostSMS;
    public String hostHttps;
    public String hostSafe;
    public String hostARK;
    public String hostBusiness;
    public String hostRegister;
    public String hostImprest;
    public String hostSSO;
    public String hostSecurity;
    public String picSessionID;
}
