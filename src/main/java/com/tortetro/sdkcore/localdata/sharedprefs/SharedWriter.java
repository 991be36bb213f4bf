/*
 * Persists login and device state through ShareUtil.save, with each setter writing one fixed key
 * using the inherited context. Most string values are first encrypted with Codecs.aesEncryptHex
 * and SAVE_TOKEN, while booleans and the device, channel and sso values are stored as given. Some
 * keys include the aid that SharedReader returns at call time, so they land under whichever
 * account is stored then. saveAccount stores a masked account plus its hidden pieces, and
 * savePhoto also caches the downloaded picture on a background thread.
 */
package com.tortetro.sdkcore.localdata.sharedprefs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tortetro.sdkcore.model.AccountListCache;
import com.tortetro.sdkcore.open.DownLoadPicListener;
import com.tortetro.sdkcore.util.Codecs;
import com.tortetro.sdkcore.util.ImageUtils;
import com.albedex.SnailSDK;

public class SharedWriter extends SharedSuper
{
	// AES key used for the stored values
	private static final String SAVE_TOKEN = "YOUR_AES_KEY_16B";

	public void saveInit(boolean is)
	{
		ShareUtil.save(context, "i_s", is);
	}

	public void saveLastSimCardInfo(String simCardInfo)
	{
		simCardInfo = Codecs.aesEncryptHex(simCardInfo, SAVE_TOKEN);
		ShareUtil.save(context, "o_d_m", simCardInfo);
	}

	public void saveAlias(String alias)
	{
		alias = Codecs.aesEncryptHex(alias, SAVE_TOKEN);
		ShareUtil.save(context, "alias", alias);
	}
	
	public void saveAcc_1(String acc_1)
	{
		acc_1 = Codecs.aesEncryptHex(acc_1, SAVE_TOKEN);
		ShareUtil.save(context, "a_o", acc_1);
	}
	
	private void saveAcc_replace(String acc_replace)
	{
		acc_replace = Codecs.aesEncryptHex(acc_replace, SAVE_TOKEN);
		ShareUtil.save(context, "a_r", acc_replace);
	}
	
	private void saveAcc_3(String acc_3)
	{
		acc_3 = Codecs.aesEncryptHex(acc_3, SAVE_TOKEN);
		ShareUtil.save(context, "a_t", acc_3);
	}
	
	/**
	 * Hides the middle of an account and stores the removed middle and both kept ends, each
	 * encrypted, under a_o, a_r and a_t. At length 3, "abc" becomes "a*c" with a_r = "b". At even
	 * lengths the middle two go, so "abcdef" becomes "ab***ef" with a_r = "cd". At odd lengths
	 * above 3 the middle three go, so "abcdefg" becomes "ab***fg" with a_r = "cde". Strings
	 * shorter than 3 match no branch, so they come back unchanged and nothing is stored.
	 */
	private String encryptAccount(String strAcc)
	{
		int acc_length = strAcc.length();
		String acc_1 = null;
		String acc_2;
		String acc_3 = null;
		String acc_replace = null;

		if (acc_length == 3)
		{
			acc_1 = strAcc.substring(0, 1);
			acc_2 = "*";
			acc_3 = strAcc.substring(2, 3);
			acc_replace = strAcc.substring(1, 2);

			strAcc = acc_1 + acc_2 + acc_3;
		} else if (acc_length > 3 && (acc_length % 2) == 0)
		{
			acc_1 = strAcc.substring(0, (acc_length - 2) / 2);
			acc_2 = "***";
			acc_3 = strAcc.substring((acc_length + 2) / 2, acc_length);
			acc_replace = strAcc.substring((acc_length - 2) / 2, (acc_length + 2) / 2);

			strAcc = acc_1 + acc_2 + acc_3;
		} else if (acc_length > 3 && (acc_length % 2) == 1)
		{
			acc_1 = strAcc.substring(0, (acc_length - 3) / 2);
			acc_2 = "***";
			acc_3 = strAcc.substring((acc_length + 3) / 2, acc_length);
			acc_replace = strAcc.substring((acc_length - 3) / 2, (acc_length + 3) / 2);

			strAcc = acc_1 + acc_2 + acc_3;
		}
		
		// For any length of 3 or more all three pieces are non-empty, so this check only skips the
		// save when no branch ran.
		if (!(TextUtils.isEmpty(acc_1) || TextUtils.isEmpty(acc_replace) || TextUtils.isEmpty(acc_3)))
		{
			saveAcc_1(acc_1);
			saveAcc_replace(acc_replace);
			saveAcc_3(acc_3);
		}

		return strAcc;
	}

