/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.quaratia.WorldWideCard.module.register.vo;

public class RegisterVo {
}
