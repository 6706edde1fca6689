/*
 * Gives tests one public static flag, set to true, that Class.getField with getBoolean(null), as
 * in Ut.getStaticBooleanField, can read.
 */
package com.ssjj.fnsdk.platform;

/**
 * The game's config class, as a game would supply it.
 */
public class FNConfigHK {
    public static boolean isHide4399 = true;
}
