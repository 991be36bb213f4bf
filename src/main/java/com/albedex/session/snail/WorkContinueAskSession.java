/*
 * Sends a follow-up question on a work form. The constructor sets the business host's continueAsk
 * address, puts the form id in its own pair, and packs the remaining fields into a JSON string
 * built by buildJson. The type and timestamp it sends are kept in fields, so the getters return
 * them after construction.
 */
package com.albedex.session.snail;

import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Function:     问题追问Session
 */
public class WorkContinueAskSession extends BuzHttpSession {

	public String getType() {
		return type;
	}

	public String getOperateDate() {
		return operateDate;
	}

	private String type;
	private String operateDate;

	public WorkContinueAskSession(String id, String content) {
		DataCache cache = DataCache.getInstance();
		String host = cache.hostParams.hostBusiness;
		String address = String.format("%s/problem/continueAsk.do", host);
		setAddress(address);

		addBillingPair("workformId", id);
		List<String> params = new ArrayList<String>();
		// The list alternates name, value, name, value; type is fixed to 8.
		params.add("type"); this.type = "8"; params.add(this.type);
		params.add("content"); params.add(content);
		params.add("operatorId"); params.add("" + AccountManager.getCurrentAccount().getAid());
		// Formatted in the default time zone; Locale.ROOT keeps the digits and separators
		// independent of the device locale.
		params.add("operateDate"); DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
		Calendar cal = Calendar.getInstance();
		this.operateDate = dateFormat.format(cal.getTime());
		params.add(this.operateDate);
		params.add("relatedId"); params.add(id);
		params.add("sourceType"); params.add("1");
		params.add("isRead"); params.add("0");
		addBillingPair("json", buildJson(params));

		buildParamPair();
	}

	@Override
	public BillingSecurity getSecurity() {
		return DataCache.getInstance().isSandbox ?
				BillingSecurity.securitySandbox : BillingSecurity.security;
	}

	/**
	 * Walks the list two at a time, so it must have an even size or get(i + 1) throws. Names are
	 * written as they are, and values go through JSONObject.quote. For example, [type, 8, content,
	 * hi] gives {"type":"8","content":"hi"}. A null or empty list returns the empty string.
	 */
	protected String buildJson(List<String> params) {
		if(params == null || params.size() == 0) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		buffer.append("{");
		int count = 0;
		for(int i = 0; i < params.size(); i = i + 2) {
			String name = params.get(i);
			// String.valueOf turns a null value into the text null, which is then quoted.
			String value = params.get(i + 1);
			if(count!=0)
				buffer.append(",");
			buffer.append("\"").append(name).append("\":")
					.append(JSONObject.quote(String.valueOf(value))) ;
			count++;
		}
		buffer.append("}");
		return buffer.toString();
	}
}
