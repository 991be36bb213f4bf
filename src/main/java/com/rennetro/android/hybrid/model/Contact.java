package com.rennetro.android.hybrid.model;

/**
 *@des 联系人实体, sent to the page as JSON
 */
public class Contact {
	public String name;
	public String number;

	public Contact(String name, String number) {
		this.name = name;
		this.number = number;
	}

	@Override
	public String toString() {
		return "Contact{" +
				"name='" + name + '\'' +
				", number='" + number + '\'' +
				'}';
	}
}
