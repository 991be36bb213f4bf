/*
 * Parses the list of card denominations offered for a card payment. parseEntry builds one Card per
 * element of the cards array, setting aside a one-unit card as oneCard when its platform is not
 * one that sells single-unit cards, and putting every other card in the list. getCards(int) then
 * narrows that list to the prices allowed for a given sub-platform, falling back to the whole
 * list.
 */
package com.snail.pay.sdk.core.entry;

import com.snail.pay.sdk.core.GameCardConst;
import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cards extends BaseEntry {
	private String TAG = "SNAILSDK_Cards";

	private List<Card> cards = new ArrayList<Card>();
	private Card oneCard;
	
	@Override
	public void parseEntry(byte[] response, Header[] headers) throws JSONException {
		try {
			super.parseEntry(response, headers);
			// Cleared first so a repeated parse does not append to the old list.
			cards.clear();
			if (isOk()) {
				JSONArray js = jsonObject.getJSONArray("cards");
				if (js.length() != 0) {
					for (int i = 0; i < js.length(); i++) {
						Card card = new Card(js.getString(i));
						// If several cards qualify, each overwrites oneCard, so the last one in
						// the array is kept and none of them appear in the list.
						if (card.getMoney() == 1 && !card.hasOneCard()) {
							oneCard = card;
						} else {
							cards.add(card);
						}
					}
				} 
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			throw new JSONException(e.getMessage());
		}
	}
	
	public class Card {
		private int id;
		private String cardName;
		private BigDecimal price;
		private int money;
		private int point;
		private String currencyName;
		private String currency;
		private int platmentId;
		private boolean hasOneCard;
		
		/**
		 * Each field is read only when its key is present, so missing keys leave 0 or null; a
		 * platmentId of 0 then falls to the default branch.
		 */
		public Card(String json) {
			try {
				JSONObject js = new JSONObject(json);
				if (js.has("ID")) {
					setId(js.getInt("ID"));
				}
				if (js.has("CARD_NAME")) {
					setCardName(js.getString("CARD_NAME"));
				}
				if (js.has("PRICE")) {
					setPrice(BigDecimal.valueOf(js.getDouble("PRICE")));
				}
				if (js.has("MONEY")) {
					setMoney(js.getInt("MONEY"));
				}
				if (js.has("POINT")) {
					setPoint(js.getInt("POINT"));
				}
				if (js.has("CURRENCY_NAME")) {
					setCurrencyName(js.getString("CURRENCY_NAME"));
				}
				if (js.has("CURRENCY")) {
					setCurrency(js.getString("CURRENCY"));
				}
				if (js.has("PLATMENT_ID")) {
					setPlatmentId(js.getInt("PLATMENT_ID"));
				}
				// platforms whose cards come in single-unit denominations
				switch (getPlatmentId()) {
				case 202:
				case 203:
				case 212:
				case 223:
				case 225:
				case 227:
				case 305:
					hasOneCard = true;
					break;
				default:
					hasOneCard = false;
					break;
				}
			} catch(JSONException e) {
				
			}
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getCardName() {
			return cardName;
		}

		public void setCardName(String cardName) {
			this.cardName = cardName;
		}

		public BigDecimal getPrice() {
			return price;
		}

		public void setPrice(BigDecimal price) {
			this.price = price;
		}

		public int getMoney() {
			return money;
		}

		public void setMoney(int money) {
			this.money = money;
		}

		public int getPoint() {
			return point;
		}

		public void setPoint(int point) {
			this.point = point;
		}

		public String getCurrencyName() {
			return currencyName;
		}

		public void setCurrencyName(String currencyName) {
			this.currencyName = currencyName;
		}

		public String getCurrency() {
			return currency;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public int getPlatmentId() {
			return platmentId;
		}

		public void setPlatmentId(int platmentId) {
			this.platmentId = platmentId;
		}

		public boolean hasOneCard() {
			return hasOneCard;
		}
		
	}

	public List<Card> getCards() {
		return cards;
	}
	
	public List<Card> getCards(int subPlatformId) {
		int[] temp = null;
		// Sub-platforms 19, 10, 8 and 7 map to price tables; any other id leaves temp null, so
		// nothing is matched.
		switch (subPlatformId) {
		case 19:
			temp = GameCardConst.CARD_TYPE_DM_QB;
			break;
		case 10:
			temp = GameCardConst.CARD_TYPE_DM_JW;
			break;
		case 8:
			temp = GameCardConst.CARD_TYPE_DM_WY;
			break;
		case 7:
			temp = GameCardConst.CARD_TYPE_DM_SD;
			break;
		default:
			break;
		}
		List<Card> list = new ArrayList<Cards.Card>();
		for (Card card : cards) {
			if (temp != null) {
				for (int i = 0; i < temp.length; i++) {
					// compareTo ignores scale: a price of 10.0 from BigDecimal.valueOf equals new
					// BigDecimal(10) here, where equals would not.
					if (card.getPrice().compareTo(new BigDecimal(temp[i])) == 0) {
						list.add(card);
						break;
					}
				}
			}
		}
		// No match, from an unknown id or prices outside the table, returns the internal cards
		// list itself rather than a copy.
		if (list.size() == 0) {
			list = cards;
		}
		return list;
	}

	public Card getOneCard() {
		return oneCard;
	}
	
}
