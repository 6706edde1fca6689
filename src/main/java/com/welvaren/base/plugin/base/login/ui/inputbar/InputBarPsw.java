/*
 * A password row built on InputBar. Its drop button is hidden, the field masks input and offers a
 * done action, and a toggle added after the clear button switches the field between masked and
 * plain text.
 */
package com.welvaren.base.plugin.base.login.ui.inputbar;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.welvaren.base.plugin.base.init.resource.BaseLanguageUtils;
import com.welvaren.base.plugin.base.utils.DensityUtil;

/**
 * The password row; tgbPsw shows the password while checked and hides it otherwise. The
 * keyboard's action is "done".
 */
public class InputBarPsw extends InputBar {
	public final ToggleButton tgbPsw;

	public InputBarPsw(Context aContext) {
		super(aContext, BaseLanguageUtils.getValue("密碼"));
		btnDrop.setVisibility(View.GONE);
		edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

		tgbPsw = new ToggleButton(aContext);
		tgbPsw.setTextOn(BaseLanguageUtils.getValue("隱藏"));
		tgbPsw.setTextOff(BaseLanguageUtils.getValue("顯示"));
		// Unchecked matches the mask set above, so the first tap unmasks the text.
		tgbPsw.setChecked(false);
		tgbPsw.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(aContext, 12));
		tgbPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edtInput.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
						: PasswordTransformationMethod.getInstance());
				// Puts the cursor back at the end of the text after the switch, so typing
				// continues after the last character.
				edtInput.setSelection(edtInput.getText().length());
			}
		});
		// The toggle has a fixed size of 56 by 36 dp, for example 112 by 72 px at density 2.0.
		layoutTop.addView(tgbPsw, new LinearLayout.LayoutParams(DensityUtil.dp2px(aContext, 56),
				DensityUtil.dp2px(aContext, 36)));
	}
}
