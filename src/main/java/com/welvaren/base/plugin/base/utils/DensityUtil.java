/*
 * Converts dp to whole pixels, rounding to the nearest: 45 dp at density 1.5 is 67.5 + 0.5, giving
 * 68.
 */
package com.welvaren.base.plugin.base.utils;

import android.content.Context;

public class DensityUtil {
	public static int dp2px(Context aContext, float aDp) {
		return (int) (aDp * aContext.getResources().getDisplayMetrics().density + 0.5f);
	}
}
