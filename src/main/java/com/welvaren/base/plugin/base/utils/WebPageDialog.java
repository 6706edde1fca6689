/*
 * Builds a full-screen dialog's whole view tree in code when show(String) is called. The tree is a
 * vertical column with a title bar (title text and an "X" button) above a WebView that fills the
 * remaining height. The URL and dismiss listener come from the constructor and are kept until show
 * runs. Show sets the content, then starts loading the URL, then displays the dialog. The "X"
 * button only dismisses, so any closing work belongs in the listener passed in.
 */
package com.welvaren.base.plugin.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A full-screen dialog showing a web page under a title bar with a close button.
 */
public class WebPageDialog extends Dialog {
	private final String mUrl;

	public WebPageDialog(Context aContext, String aUrl, DialogInterface.OnDismissListener aOnDismiss) {
		// The full-screen light theme without a title bar makes the dialog cover the whole screen,
		// so the built bar is the only header.
		super(aContext, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		mUrl = aUrl;
		// The listener runs on every dismissal, whether it comes from the X button or from another
		// way of closing.
		setOnDismissListener(aOnDismiss);
	}

	public void show(String aTitle) {
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		// An ARGB value with full alpha, so the bar's background is opaque.
		bar.setBackgroundColor(0xFFFF6C00);
		TextView title = new TextView(context);
		title.setText(aTitle);
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		title.setPadding(DensityUtil.dp2px(context, 12), 0, 0, 0);
		// Width 0 with weight 1 gives the title all of the row's width that the button does not
		// take. The 44 dp height, converted to pixels, sets the bar's height.
		bar.addView(title, new LinearLayout.LayoutParams(0, DensityUtil.dp2px(context, 44), 1));
		Button close = new Button(context);
		close.setText("X");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		bar.addView(close);
		root.addView(bar);
		WebView webView = new WebView(context);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing the
		// URL to another app.
		webView.setWebViewClient(new WebViewClient());
		// -1 is MATCH_PARENT. Because the view is added after the bar, it fills the width and the
		// height left below the bar.
		root.addView(webView, new LinearLayout.LayoutParams(-1, -1));
		setContentView(root);
		webView.loadUrl(mUrl);
		show();
	}
}
