/*
 * Reduces the reply shapes the servers use to one integer code and one message, which subclasses
 * read right after calling this constructor. Keys are applied in the fixed order result, code,
 * msgcode, status, so a later key overrides an earlier one; for msg and message, message wins. The
 * three message helpers map a code to a localized string resource, falling back to generic text.
 */
package com.albedex.session.response;

import android.text.TextUtils;

import com.cyrorel.utils.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

	private int code;
	private String codeStr="",message="",status="";
	
	public BaseResponse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.has("result")) 
                code = json.getInt("result");
            // A string code maps success or "1" to 1 and fail or "0" to 0. Any other text is kept
            // in codeStr and parsed as an integer: "-205" gives -205, while "abc" stays in codeStr
            // with code 0.
            if (json.has("code")) {
            	Object objtemp=json.get("code");
            	if(objtemp instanceof String){
            		objtemp=json.getString("code");
            		if(objtemp.equals("success")||objtemp.equals("1")){
            			this.code=1;
            		}else if(objtemp.equals("fail")||objtemp.equals("0")){
            			this.code=0;
            		}else{
            			try{
            				this.codeStr = (String)objtemp;//获取string类型的codeStr
            				this.code=Integer.valueOf((String) objtemp);
            			}catch(Exception e){
            				this.code=0;
            			}
            		}
	            }else{
	            	 code = json.getInt("code");
	            }
            }
            if (json.has("msgcode")) 
                code = json.getInt("msgcode");
            if (json.has("status")){ 
            	this.status=json.getString("status");
            	// status overrides every earlier key; only the exact text success yields 1.
            	this.code=this.status.equals("success")?1:0;
            }
            if (json.has("msg")) 
                message = json.getString("msg");
            if (json.has("message")) 
                message = json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	public String getStatus() {
		return status;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getCodeStr() {
		return codeStr;
	}

	protected void setCode(int code) {
		this.code = code;
	}
	
	public Boolean isCodeSuccess() {
		return code == 1?true:false;
	}

	public String getMessage() {
		// Falls back to a generic unknown-error resource when no msg or message was read.
		return TextUtils.isEmpty(message)?ResUtil.getString("snailcashier_toast_error_unknown"):message;
	}

	protected void setMessage(String message) {
		this.message = message;
	}
	
	public String getFuckedMessage(int code, String message) {
		String tempCode = code+"";
		return getFuckedMessage(tempCode, message);
	}

	public String getFuckedMessage(String code, String message) {
		String tempCode = code;
		// Strips a leading minus so -205 and 205 look up the same cyrorel_error_code_205 resource.
		// An empty code string makes substring(0, 1) throw StringIndexOutOfBoundsException.
		if (tempCode.substring(0, 1).equals("-")) {
			tempCode = tempCode.substring(1, tempCode.length());
		}
		
		if (TextUtils.isEmpty(message)) {
			message = ResUtil.getString("cyrorel_error_code_unknown");
		} else {
			// With a non-empty message, the resource for the code replaces it; if the lookup
			// throws, the caller's message is returned unchanged.
			try {
				message = ResUtil.getString("cyrorel_error_code_" + tempCode);
			} catch (Exception e) {
				// do nothing
			}
		}

		return message;
	}
	
	public String getFuckedMessage() {
		String tempCode = code+"";
		if (tempCode.substring(0, 1).equals("-")) {
			tempCode = tempCode.substring(1, tempCode.length());
		}
		
		String tempMsg = message;
		if (TextUtils.isEmpty(tempMsg)) {
			tempMsg = ResUtil.getString("cyrorel_error_code_unknown");
		} else {
			// Uses the stored code and message. If the lookup throws, tempMsg is set back to the
			// stored message, so code -999 with message "timeout" returns "timeout".
			try {
				tempMsg = ResUtil.getString("cyrorel_error_code_" + tempCode);
			} catch (Exception e) {
				// response msg
				tempMsg = message;
			}
		}
		
		return tempMsg;
	}
}
