/*
 * Validates account names and passwords in a fixed order, so the first rule that fails decides the
 * result. A pass returns the empty string. A failure returns the JSON text from getHttpError,
 * which holds the signed error code and a message read from the string resource "error_" followed
 * by the code without its minus sign. The email, ordering and same-character checks come from
 * CommonUtil.
 */
package com.albedex.utils;

import com.cyrorel.utils.ResUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCheck {

    /**
     * 校验账号，通过返回空串，否则返回错误JSON
     */
    public static String invalidAccount(String payAccount) {
        // The length must be between 6 and 25 inclusive, and null fails here with -10103. The
        // minimum length also guarantees that the 2-, 4- and 5-character prefixes taken below
        // exist.
        if (payAccount != null && payAccount.length() >= 6 && payAccount.length() <= 25) {
            String regex = "^[a-zA-Z0-9_]+$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(payAccount);
            // Only ASCII letters, digits and underscore are allowed. Any other character returns
            // -10101, the same code as the email branch.
            if (m.matches()) {
                // 账号不可为邮箱地址
                if (CommonUtil.isValidEmail(payAccount)) {
                    return getHttpError("-10101");
                } else {
                    // The first character must be a letter, so "1abcde" and "_abcde" both return
                    // -10102.
                    String regex1 = "^[^a-zA-Z]$";
                    Pattern p2 = Pattern.compile(regex1);
                    Matcher m2 = p2.matcher(payAccount.substring(0, 1));
                    if (m2.matches()) {
                        return getHttpError("-10102");
                    } else {// 账号首字符不可为woniu、
                        // The input is exactly five characters long, so the trailing "*" can match
                        // only the single fifth letter. This is therefore a case-insensitive test
                        // of a fixed five-letter prefix, for example "WoNiU123" returns -10104.
                        String compareString5 = "^[Ww][Oo][Nn][Ii][Uu]*$";// 设置正则表达式
                        Pattern p5 = Pattern.compile(compareString5);
                        Matcher m5 = p5.matcher(payAccount.substring(0, 5));
                        if (m5.matches()) {
                            return getHttpError("-10104");
                        } else {// 设置正则表达式
                            // This is the same fixed five-letter prefix test as above, against a
                            // different word, and it returns -10105.
                            String compareString6 = "^[Ss][Nn][Aa][Ii][Ll]*$";
                            Pattern p6 = Pattern.compile(compareString6);
                            Matcher m6 = p6.matcher(payAccount.substring(0, 5));
                            if (m6.matches()) {
                                return getHttpError("-10105");
                            } else {// 设置正则表达式
                                // This is a case-insensitive test of the first two characters, so
                                // "wn1234" and "Wn_abc" return -10109.
                                String compareString7 = "^[Ww][Nn]*$";
                                Pattern pt7 = Pattern.compile(compareString7);
                                Matcher mtr7 = pt7.matcher(payAccount.substring(0, 2));
                                if (mtr7.matches()) {
                                    return getHttpError("-10109");
                                } else {
                                    // 设置正则表达式
                                    String compareString8 = "^[Gg][Mm]*$";
                                    Pattern pt8 = Pattern.compile(compareString8);
                                    Matcher mtr8 = pt8.matcher(payAccount.substring(0, 2));
                                    if (mtr8.matches()) {
                                        return getHttpError("-10106");
                                    } else {
                                        // 设置正则表达式
                                        String compareString10 = "^[Dd][Yy][Xx][Nn]*$";
                                        Pattern pt10 = Pattern.compile(compareString10);
                                        Matcher mtr10 = pt10.matcher(payAccount.substring(0, 4));
                                        if (mtr10.matches()) {
                                            return getHttpError("-10108");
                                        } else {
                                            // 设置正则表达式
                                            String compareString11 = "^[Dd][1][Xx][Nn]*$";
                                            Pattern pt11 = Pattern.compile(compareString11);
                                            Matcher mtr11 = pt11.matcher(payAccount.substring(0, 4));
                                            if (mtr11.matches()) {
                                                return getHttpError("-10111");
                                            } else {
                                                // 设置正则表达式
                                                String compareString12 = "^[Dd][Ii][Xx][Nn]*$";
                                                Pattern pt12 = Pattern.compile(compareString12);
                                                Matcher mtr12 = pt12.matcher(payAccount.substring(0, 4));
                                                if (mtr12.matches()) {
                                                    return getHttpError("-10110");
                                                } else {
                                                    // 设置正则表达式
                                                    String compareString13 = "^[Dd][Ll][Xx][Nn]*$";
                                                    Pattern pt13 = Pattern.compile(compareString13);
                                                    Matcher mtr13 = pt13.matcher(payAccount.substring(0, 4));
                                                    if (mtr13.matches()) {
                                                        return getHttpError("-10107");
                                                    } else {
                                                        // The account is returned as valid only when every
                                                        // prefix test above has failed to match.
                                                        return "";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                return getHttpError("-10101");
            }
        } else {
            return getHttpError("-10103");
        }
    }

    /**
     * 密码格式校验，通过返回空串，否则返回错误JSON
     */
    public static String invalidPwd(String loginAccount, String loginPwd) {
        // The password must be 6 to 20 characters, otherwise -10202. Anything outside letters and
        // digits returns -10201.
        if (loginPwd.length() >= 6 && loginPwd.length() <= 20) {
            String regex = "^[a-zA-Z0-9]+$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(loginPwd);
            if (m.matches()) {
                // An ascending or descending run fails first: "123456" and "fedcba" return -10204.
                // A password equal to the account ignoring case returns -10205. "aaaaaa" is
                // neither a run nor the account, so it reaches isSame and returns -10203.
                if (CommonUtil.isAscOrDesc(loginPwd, 1) || CommonUtil.isAscOrDesc(loginPwd, -1)) {
                    return getHttpError("-10204");
                } else if (loginAccount.equalsIgnoreCase(loginPwd)) {
                    return getHttpError("-10205");
                } else if (CommonUtil.isSame(loginPwd)) {
                    return getHttpError("-10203");
                }
            } else {
                return getHttpError("-10201");
            }
        } else {
            return getHttpError("-10202");
        }
        // This is reached only when all checks pass, or when the length and charset checks pass
        // and no later rule matched.
        return "";
    }

    /**
     * 修改密码格式校验
     */
    public static String invalidPwd(String loginAccount, String oldPwd, String newPwd) {
        // The old and new passwords are compared ignoring case, so "Abc123x" to "abc123X" is
        // rejected with -10206 before the format checks run.
        if (oldPwd.equalsIgnoreCase(newPwd)) {
            return getHttpError("-10206");
        }
        // Otherwise the new password's own format result from the two-argument check is returned.
        return !invalidPwd(loginAccount, newPwd).equals("") ? invalidPwd(loginAccount, newPwd) : "";
    }

    /**
     * For "-10101" the errorcode stays "-10101" and the message key is "error_10101". A code
     * without a leading minus sign is used unchanged for both.
     */
    protected static String getHttpError(String errorcide) {
        String newCode = errorcide;
        if (errorcide.substring(0, 1).equals("-")) {
            newCode = errorcide.substring(1, errorcide.length());
        }
        try {
            JSONObject rootObject = new JSONObject();
            rootObject.put("errorcode", errorcide);
            rootObject.put("errormsg", ResUtil.getString("error_" + newCode));
            return rootObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

}
