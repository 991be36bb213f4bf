package com.quaratia.WorldWideCard.util;

/**
 * Lower-case hex MD5 of the UTF-8 bytes: the login SDK's digest, so both sides match.
 */
public class MD5 extends com.tortetro.sdkcore.util.MD5 {
}
