/*
 * Holds a URL with an address id and a channel id as a plain mutable value. Each field is set by
 * the constructor and has a getter and setter, with no checks, so any of them may be null.
 */
package com.snail.statistics.model;

public class RequestTemp {
	private String url;
	private String addressId;
	private String channelId;
		
	
	public RequestTemp(String url, String addressId, String channelId) {
		this.url = url;
		this.addressId = addressId;
		this.channelId = channelId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	
	
	
	
}
