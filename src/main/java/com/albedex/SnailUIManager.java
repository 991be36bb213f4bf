/*
 * Opens the question page after checking the login state, gameId and serverId, first loading the
 * current account name into WorkDataManager.
 */
package com.albedex;

import android.content.Context;
import android.text.TextUtils;

import com.cyrorel.data.WorkDataManager;
import com.cyrorel.page.QuestionPage;
import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.ui.BillingActivity;
import com.albedex.utils.CommonUtil;
import com.albedex.utils.MyAlertDialog;

public class SnailUIManager extends SnailSDK {
	/**
	 * ui版本
	 */
	public static final String UI_VERSION = "version: 1.0.0";

	public static void questionButton(Context context) {

		if (initContext(context)) {
			// When this check fails, the cached account is reloaded from AccountManager and
			// checked again; a second failure shows a not-logged-in dialog and stops.
			if (!CommonUtil.isAlbeDex()) {
				DataCache.getInstance().account = AccountManager
						.getCurrentAccount();
				if (!CommonUtil.isAlbeDex()) {
					MyAlertDialog.show(context, "当前账号未登录，请重新登录");
					return;
				}
			}

			// gameId is checked before serverId, so only the first missing one is shown.
			if (TextUtils.isEmpty(DataCache.getInstance().importParams.gameId)) {
				MyAlertDialog.show(context, "gameId param is null");
			} else if (TextUtils
					.isEmpty(DataCache.getInstance().importParams.serverId)) {
				MyAlertDialog.show(context, "serverId param is null");

			} else {
				String account = AccountManager.getCurrentAccount().getAccount();
				WorkDataManager.getInstance().init(account);
				BillingActivity.startPage(QuestionPage.class);
			}
		}
	}

}
