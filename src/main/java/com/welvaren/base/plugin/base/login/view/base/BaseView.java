/*
 * Base of the full-screen login views. The constructor dims the screen with a background colour,
 * centres an empty card (parentLayout) sized to its content, and records the orientation.
 * Subclasses fill the card in initView, and their show methods call ensureInit first, so the card
 * is built on the first show and then reused.
 */
package com.welvaren.base.plugin.base.login.view.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.utils.DensityUtil;
import com.welvaren.utils.Ut;

/**
 * A full-screen view of the login UI holding a centred card, parentLayout. The subclass builds
 * the card in initView, which runs once, before the view is first shown.
 */
public abstract class BaseView extends FrameLayout {
	protected Context mContext;
	protected RelativeLayout parentLayout;
	protected OnViewListener mViewListener;
	protected boolean mIsLandscape;
	private boolean mInited;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		// Read once here, so it is not updated if the screen turns later.
		mIsLandscape = Ut.isScreenLandscape(context);
		setBackgroundColor(0x80000000);
		parentLayout = new RelativeLayout(context);
		addView(parentLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
	}

	public abstract void initView(Context context);

	public void setOnViewListener(OnViewListener aListener) {
		mViewListener = aListener;
	}

	protected void ensureInit() {
		if (!mInited) {
			// The flag is set before initView runs, so a call to ensureInit from inside initView
			// does not build the card twice.
			mInited = true;
			initView(mContext);
		}
	}

	public void hideImm(View aView) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(aView.getWindowToken(), 0);
		}
	}

	public int dpToPx(int aDp) {
		return DensityUtil.dp2px(mContext, aDp);
	}
}
