/*
 * Declares a class with no fields or methods; it serves as the success type of the reset request.
 */
package com.quaratia.WorldWideCard.module.resetpwd.vo;

public class ResetpwdVo {
}
