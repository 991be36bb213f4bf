package com.quaratia.WorldWideCard.event;

/**
 * 功能描述：SSO数据刷新通知事件
 */

public class SsoRefersh {
}
