/*
 * Holds in-memory login state as a lazily created singleton, including the flag that AlbeDex reads
 * and resets to decide whether to save SIM info.
 */
package com.tortetro.sdkcore.login;

public class ResponseData {

	private static ResponseData mData = null;
	private String targetNumber;
	private int sendState;
	private int receiveState;
	private String myNumber;
	private boolean needSaveSimCard = false;
	
	private ResponseData(){
		
	}
	
	public static synchronized ResponseData getInstance(){	
		if(mData == null){
			mData = new ResponseData();
		}	
		return mData;			
	}
	
	/**
	 * Only the static reference is dropped, so the next getInstance builds a fresh object with the
	 * flag false. Callers still holding the old object keep its values.
	 */
	public void clearData(){		
		mData = null;			
	}
	
	public String getTargetNumber() {
		return targetNumber;
	}
	
	public void setTargetNumber(String targetNumber) {
		this.targetNumber = targetNumber;
	}
	
	public int getSendState() {
		return sendState;
	}
	
	public void setSendState(int flag) {
		this.sendState = flag;
	}
	
	public int getReceiveState() {
		return receiveState;
	}

	public void setReceiveState(int flag) {
		this.receiveState = flag;
	}

	public String getMyNumber() {
		return myNumber;
	}

	public void setMyNumber(String myNumber) {
		this.myNumber = myNumber;
	}
	
	public void setNeedSaveSimCard(boolean is)
	{
		needSaveSimCard = is;
	}
	
	public boolean getNeedSaveSimCard()
	{
		return needSaveSimCard;
	}
	
}
