/*
 * Looks up the game area for the configured server. The constructor formats the imprest host and
 * server id into a /m/ajax/query/area/ path; only the address is set, with no billing pairs. The
 * nested Response pulls areaId and areaName out of the reply.
 */
package com.albedex.session.snail;

import com.cyrorel.net.http.HttpSession;
import com.albedex.data.DataCache;
import com.albedex.session.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAreaSession extends HttpSession {

	public QueryAreaSession() {
		super();

		DataCache cache = DataCache.getInstance();
		String address = cache.hostParams.hostImprest;
		String serverId = cache.importParams.serverId;

		String urlstr = String.format("%s/m/ajax/query/area/%s", address, serverId);

		this.setAddress(urlstr);
	}

	public static class Response extends BaseResponse {
		private String areaId;
		private String areaName;

		public Response(String responseString) {
			super(responseString);

			try {
				// Fields are read only when BaseResponse reports code 1. An absent key, or a
				// JSONException during parsing, leaves the affected field null.
				if (this.getCode() == 1) {
					JSONObject dataObject = new JSONObject(responseString);
					if (dataObject.has("areaId"))
						areaId = dataObject.getString("areaId");
					if (dataObject.has("areaName"))
						areaName = dataObject.getString("areaName");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public String getAreaId() {
			return areaId;
		}

		public String getAreaName() {
			return areaName;
		}

	}
}
