/*
 * Mutable holder for the values a caller sets before starting a charge. SnailDirectPay.initCharge
 * copies its account, game id, orientation, showPacks flag and extend text into the shared import
 * parameters. gameId starts at 36 and orientation at 1.
 */
package com.snail.pay.sdk;

/**
 * 充值参数
 * 
 */
public class ChargeParams {
	protected String		account;
	protected int			gameId	= 36;
	protected int			leastCharge;
	protected String		extend;

	protected int			orientation	= 1;

	protected boolean		showPacks;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Any id that is zero or negative falls back to the string "36": setGameId(0) yields "36",
	 * while setGameId(12) yields "12".
	 */
	public String getGameId() {
		if (gameId <= 0) {
			return "36";
		}
		return String.valueOf(gameId);
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getLeastCharge() {
		return leastCharge;
	}

	public void setLeastCharge(int leastCharge) {
		this.leastCharge = leastCharge;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public boolean isShowPacks() {
		return showPacks;
	}

	public void setShowPacks(boolean showPacks) {
		this.showPacks = showPacks;
	}
}
