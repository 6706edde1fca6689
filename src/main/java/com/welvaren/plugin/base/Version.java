/*
 * Holds the business layer's SDK version string as a single constant.
 */
package com.welvaren.plugin.base;

/**
 * 业务层版本
 */
public class Version {
	public static final String SDK_VERSION = "4.1.6.2"; //SDK版本号
}
