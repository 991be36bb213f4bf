/*
 * Adapts a DBModel into a Volley request: the method, URL, POST parameters and User-Agent header
 * are all decoded from the model's stored string. An HTTP 200 yields success carrying the same
 * model, and other codes an error. deliverResponse does nothing, and deliverError passes the model
 * to onFail for subclasses to override.
 */
package com.snail.statistics.util;

import android.text.TextUtils;

import com.snail.statistics.model.DBModel;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class DBModelRequest extends Request<DBModel> {

	private DBModel mDBModel;

	public DBModelRequest(DBModel dbModel) {
		// The error listener is null, so failures surface only through onFail.
		super(dbModel.getHttpMethod(), dbModel.getReqUrl(), null);
		mDBModel = dbModel;
	}

	@Override
	protected Response<DBModel> parseNetworkResponse(NetworkResponse response) {

		if (response.statusCode == 200) {
			return Response.success(mDBModel, HttpHeaderParser.parseCacheHeaders(response));
		} else {
			return Response.error(new VolleyError("fail"));
		}

	}

	@Override
	protected void deliverResponse(DBModel response) {

	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = null;
		if(!TextUtils.isEmpty(mDBModel.getUseragent())){
			headers=new HashMap<String, String>();
			headers.put("User-Agent",mDBModel.getUseragent());
		}else{
			headers=super.getHeaders();
		}
		return headers;
	}
	
	@Override
	public void deliverError(VolleyError error) {
		onFail(mDBModel);

	}

	protected void onFail(DBModel dbModel) {

	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mDBModel.getParams();
	}

}
