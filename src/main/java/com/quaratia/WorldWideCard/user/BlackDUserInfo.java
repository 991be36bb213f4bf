/*
 * Holds a signed-in user's fields and renders some of them, plus the app version, as a query-style
 * string.
 */
package com.quaratia.WorldWideCard.user;

import com.quaratia.WorldWideCard.App;
import com.quaratia.WorldWideCard.util.VersionUtils;

public class BlackDUserInfo {

		//uid
		public String userId;     
		//昵称
		public String nickName;
		//电话
		public String phone;
		//角色id
		public int roleId;       
		//token
		public String token;  
		//st
		public String sso_st;  
		//帐号
		public String userAccount; 
		 
		@Override
		public String toString(){
			 
			// Null fields print as the text null and nothing is URL-encoded; nickName, phone,
			// roleId and sso_st are left out of the string.
			return "nUserId=" + userId + 
					"&cIdentity=" + token +
					"&nUserAccount=" + userAccount + 
					"&appVer=" + VersionUtils.getAppVersionName(App.getContext());		
		}

}