	public void saveAccount(String acc)
	{
		// The value under p_n is the masked form, not the full account.
		acc = encryptAccount(acc);
		acc = Codecs.aesEncryptHex(acc, SAVE_TOKEN);
		ShareUtil.save(context, "p_n", acc);
	}
	
	//保存账号列表
	public void saveAccountArray(String acc, String password, boolean isRandomReg)
	{
		// Empty or null accounts are skipped, and the account is lower-cased so case variants
		// reach the cache in one form.
		if (!TextUtils.isEmpty(acc))
		{	
			acc = acc.toLowerCase();
			AccountListCache.getInstance(context).saveAccount(context,acc, password, isRandomReg);
		}
	}

	public void saveAid(String aid)
	{
		aid = Codecs.aesEncryptHex(aid, SAVE_TOKEN);
		ShareUtil.save(context, "a_i", aid);
	}

	public void savePassword(String password)
	{
		// Upper-casing happens before encryption, so the stored value loses the case of the
		// original password.
		password = password.toUpperCase();

		password = Codecs.aesEncryptHex(password, SAVE_TOKEN);
		ShareUtil.save(context, "n_n_u", password);
	}
	
	public void saveBoolAccountLogin(boolean is)
	{
		ShareUtil.save(context, "is_acc_login", is);
	}
	
	public void saveBoolFromRandomReg(boolean is)
	{
		ShareUtil.save(context, "i_f_r_r", is);
	}
	
	public void saveBoolIsOneKey(boolean is)
	{
		ShareUtil.save(context, "o_k", is);
	}
	
	public void saveBoolAcIsEmail(boolean is)
	{
		ShareUtil.save(context, "i_em", is);
	}

	public void saveUuid(String uuid)
	{
		uuid = Codecs.aesEncryptHex(uuid, SAVE_TOKEN);
		ShareUtil.save(context, "ca_u", uuid);
	}

	public void saveBoolImsiLogin(boolean b)
	{
		ShareUtil.save(context, "i_i_l", b);
	}

	public void saveImsiForLogin(String imsi)
	{
		imsi = Codecs.aesEncryptHex(imsi, SAVE_TOKEN);
		ShareUtil.save(context, "i_f_l", imsi);
	}

	public void savePhoneNumForImsiLogin(String phoneNum)
	{
		phoneNum = Codecs.aesEncryptHex(phoneNum, SAVE_TOKEN);
		ShareUtil.save(context, "i_p_n", phoneNum);
	}

	/**
	 * The key is the aid followed by "r_l_s", so each account keeps its own state; nothing is
	 * written when checkAid() returns false.
	 */
	public void saveRealNameState(int state)
	{
		SharedReader sharedReader = new SharedReader();
		if(sharedReader.checkAid())
		{
			String resultTime = Codecs.aesEncryptHex(String.valueOf(state), SAVE_TOKEN);
			ShareUtil.save(context, sharedReader.getAid()+"r_l_s", resultTime);
		}
	}
	
	/**
	 * This uses the same aid-prefixed scheme as saveRealNameState, with one key per value; all
	 * three writes are skipped when checkAid() is false.
	 */
	public void saveCertificationNameAndPasswd(String name,String password,String phoneno)
	{
		SharedReader sharedReader = new SharedReader();
		if(sharedReader.checkAid())
		{
			String resultName = Codecs.aesEncryptHex(name, SAVE_TOKEN);
			ShareUtil.save(context, sharedReader.getAid()+"c_c_n", resultName);
			String resultPassword = Codecs.aesEncryptHex(password, SAVE_TOKEN);
			ShareUtil.save(context, sharedReader.getAid()+"c_c_p", resultPassword);
			String resultPhone = Codecs.aesEncryptHex(phoneno, SAVE_TOKEN);
			ShareUtil.save(context, sharedReader.getAid()+"c_c_p_n", resultPhone);
		}

		
	}

