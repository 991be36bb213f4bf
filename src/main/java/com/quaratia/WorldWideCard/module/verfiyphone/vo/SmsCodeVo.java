/*
 * Declares an empty value class with no fields or methods.
 */
package com.quaratia.WorldWideCard.module.verfiyphone.vo;

public class SmsCodeVo {
}
