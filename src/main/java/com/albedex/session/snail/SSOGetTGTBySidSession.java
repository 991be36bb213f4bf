/*
 * Obtains a TGT from the SSO host by POSTing the cached session id, aid and game id together with
 * an encrypted uid. After the call, getTGT pulls the ticket out of the response body and
 * getSessionId pulls the bsid cookie from the response headers. Each writes its result back into
 * the cached account.
 */
package com.albedex.session.snail;

import com.cyrorel.net.http.HttpPair;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.HttpsConfig;
import com.albedex.data.DataCache;

import java.util.List;

/**
 * 作用:     第三方游戏通过SessionId向Server拿TGT
 */
public class SSOGetTGTBySidSession extends HttpSession {

	public SSOGetTGTBySidSession(String encryptedUid) {

		DataCache dataCache = DataCache.getInstance();

		String host = dataCache.hostParams.hostSSO;
		if (DataCache.getInstance().isIgnoreSSL) {
			HttpsConfig.run();
		}

		String address = String.format("%s/v1/tickets", host);
		setAddress(address);
		setHttpMethod(HttpSession.HttpMethod.POST);

		addParam("bSessionId", DataCache.getInstance().account.sessionId);
		addParam("uuid", encryptedUid);
		addParam("aid", "" + DataCache.getInstance().account.aid);
		addParam("gameId", DataCache.getInstance().importParams.gameId);
	}

	public static String getTGT(String responseString) {
		// Takes the text after action=, cuts it at " method", keeps what follows tickets/ and
		// drops the quotes. For action="x/tickets/ABC" method="POST" the result is ABC. The body
		// must contain all three markers in that order.
		String tgt = responseString.split("action=")[1]
				.split(" method")[0]
				.split("tickets/")[1].replace("\"", "");
		DataCache.getInstance().account.tgt = tgt;
		return tgt;
	}

	public static String getSessionId(HttpSession httpSession) {

		String sessionId = null;
		List<HttpPair> headers = httpSession.getResponseHeaders();
		if (headers != null) {
			for (HttpPair pair: headers) {
				// Only the first header named exactly Set-Cookie is read, and the loop stops
				// there. For bsid=S1, snailAliase=u the stored id is S1. With no headers or no
				// such header, the method returns null and leaves the cache unchanged.
				if (pair.getName().equals("Set-Cookie")) {
					String cookieData = pair.getValue();
					String[] str = cookieData.split("bsid=");
					sessionId = str[1].split(", snailAliase")[0];
					DataCache.getInstance().account.sessionId = sessionId;
					break;
				}
			}
		}

		return sessionId;
	}
}
