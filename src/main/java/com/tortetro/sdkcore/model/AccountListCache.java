/*
 * Keeps the saved login accounts (name, password, random-code flag) for the whole process, loading
 * them once when the singleton is built and writing them back after every add or remove. Stored
 * data is a JSON array encrypted twice with Codecs.aesEncryptHex: first with a fixed key, then
 * with a 16-character key derived from a device code, so loading decrypts in the reverse order.
 * The list is ordered most recent first and save trims it to ten entries; getAccounts returns the
 * live list, so callers see every later change.
 */
package com.tortetro.sdkcore.model;

import android.content.Context;
import android.text.TextUtils;

import com.tortetro.sdkcore.localdata.sharedprefs.ShareUtil;
import com.tortetro.sdkcore.util.Codecs;
import com.tortetro.sdkcore.util.SnailUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountListCache {

	/**
	 * Created lazily by getInstance, so only the Context passed on the first call is used to
	 * derive the key and load the file.
	 */
	private static AccountListCache instance;

	/**
	 * Short JSON keys for each entry; load and save must use the same keys or stored data no
	 * longer parses.
	 */
	private final String KEY_ACCOUNT = "a";
	private final String KEY_PASSWORD = "b";
	private final String KEY_RANDOM = "r";

	/**
	 * Most recently saved first, because saveAccount always inserts at index 0.
	 */
	private List<Account> accounts;

	/**
	 * Key for the outer encryption layer; it is exactly 16 characters once the constructor has
	 * run.
	 */
	private String accountKey;

	private AccountListCache(Context context) {
		accountKey = SnailUtil.getIMEICode(context);
		// Uses the fixed key when no device code is returned.
		if (TextUtils.isEmpty(accountKey)){
			accountKey = "SnAiLl234567890l";
		}
		// Normalizes to 16 characters: a 20-character code is cut to its first 16, and a
		// 15-character code gets one "a" appended.
		if (accountKey.length() > 16) {
			accountKey = accountKey.substring(0, 16);
		} else {
			while (accountKey.length() < 16) {
				accountKey += "a";
			}
		}

		accounts = new ArrayList<Account>();
		// Must run after the list is created, since initAccounts fills it.
		initAccounts(context);
	}

	public static AccountListCache getInstance(Context context) {
		if (instance == null) {
			instance = new AccountListCache(context);
		}
		return instance;
	}

	/**
	 * @category 获取账户信息
	 * @param context
	 */
	private void initAccounts(Context context) {
		// With no stored file the default null skips parsing and the list stays empty.
		String accountstr = ShareUtil.readFile(context, getFileName(context),
				null);
		if (!TextUtils.isEmpty(accountstr)) {
			try {
				// Reverses save: the outer device-key layer is removed first, then the fixed-key
				// layer.
				String accountArr = Codecs.aesDecryptHex(accountstr, accountKey);
				accountArr = Codecs.aesDecryptHex(accountArr,
						"SnAiLl234567890l");
				JSONArray array = new JSONArray(accountArr);
				accounts.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					Account acc = new Account();
					// getString throws when "a" is missing; the catch below stops the loop,
					// leaving only the entries parsed before it, because the list was already
					// cleared.
					acc.accountName = obj.getString(KEY_ACCOUNT);
					// Missing fields default to an empty password and false.
					acc.password = obj.optString(KEY_PASSWORD);
					acc.isRandom = obj.optBoolean(KEY_RANDOM);
					accounts.add(acc);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public List<Account> getAccounts() {
		return accounts;
	}

	/**
	 * @category 存储账号信息
	 * @param context
	 * @param account
	 * @param password
	 * @param isRandom
	 */
	public void saveAccount(Context context, String account, String password, boolean isRandom) {
		Account acc = null;
		for (int i = 0; i < accounts.size(); i++) {
			// account must be non-null, since equals is called on it; a match is removed so it can
			// be reinserted at the front without creating a duplicate name.
			if (account.equals(accounts.get(i).accountName)) {
				acc = accounts.remove(i);
				break;
			}
		}
		if (acc == null) {
			acc = new Account();
		}
		acc.accountName = account;
		acc.password = password;
		acc.isRandom = isRandom;
		// Re-saving an existing name moves it to the top instead of leaving it in its old
		// position.
		accounts.add(0, acc);
		save(context);
	}

	/**
	 * @category 通过用户名获取密码
	 * @param account
	 * @return
	 */
	public String getPassword(String account) {
		// Returns an empty string when no entry has this name.
		String password = "";
		for (int i = 0; i < accounts.size(); i++) {
			if (account.equals(accounts.get(i).accountName)) {
				password = accounts.get(i).password;
				return password;
			}
		}
		return password;
	}
	
	public boolean getIsRandom(String account) {
		for (Account accountTemp : accounts) {
			if (accountTemp.accountName.equals(account)) {
				return accountTemp.isRandom;
			}
		}
		// An unknown name counts as not a random-code login.
		return false;
	}
	

	/**
	 * @category 移除账号信息
	 * @param context
	 * @param account
	 */
	public void removeAccount(Context context, String account) {
		for (int i = 0; i < accounts.size(); i++) {
			if (account.equals(accounts.get(i).accountName)) {
				accounts.remove(i);
				// Only the first matching entry is removed; save still runs and rewrites the file
				// when nothing matched.
				break;
			}
		}
		save(context);
	}

	/**
	 * @category 保存数据
	 * @param context
	 */
	private void save(Context context) {
		try {
			JSONArray jArr = new JSONArray();
			for (int i = 0; i < accounts.size(); i++) {
				// Entries from index 10 onward are dropped; i-- keeps the index on the element
				// that shifted into place. For example, with 12 entries, index 10 is removed
				// twice, leaving 10.
				if (i >= 10) {
					accounts.remove(i--);
					continue;
				}
                try {
                    Account acc = accounts.get(i);
                    JSONObject jobj = new JSONObject();
                    jobj.put(KEY_ACCOUNT, acc.accountName);
                    jobj.put(KEY_PASSWORD, acc.password);
                    jobj.put(KEY_RANDOM, acc.isRandom);
                    jArr.put(jobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
			String saveStr = jArr.toString();
			// Fixed key on the inner layer, device key on the outer, mirroring initAccounts.
			saveStr = Codecs.aesEncryptHex(saveStr, "SnAiLl234567890l");
			saveStr = Codecs.aesEncryptHex(saveStr, accountKey);
			ShareUtil.saveFile(context, getFileName(context), saveStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getFileName(Context context) {
		// One file per host package name.
		return context.getPackageName() + "_p_n_array";
	}

	/**
	 * Plain data holder that is filled by initAccounts and saveAccount.
	 */
	static public class Account {
		public String accountName;
		public String password;
		public boolean isRandom; //是否是随机码登录
	}
}
