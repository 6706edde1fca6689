/*
 * An InputBar for the account, titled through BaseLanguageUtils, whose field asks for an
 * email-style keyboard. Its drop button stays visible, unlike the password row's.
 */
package com.welvaren.base.plugin.base.login.ui.inputbar;

import android.content.Context;
import android.text.InputType;

import com.welvaren.base.plugin.base.init.resource.BaseLanguageUtils;

/**
 * The account row; its drop button opens the saved users.
 */
public class InputBarUser extends InputBar {
	public InputBarUser(Context aContext) {
		super(aContext, BaseLanguageUtils.getValue("帳號"));
		edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}
}
