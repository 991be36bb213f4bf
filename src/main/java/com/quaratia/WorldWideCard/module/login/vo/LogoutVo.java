/*
 * Empty logout response type with no fields for Gson to fill.
 */
package com.quaratia.WorldWideCard.module.login.vo;

public class LogoutVo {
}
