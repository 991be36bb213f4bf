package com.cyrorel.cashier.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验 (15 or 18 characters, birth date, check digit of GB 11643).
 */
public class IDCardUtil {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10x98765432";

	/** Returns "YES" when valid, otherwise the reason. */
	public static String IDCardValidate(String idStr) {
		if (idStr == null || (idStr.length() != 15 && idStr.length() != 18)) {
			return "身份证号码长度应该为15位或18位";
		}
		String body = idStr.length() == 18 ? idStr.substring(0, 17) : idStr.substring(0, 6) + "19" + idStr.substring(6);
		if (!body.matches("\\d+")) {
			return "身份证号码除最后一位外都应为数字";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date birth = format.parse(body.substring(6, 14));
			if (birth.after(new Date()) || Integer.parseInt(body.substring(6, 10)) < 1900) {
				return "身份证生日不在有效范围";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (idStr.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (body.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != idStr.charAt(17)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "YES";
	}
}
