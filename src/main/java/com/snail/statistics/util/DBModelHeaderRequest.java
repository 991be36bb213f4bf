/*
 * Sends a DBModel request with the headers decoded from the model's "@@Headers:" suffix. If that
 * yields null or an empty map, it falls back to the base request's User-Agent or default headers.
 */
package com.snail.statistics.util;

import com.snail.statistics.model.DBModel;
import com.android.volley.AuthFailureError;

import java.util.Map;

public class DBModelHeaderRequest extends DBModelRequest {
	private DBModel mDBModel;
	
	public DBModelHeaderRequest(DBModel dbModel) {
		super(dbModel);
		this.mDBModel=dbModel;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = mDBModel.getHeaders();
		return headers != null && headers.size() > 0 ? headers : super.getHeaders();
	}
	

}
