package com.quaratia.WorldWideCard.module.bbs.vo;

/** Reply of the SSO service-ticket request; no field of it is read. */
public class GetStVo {
}
