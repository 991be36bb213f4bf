/*
 * Declares an empty value class that holds no fields and no behaviour.
 */
package com.quaratia.WorldWideCard.module.feedback.vo;

public class FeedBackVo {

}