	public void saveSsoSessionId(String sso_session_id)
	{
		// The live SDK session is set with the plain id before the encrypted copy is stored.
		SnailSDK.setSessionID(sso_session_id);
		sso_session_id = Codecs.aesEncryptHex(sso_session_id, SAVE_TOKEN);
		ShareUtil.save(context, "sso_s_i", sso_session_id);
	}

	/**
	 * Downloads the picture on a new thread and stores the decoded bitmap as Base64 under
	 * "c_headIcon" plus the aid. The aid is read when the download finishes, not when this method
	 * is called. Download errors are ignored, so in that case no icon is written.
	 */
	private void saveHeadIcon(final String cPhoto)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				ImageUtils.downloadPic(cPhoto, new DownLoadPicListener()
				{
					@Override
					public void result(byte[] imgBytes)
					{
						Bitmap headIcon = BitmapFactory.decodeByteArray(
								imgBytes, 0, imgBytes.length);
						ShareUtil.save(context, "c_headIcon"
								+ new SharedReader().getAid(),
								ImageUtils.getBitmapStrBase64(headIcon));
					}

					@Override
					public void result(int errorCode, String errorMessage)
					{

					}
				});
			}
		}).start();
	}

	public void savePhoto(String photo)
	{
		saveHeadIcon(photo);
		photo = Codecs.aesEncryptHex(photo, SAVE_TOKEN);
		// The encrypted picture address is stored at once, while the icon cache is written later,
		// whenever its download completes.
		ShareUtil.save(context, "c_p" + new SharedReader().getAid(), photo);
	}

	public void saveChangPwdFlag(boolean b)
	{
		ShareUtil.save(context, "m_h", b);
	}

	public void saveSessionId(String session_id)
	{
		session_id = Codecs.aesEncryptHex(session_id, SAVE_TOKEN);
		ShareUtil.save(context, "s_i", session_id);
	}
	
	public void saveRoleSession(String role_session_id)
	{
		role_session_id = Codecs.aesEncryptHex(role_session_id, SAVE_TOKEN);
		ShareUtil.save(context, "r_o_s", role_session_id);
	}
		
	public void saveRoleUserId(String userId)
	{
		userId = Codecs.aesEncryptHex(userId, SAVE_TOKEN);
		ShareUtil.save(context, "r_a_u", userId);
	}
	
	public void saveUid(String uid)
	{
		uid = Codecs.aesEncryptHex(uid, SAVE_TOKEN);
		ShareUtil.save(context, "u_d", uid);
	}

	public void saveNickName(String nickName)
	{
		nickName = Codecs.aesEncryptHex(nickName, SAVE_TOKEN);
		ShareUtil.save(context, "n_n", nickName);
	}

	public void saveMobileUuid(String uuid)
	{
		// This value is stored unencrypted, as are the device, channel and sso values below.
		ShareUtil.save(context, "de_u", uuid);
	}

	public void saveCImei(String uuid)
	{
		ShareUtil.save(context, "e_c_e", uuid);
	}

	public void saveDeviceUuid(String loginUuid)
	{
		ShareUtil.save(context, "snailsdk_u_d_s", loginUuid);
	}

	public void saveChannelId(String cId)
	{
		ShareUtil.save(context, "c_channelid", cId);
	}
	
	public void saveLoginChannel(String cChannel)
	{
		ShareUtil.save(context, "c_f_l", cChannel);
	}

	public void saveSso(String sso)
	{
		ShareUtil.save(context, "sso", sso);
	}

	public void saveSetFloatPosTrue()
	{
		// This only ever writes true, and no setter here clears the flag.
		ShareUtil.save(context, "h_s_f_p", true);
	}

	public void saveLogoutData(String jsonData)
	{
		jsonData = Codecs.aesEncryptHex(jsonData, SAVE_TOKEN);
		ShareUtil.save(context, "l_g_d_a", jsonData);
	}

}
