/*
 * Builds an SSLContext that trusts the certificates in a BKS keystore packaged as the raw resource
 * rootsso, opened with a password from the native Loader. Any exception while building the context
 * is printed and the method returns null, so callers must handle null.
 */
package com.cyrorel.cashier.utils;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HttpSSLMyConfig {
    private static final String KEY_PASS = Loader.ssl(1);

    public static SSLContext getMySSLContext(Context context) {
        SSLContext sslcontext = null;
        try {
            InputStream ins = context.getResources().openRawResource(context.getResources().getIdentifier("rootsso", "raw", context.getPackageName()));
            KeyStore trustStore = KeyStore.getInstance("BKS");
            try {
                trustStore.load(ins, KEY_PASS.toCharArray());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not the load succeeds.
                ins.close();
            }

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(trustStore);
            sslcontext = SSLContext.getInstance("SSL");
            // Null key managers and a null random source select the defaults, so the client
            // presents no certificate of its own.
            sslcontext.init(null, tmf.getTrustManagers(), null);

        } catch (Exception e) {
            e.printStackTrace();
            sslcontext = null;
        }
        return sslcontext;
    }

}
