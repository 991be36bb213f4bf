/*
 * Builds an SSLContext whose trust managers come from the certificates in the BKS keystore stored
 * as the raw resource "rootsso". The keystore password comes from the native Loader.
 */
package com.albedex.utils;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HttpSSLMyConfig {

	private static final String KEY_PASS = Loader.ssl(1);

	public static SSLContext getMySSLContext(Context context){
		SSLContext sslContext=null;
		try {
			// A missing resource makes openRawResource throw, and the method returns null.
			int id=context.getResources().getIdentifier("rootsso", "raw", context.getPackageName());
			InputStream ins = context.getResources().openRawResource(id);
			KeyStore trustStore = KeyStore.getInstance("BKS");
			try {
				trustStore.load(ins, KEY_PASS.toCharArray());
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				ins.close();
			}
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(trustStore);
			sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, tmf.getTrustManagers(), null);
		} catch (Exception e) {
			e.printStackTrace();
			sslContext = null;
		}
		return sslContext;
	}

}
