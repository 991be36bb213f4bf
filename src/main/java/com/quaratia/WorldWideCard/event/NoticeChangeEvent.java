package com.quaratia.WorldWideCard.event;

/**
 * 功能描述：用户消息改变事件
 */

public class NoticeChangeEvent {
}
