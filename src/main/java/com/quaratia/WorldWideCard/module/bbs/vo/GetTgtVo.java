package com.quaratia.WorldWideCard.module.bbs.vo;

/** Reply of the SSO ticket-granting-ticket request; no field of it is read. */
public class GetTgtVo {
}
