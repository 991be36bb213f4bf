package com.quaratia.WorldWideCard.event;

/**
 * 功能描述：用户登陆状态改变事件
 */

public class LoginEvent {
}
