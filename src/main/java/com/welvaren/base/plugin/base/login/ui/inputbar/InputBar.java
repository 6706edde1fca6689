/*
 * Builds one horizontal input row in code: a title, a single-line field taking all spare width,
 * and two square icon buttons for clearing and dropping. A TextWatcher runs after each edit. It
 * first offers the text to the optional OnTextChangeListener, and only when that does not return
 * true does it show the clear button, for non-empty text while clearing is enabled. Subclasses
 * change the public widgets after this constructor, and btnDrop gets no click listener here.
 */
package com.welvaren.base.plugin.base.login.ui.inputbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.BaseResourceUtils;
import com.welvaren.base.plugin.base.utils.DensityUtil;

/**
 * One input row: title, text field, clear button and a drop button for a list. layoutTop is the
 * row that callers add to their layout.
 */
public class InputBar {
	/** Height of the row in dp. */
	public static final int BAR_HEIGHT = 45;
	public static final int COLOR_LINE = 0xFFDADADA;

	public interface OnTextChangeListener {
		/**
		 * Called after each change of the text. Returning true means the change was handled and
		 * the bar leaves its clear button as it is.
		 */
		boolean onTextChange(InputBar inputBar, CharSequence text);
	}

	public final LinearLayout layoutTop;
	public final TextView tvTitle;
	public final EditText edtInput;
	public final ImageButton btnClear;
	public final ImageButton btnDrop;
	public final Drawable drawableUp;
	public final Drawable drawableDown;
	/** False while the text was set by the SDK and not yet edited by the user. */
	public boolean hasChangeText = true;

	private OnTextChangeListener mOnTextChangeListener;
	private boolean mClearEnabled = true;

	public InputBar(Context aContext, String aTitle) {
		layoutTop = new LinearLayout(aContext);
		layoutTop.setOrientation(LinearLayout.HORIZONTAL);
		layoutTop.setGravity(Gravity.CENTER_VERTICAL);
		// The row height comes from BAR_HEIGHT: at density 2.0, 45 dp gives 90 px.
		layoutTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dp2px(aContext, BAR_HEIGHT)));

		tvTitle = new TextView(aContext);
		tvTitle.setText(aTitle);
		tvTitle.setTextColor(0xFF1F1F1F);
		// The size is set in pixels from a dp value, so it follows screen density but not the
		// user's font scale.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(aContext, 16));
		tvTitle.setPadding(DensityUtil.dp2px(aContext, 10), 0, DensityUtil.dp2px(aContext, 10), 0);
		layoutTop.addView(tvTitle);

		edtInput = new EditText(aContext);
		edtInput.setSingleLine(true);
		edtInput.setBackground(null);
		edtInput.setTextColor(0xFF1F1F1F);
		edtInput.setHintTextColor(0xFFA5A5A5);
		edtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(aContext, 16));
		// A width of 0 with weight 1 gives the field all the width left after the title and the
		// buttons.
		layoutTop.addView(edtInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		int iconSize = DensityUtil.dp2px(aContext, 30);
		btnClear = createIconButton(aContext, BaseResourceUtils.getDrawable("base_login_btn_clear.png"), iconSize);
		// Starts hidden because the new field is empty.
		btnClear.setVisibility(View.GONE);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, which hides this button again unless
				// the listener returns true.
				edtInput.setText("");
			}
		});
		layoutTop.addView(btnClear);

		drawableUp = BaseResourceUtils.getDrawable("base_login_arrow_up.png");
		drawableDown = BaseResourceUtils.getDrawable("base_login_arrow_down.png");
		btnDrop = createIconButton(aContext, drawableDown, iconSize);
		layoutTop.addView(btnDrop);

		edtInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A listener returning true takes over: the clear button keeps its current
				// visibility, even when the text became empty.
				if (mOnTextChangeListener != null && mOnTextChangeListener.onTextChange(InputBar.this, s)) {
					return;
				}
				btnClear.setVisibility(mClearEnabled && s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	private static ImageButton createIconButton(Context aContext, Drawable aDrawable, int aSize) {
		ImageButton button = new ImageButton(aContext);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button.setImageDrawable(aDrawable);
		// The padding is a sixth of the side on every edge, by integer division: a 90 px button
		// gets 15 px, leaving 60 px for the icon.
		button.setPadding(aSize / 6, aSize / 6, aSize / 6, aSize / 6);
		button.setLayoutParams(new LinearLayout.LayoutParams(aSize, aSize));
		return button;
	}

	public void setOnTextChangeListener(OnTextChangeListener aListener) {
		mOnTextChangeListener = aListener;
	}

	public void enableClearBtn(boolean aEnable) {
		mClearEnabled = aEnable;
		// Disabling hides the button at once. Enabling only lets the next text change show it
		// again.
		if (!aEnable) {
			btnClear.setVisibility(View.GONE);
		}
	}
}
