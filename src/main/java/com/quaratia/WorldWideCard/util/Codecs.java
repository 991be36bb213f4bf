package com.quaratia.WorldWideCard.util;

/**
 * AES (ECB, PKCS5) with hex text: the login SDK's, null when text does not decrypt.
 */
public class Codecs extends com.tortetro.sdkcore.util.Codecs {
}
