package com.snail.statistics.util;

import com.snail.sdk.core.util.SnailUtil;

/**
 * The device helpers statistics uses are those of SnailUtil.
 */
public class SnailStaticsUtil extends SnailUtil {
}
