/*
 * Fixed type ids for four game-card kinds, and for each kind the face values it offers. Every
 * CARD_TYPE_DM_ array shares its suffix with one CARD_TYPE_ID_ constant.
 */
package com.snail.pay.sdk.core;

public class GameCardConst {
	
	public static final int CARD_TYPE_ID_JW = 10;

	/*********************************************盛大开始**********************************************/

	public static final int CARD_TYPE_ID_SD = 7;
	/*********************************************盛大结束**********************************************/

	/*********************************************完美开始**********************************************/
	public static final int CARD_TYPE_ID_WY = 8;

	/*********************************************完美结束**********************************************/

	/*********************************************Q币开始**********************************************/

	public static final int CARD_TYPE_ID_QB = 19;
	
	/*********************************************Q币结束***********************************************/
	
	public static final int[] CARD_TYPE_IDS = new int[] { CARD_TYPE_ID_JW, CARD_TYPE_ID_SD, CARD_TYPE_ID_QB, CARD_TYPE_ID_WY };
	/**
	 * Each face-value list is sorted ascending. CARD_TYPE_IDS above lists the types as JW, SD, QB,
	 * WY, which differs from their declaration order.
	 */
	public static final int[] CARD_TYPE_DM_JW = new int[] { 1, 5, 6, 10, 15, 20, 30, 50, 100, 120, 200, 300, 500, 1000 };
	public static final int[] CARD_TYPE_DM_SD = new int[] { 1, 2, 3, 5, 9, 10, 15, 25, 30, 35, 45, 50, 100, 300, 350, 1000 };
	public static final int[] CARD_TYPE_DM_QB = new int[] { 5, 10, 15, 30, 60, 100, 200 };
	public static final int[] CARD_TYPE_DM_WY = new int[] { 5, 10, 15, 20, 30, 50 };
}
