/*
 * Declares an empty value class with no fields or behaviour.
 */
package com.quaratia.WorldWideCard.module.mine.vo;

public class ChangeVo {
}
