/*
 * Constants for the login layout. Sizes are in dp and callers must turn them into pixels, for
 * example with DensityUtil.dp2px; colours are full ARGB ints.
 */
package com.welvaren.base.plugin.base.login.ui;

/**
 * Sizes (dp), ids and colours shared by the login views.
 */
public class ViewFrame {
	public static final int ID_BASE_TITLE = 1001;
	public static final int ID_BASE_CONTENT = 1002;

	public static final int TITLE_TOP = 10;
	public static final int TITLE_HEIGTH = 40;
	public static final int TITLE_BOTTOM = 10;
	public static final int TOP_LINE_HEIGHT = 4;
	public static final int BTN_BACK_SIZE = 20;
	public static final int FRAME_PADDING_LEFT = 20;
	public static final int FRAME_PADDING_RIGHT = 20;
	public static final int FRAME_WIDTH_LANDSCAPE = 400;
	public static final int FRAME_HEIGHT_LANDSCAPE = 300;
	public static final int FRAME_HEIGHT_PORTRAIL = 320;

	/** Text of the selected and the unselected tab. */
	public static final int COLOR_CHECK = 0xFFFF6C00;
	/**
	 * The check colour has the same value as THEME_COLOR_UN_CLICK, so the selected tab matches the
	 * unpressed main buttons.
	 */
	public static final int COLOR_UNCHECK = 0xFFB4B4B4;
	/** Main buttons: normal and pressed. */
	public static final int THEME_COLOR_UN_CLICK = 0xFFFF6C00;
	public static final int THEME_COLOR_CLICK = 0xFFC75400;
}
