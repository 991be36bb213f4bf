/*
 * Keeps the accounts that have logged in and the current account in static state, and persists
 * both in encrypted form through BillingConfiguration, the list also through AccountFile.
 * initAccountManager must run first, because it loads the stored data and sets the configuration
 * that every setter writes to. Each list setter builds a new list, replaces accountList and calls
 * saveAll.
 */
package com.albedex.data;

import android.content.Context;
import android.text.TextUtils;

import com.albedex.utils.BillingConfiguration;

public class AccountManager {
	private static BillingConfiguration configuration;

	private static Account currentAccount;
	private static AccountList accountList;

	private static final int SAVE_MAX = Integer.MAX_VALUE;

	public static void initAccountManager(Context context) {
		configuration = new BillingConfiguration(context);

		AccountFile ac = new AccountFile();

		// The configuration copy wins. If it has data, that data overwrites the file; if it is
		// empty, the file's data is used and copied back, so both stores end up equal.
		String encryptedAccount = configuration.getAccount();
		if (TextUtils.isEmpty(encryptedAccount)) {
			encryptedAccount = ac.getAccount();
			if (!TextUtils.isEmpty(encryptedAccount)) {
				configuration.setAccount(encryptedAccount);
			}
		} else {
			ac.setAccount(encryptedAccount);
		}

		accountList = new AccountList();

		// Decrypt or parse failures are ignored, leaving an empty list and a null current account.
		try {
			if (!TextUtils.isEmpty(encryptedAccount)) {
				accountList = new AccountList(
						AccountAes.decrypt(encryptedAccount));
			}
		} catch (Exception e) {

		}

		try {
			String encryptedCurrentAccount = configuration
					.getCurrentAccount();
			if (!TextUtils.isEmpty(encryptedCurrentAccount)) {
				currentAccount = new Account(
                        AccountAes.decrypt(encryptedCurrentAccount));
			}
		} catch (Exception e) {

		}

		for (Account account : accountList.getAll()) {
			update(account);
		}

		if (currentAccount != null) {
			update(currentAccount);
		}
	}

	/**
	 * Rewrites the legacy codes 0, 1 and 2 into the TYPE_ constants; other values are left as they
	 * are.
	 */
	private static void update(Account account) {
		if (account.getType().equals("0")) {
			account.setType(Account.TYPE_COMMON);
		} else if (account.getType().equals("1")) {
			account.setType(Account.TYPE_RANDOM);
		} else if (account.getType().equals("2")) {
			account.setType(Account.TYPE_MOBILE);
		}
	}

	/**
	 * 当前显示的帐号
	 */
	public static Account getCurrentAccount() {
		return currentAccount;
	}

	/**
	 * 当前显示的帐号
	 * 
	 * @param account
	 */
	public static void setCurrentAccount(Account account) {
		currentAccount = account;
		String aData = AccountAes.encrypt(account.toString());
		configuration.setCurrentAccount(aData);
	}

	public static void clearCurrentAccount() {
		currentAccount = null;
		configuration.setCurrentAccount("");
	}

	/**
	 * 登陆过的所有帐号
	 * 
	 * @return
	 */
	public static AccountList getAccountList() {
		return accountList;
	}

	/**
	 * 设置登陆成功的帐号,不管是普通帐号，还是随机帐号
	 * 
	 * @param account
	 */
	public static void setAccount(Account account) {
		// Accounts with an empty name are neither saved nor made current.
		if (TextUtils.isEmpty(account.account)) {
			return;
		}

		AccountList oldAccountList = getAccountList();
		AccountList newAccountList = new AccountList();

		Account oldAccount = null;
		for (Account ac : oldAccountList.getAll()) {
			// Entries are matched by aid, and every entry with the same aid is dropped; if several
			// match, oldAccount is the last of them. Accounts parsed without an aid all have aid 0
			// and so match each other.
			if (ac.getAid() != (account.getAid())) {
				newAccountList.add(ac);
			} else {
				oldAccount = ac;
			}
		}

		// An untyped account inherits the replaced entry's type, else gets TYPE_COMMON. For the
		// list [A aid 1, B aid 2], saving C with aid 2 and no type gives C the type of B, and the
		// list becomes [C, A].
		if (account.getType().length() == 0) {
			if(oldAccount != null) {
				account.setType(oldAccount.getType());
			} else {
				account.setType(Account.TYPE_COMMON);
			}
		}
		setCurrentAccount(account);

		newAccountList.addFirst(account);

		// Once the list reaches SAVE_MAX entries, the last non-random entry is removed, so random
		// accounts are kept over the others.
		if (newAccountList.length() >= SAVE_MAX) {
			for (int i = newAccountList.length() - 1; i >= 0; --i) {
				Account acc = newAccountList.getAll().get(i);
				if (!acc.getType().equals(Account.TYPE_RANDOM)) {
					newAccountList.remove(acc);
					break;
				}
			}
		}
		accountList = newAccountList;

		saveAll(newAccountList);
	}

	/**
	 * 返回第一个随机帐号
	 * 
	 * @return
	 */
	public static Account getRandomAccount() {
		AccountList oldAccountList = getAccountList();
		for (Account account : oldAccountList.getAll()) {
			if (account.getType().equals(Account.TYPE_RANDOM)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * 设置随机帐号
	 * 
	 * @param account
	 */
	public static void setRandomAccount(Account account) {
		account.setType(Account.TYPE_RANDOM);

		setCurrentAccount(account);

		AccountList oldAccountList = getAccountList();
		AccountList newAccountList = new AccountList();
		for (Account ac : oldAccountList.getAll()) {
			// Every existing random account is dropped, so after this call the new account is the
			// only random one, at the front.
			if (!ac.getType().equals(Account.TYPE_RANDOM)) {
				newAccountList.add(ac);
			}
		}

		newAccountList.addFirst(account);

		if (newAccountList.length() >= SAVE_MAX) {
			for (int i = newAccountList.length() - 1; i >= 0; --i) {
				Account acc = newAccountList.getAll().get(i);
				if (!acc.getType().equals(Account.TYPE_RANDOM)) {
					newAccountList.remove(acc);
					break;
				}
			}
		}
		accountList = newAccountList;

		saveAll(newAccountList);
	}

	/**
	 * 只有绑定才会调用
	 * 
	 * @param account
	 */
	public static void setBindAccount(Account account) {
		account.setType(Account.TYPE_COMMON);

		setCurrentAccount(account);

		// Changes the shared list in place by replacing its first entry, which assumes the account
		// being bound is the one at the front.
		AccountList accountList = getAccountList();
		accountList.removeFirst();
		accountList.addFirst(account);

		AccountManager.accountList = accountList;

		saveAll(accountList);
	}

	/**
	 * 删除帐号
	 * 
	 * @param account
	 */
	public static void removeAccount(Account account) {
		AccountList oldAccountList = getAccountList();
		AccountList newAccountList = new AccountList();
		for (Account ac : oldAccountList.getAll()) {
			// Matching here is by account name, ignoring case, not by aid as in setAccount.
			if (!ac.getAccount().equalsIgnoreCase(account.getAccount())) {
				newAccountList.add(ac);
			}
		}

		accountList = newAccountList;

		saveAll(newAccountList);
	}

	private static void saveAll(AccountList accountList) {
		String accountData = AccountAes.encrypt(accountList.toString());

		configuration.setAccount(accountData);

		AccountFile ac = new AccountFile();
		ac.setAccount(accountData);
	}
}
