/*
 * Builds a small message Dialog entirely in code and returns it unshown, so the caller must call
 * show(). The content is a white, padded, centred column. It holds the title, the message and, if
 * one is given, a second message line, followed by an action button in the theme colour and a grey
 * close button. Both buttons come from createButton, which dismisses the dialog before running the
 * given listener. A listener therefore never has to close the dialog itself.
 */
package com.welvaren.base.plugin.base.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.BaseLanguageUtils;
import com.welvaren.base.plugin.base.login.ui.ViewFrame;
import com.welvaren.base.plugin.base.utils.DensityUtil;

/**
 * Small message dialogs of the SDK.
 */
public class CustomDialogUtil {
	public enum TYPE {
		/** Title, message, an optional second line, one action button and a close button. */
		TYPE_ONE
	}

	/**
	 * Each button closes the dialog after running its listener (either may be null).
	 */
	public static Dialog createCustomDialog(TYPE aType, Activity aActivity, String aTitle, String aMessage,
			String aButtonText, final View.OnClickListener aListener, String aSubMessage,
			final View.OnClickListener aCloseListener) {
		final Dialog dialog = new Dialog(aActivity);
		// Android requires window features to be requested before content is added, so this call
		// must stay ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(aActivity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		// 16 dp is converted to pixels once and used for all four sides.
		int padding = DensityUtil.dp2px(aActivity, 16);
		root.setPadding(padding, padding, padding, padding);
		root.setBackgroundColor(Color.WHITE);
		addText(root, aTitle, 18, 0xFF1F1F1F);
		addText(root, aMessage, 15, 0xFF747474);
		// A null or empty sub message is left out, so the dialog then shows only the title and the
		// message.
		if (aSubMessage != null && aSubMessage.length() > 0) {
			addText(root, aSubMessage, 15, 0xFF747474);
		}
		// The action button uses ViewFrame.THEME_COLOR_UN_CLICK as its background and white text.
		root.addView(createButton(aActivity, dialog, aButtonText, ViewFrame.THEME_COLOR_UN_CLICK, Color.WHITE, aListener));
		// The close label is the text returned by BaseLanguageUtils.getValue for this key. The
		// button has a light grey background and dark text.
		root.addView(createButton(aActivity, dialog, BaseLanguageUtils.getValue("關閉"), 0xFFE7E7E7, 0xFF1F1F1F,
				aCloseListener));
		dialog.setContentView(root);
		return dialog;
	}

	/**
	 * Adds one centred TextView to the column. The size is in sp, since setTextSize with no unit
	 * uses sp, and the colour is an ARGB value with full alpha.
	 */
	private static void addText(LinearLayout aParent, String aText, int aSize, int aColor) {
		TextView text = new TextView(aParent.getContext());
		text.setText(aText);
		text.setTextSize(aSize);
		text.setTextColor(aColor);
		text.setGravity(Gravity.CENTER);
		aParent.addView(text);
	}

	/**
	 * Gives every button the same fixed 240 x 40 dp size and a 10 dp top margin, which separates
	 * it from the view above. A GradientDrawable supplies the background colour with 3 dp rounded
	 * corners.
	 */
	private static Button createButton(Activity aActivity, final Dialog aDialog, String aText, int aColor,
			int aTextColor, final View.OnClickListener aListener) {
		Button button = new Button(aActivity);
		button.setText(aText);
		button.setTextColor(aTextColor);
		GradientDrawable background = new GradientDrawable();
		background.setColor(aColor);
		background.setCornerRadius(DensityUtil.dp2px(aActivity, 3));
		button.setBackground(background);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(aActivity, 240),
				DensityUtil.dp2px(aActivity, 40));
		params.topMargin = DensityUtil.dp2px(aActivity, 10);
		button.setLayoutParams(params);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so the listener can open
				// something new over a closed dialog. A null listener just closes it.
				aDialog.dismiss();
				if (aListener != null) {
					aListener.onClick(v);
				}
			}
		});
		return button;
	}
}
