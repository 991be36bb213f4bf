/*
 * Holds Account objects in memory and converts them to and from a JSON array whose entries are
 * each account's toString() text, read back through the Account(String) constructor. Callers keep
 * newest first by using addFirst; removeFirst drops the head and does nothing on an empty list.
 */
package com.albedex.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The accounts signed in on this device, newest first; stored as a JSON array.
 */
public class AccountList {
	private List<Account> accounts = new ArrayList<Account>();

	public AccountList() {
	}

	/**
	 * The whole string is parsed before any account is added, and element i of the array becomes
	 * element i of the list.
	 */
	public AccountList(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			accounts.add(new Account(array.getString(i)));
		}
	}

	public List<Account> getAll() {
		// Returns the live list, so changes made through it change this object.
		return accounts;
	}

	public void add(Account account) {
		accounts.add(account);
	}

	public void addFirst(Account account) {
		accounts.add(0, account);
	}

	public void removeFirst() {
		if (!accounts.isEmpty()) {
			accounts.remove(0);
		}
	}

	public void remove(Account account) {
		accounts.remove(account);
	}

	public int length() {
		return accounts.size();
	}

	@Override
	public String toString() {
		JSONArray array = new JSONArray();
		for (Account account : accounts) {
			// Each account goes in as a string element, which is what the string constructor reads
			// back.
			array.put(account.toString());
		}
		return array.toString();
	}
}
