/*
 * Builds a forgot-password panel inside parentLayout and turns its button clicks into listener
 * calls that carry the account name. initView creates every widget once, with the tip text and the
 * resend button hidden. showForgetPwdView and showForgetPwdRepeatView then switch those same
 * widgets between a send state and a resend state by changing layout params, backgrounds, texts
 * and visibility, so initView must run before either of them. Clicks are ignored while
 * mViewListener is null. Otherwise send and resend both pass the trimmed input text and mType as
 * SsjjHaiWaiParams, and differ only in the component id.
 */
package com.welvaren.plugin.base.login.forgetpwd;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.BaseLanguageUtils;
import com.welvaren.base.plugin.base.init.resource.BaseResourceUtils;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.ViewFrame;
import com.welvaren.base.plugin.base.login.ui.enums.ViewEnum;
import com.welvaren.base.plugin.base.login.ui.inputbar.InputBar;
import com.welvaren.base.plugin.base.login.ui.inputbar.InputBarUser;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ui.BaseViewForgetPwd;
import com.welvaren.base.plugin.base.utils.DensityUtil;
import com.welvaren.base.plugin.base.utils.UiUtils;
import com.welvaren.net.SsjjHaiWaiParams;

/**
 * Extends BaseViewForgetPwd, which supplies parentLayout, mContext, mType, mViewListener and the
 * getType/setType pair used below. The two show methods override its methods for the two states.
 */
public class ForgetPwdEmailView extends BaseViewForgetPwd {

    public ForgetPwdEmailView(Context context) {
        super(context);
    }

    private ImageButton backButton;
    /**
     * Its edit field is made non-focusable, so its text is set from code in showForgetPwdView
     * rather than typed, and both send clicks read it.
     */
    private InputBarUser userInput;
    private Button sendButton;
    /**
     * Hidden until showForgetPwdRepeatView runs, and hidden again by showForgetPwdView.
     */
    private Button sendRepeatButton;
    /**
     * Starts GONE; each show method makes it visible and gives it its own text at an 18dp size.
     */
    private TextView tipText;

    /**
     * Root column of the panel; every other widget is nested in it.
     */
    private LinearLayout contentLayout;

    @Override
    public void initView(Context context) {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        contentLayoutParams.topMargin = DensityUtil.dp2px(context, ViewFrame.TITLE_TOP + ViewFrame.TITLE_HEIGTH + ViewFrame.TITLE_BOTTOM);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setPadding(DensityUtil.dp2px(context, ViewFrame.FRAME_PADDING_LEFT), 0, DensityUtil.dp2px(context, ViewFrame.FRAME_PADDING_RIGHT), 0);

        // The column is attached with a fixed 340dp width and wrapped height, centred in
        // parentLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 340.0F), WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        parentLayout.addView(contentLayout, layoutParams);
        // Gives the whole parent a white fill with 4dp rounded corners.
        UiUtils.setRadiusRectangle(parentLayout, "#FFFFFFFF", DensityUtil.dp2px(context, 4.0F));

        LinearLayout layoutTitle = new LinearLayout(mContext);
        // Fixed 50dp title row that holds only the back button.
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, DensityUtil.dp2px(context, 50.0F));
        layoutTitle.setOrientation(LinearLayout.HORIZONTAL);
        layoutTitle.setLayoutParams(topLayoutParams);
        contentLayout.addView(layoutTitle);

        backButton = new ImageButton(context);
        Drawable backDrawable = BaseResourceUtils.getDrawable("base_login_btn_back.png", "base_login_btn_back_pressed.png");
        backButton.setImageDrawable(backDrawable);
        // The 12dp padding on every side enlarges the touch area without enlarging the image. The
        // box is BTN_BACK_SIZE + 24, so after subtracting 2 × 12 the FIT_XY image is drawn at
        // exactly BTN_BACK_SIZE; for example, a 20dp icon would get a 44dp box.
        int padding = DensityUtil.dp2px(context, 12);
        backButton.setPadding(padding, padding, padding, padding);
        layoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        layoutParams.width = DensityUtil.dp2px(context, ViewFrame.BTN_BACK_SIZE + 24);
        layoutParams.height = DensityUtil.dp2px(context, ViewFrame.BTN_BACK_SIZE + 24);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Centres the icon vertically in the title band: TITLE_TOP plus half the spare height
        // (TITLE_HEIGTH − BTN_BACK_SIZE) / 2, minus 12 so that the padding absorbs the offset. The
        // left margin below also subtracts 12 so the image itself lines up with
        // FRAME_PADDING_LEFT.
        layoutParams.topMargin = DensityUtil.dp2px(context, ViewFrame.TITLE_TOP - 12
                + (ViewFrame.TITLE_HEIGTH - ViewFrame.BTN_BACK_SIZE) / 2);
        layoutParams.leftMargin = DensityUtil.dp2px(context, ViewFrame.FRAME_PADDING_LEFT - 12);
        backButton.setLayoutParams(layoutParams);
        // Removing the default button background leaves only the image from BaseResourceUtils
        // visible.
        backButton.setBackground(null);
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        backButton.setOnClickListener(clickListener);
        layoutTitle.addView(backButton);

        LinearLayout layoutInput = new LinearLayout(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        llp.topMargin = DensityUtil.dp2px(context, 1.0F);
        layoutInput.setLayoutParams(llp);
        layoutInput.setOrientation(LinearLayout.VERTICAL);
        layoutInput.setGravity(Gravity.CENTER);
        // Both gradient colours are 0, so the box is transparent, and only the 1dp
        // InputBar.COLOR_LINE stroke with 3dp corners is drawn around the input row.
        GradientDrawable inputBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
        inputBorder.setCornerRadius(DensityUtil.dp2px(context, 3.0F));
        inputBorder.setStroke(DensityUtil.dp2px(context, 1.0F), InputBar.COLOR_LINE);
        layoutInput.setBackgroundDrawable(inputBorder);

        contentLayout.addView(layoutInput);

        // Only layoutTop of the InputBarUser is added to the layout; its edtInput is what the
        // click handler reads. Focus is disabled, so the field can't be edited by typing here.
        userInput = new InputBarUser(context);
        userInput.edtInput.setHint(BaseLanguageUtils.getValue("請輸入手游會員帳號"));
        userInput.edtInput.setFocusable(false);
        layoutInput.addView(userInput.layoutTop);

        LinearLayout layoutTip = new LinearLayout(context);
        layoutTip.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        layoutTip.setOrientation(LinearLayout.HORIZONTAL);
        tipText = new TextView(context);
        llp = new LinearLayout.LayoutParams(WRAP_CONTENT, DensityUtil.dp2px(context, 45.0F));
        llp.topMargin = DensityUtil.dp2px(context, 10.0F);
        llp.bottomMargin = DensityUtil.dp2px(context, 25.0F);
        tipText.setLayoutParams(llp);
        tipText.setPadding(0, 0, 0, 0);
        // The dp2px result is already in pixels and must not be scaled again.
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 12.0F));
        tipText.setTextColor(0xFFFFA5A5);
        tipText.setText(BaseLanguageUtils.getValue("會員規章協議"));
        // Kept GONE until a show method gives it the message for its state. The 45dp height and
        // the 10dp/25dp margins are set now and are not changed later.
        tipText.setVisibility(View.GONE);
        layoutTip.addView(tipText);

        contentLayout.addView(layoutTip);

        LinearLayout layoutBtn = new LinearLayout(context);
        llp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        llp.topMargin = 0;
        layoutBtn.setLayoutParams(llp);
        layoutBtn.setOrientation(LinearLayout.VERTICAL);

        // Its label, layout params and background set here are all replaced by whichever show
        // method runs.
        sendButton = new Button(context);
        llp = new LinearLayout.LayoutParams(MATCH_PARENT, DensityUtil.dp2px(context, 40.0F));
        llp.topMargin = DensityUtil.dp2px(context, 10.0F);
        sendButton.setLayoutParams(llp);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 20.0F));
        sendButton.setTextColor(0xFFFFFFFF);
        sendButton.setText(BaseLanguageUtils.getValue("登入"));
        sendButton.setPadding(0, 0, 0, 0);
        GradientDrawable clickBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ViewFrame.THEME_COLOR_CLICK, ViewFrame.THEME_COLOR_CLICK});
        GradientDrawable unClickBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ViewFrame.THEME_COLOR_UN_CLICK, ViewFrame.THEME_COLOR_UN_CLICK});
        clickBack.setCornerRadius(DensityUtil.dp2px(context, 3.0F));
        unClickBack.setCornerRadius(DensityUtil.dp2px(context, 3.0F));
        // BaseResourceUtils.getDrawable receives the CLICK-coloured drawable first and the
        // UN_CLICK one second; showForgetPwdRepeatView passes them in the opposite order.
        sendButton.setBackgroundDrawable(BaseResourceUtils.getDrawable(clickBack, unClickBack));
        sendButton.setOnClickListener(clickListener);
        layoutBtn.addView(sendButton);

        contentLayout.addView(layoutBtn);

        // Added directly to contentLayout after layoutBtn, so it sits below the send button with
        // 10dp margins above and below.
        sendRepeatButton = new Button(context);
        llp = new LinearLayout.LayoutParams(MATCH_PARENT, DensityUtil.dp2px(context, 40.0F));
        llp.topMargin = DensityUtil.dp2px(context, 10.0F);
        llp.bottomMargin = DensityUtil.dp2px(context, 10.0F);
        sendRepeatButton.setLayoutParams(llp);
        sendRepeatButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 20.0F));
        sendRepeatButton.setTextColor(0xFFFFFFFF);
        sendRepeatButton.setText(BaseLanguageUtils.getValue("重發信件"));
        sendRepeatButton.setPadding(0, 0, 0, 0);
        sendRepeatButton.setVisibility(View.GONE);
        GradientDrawable repeatClickBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ViewFrame.THEME_COLOR_CLICK, ViewFrame.THEME_COLOR_CLICK});
        GradientDrawable repeatUnClickBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ViewFrame.THEME_COLOR_UN_CLICK, ViewFrame.THEME_COLOR_UN_CLICK});
        repeatClickBack.setCornerRadius(DensityUtil.dp2px(context, 3.0F));
        // The 0.5dp grey stroke on both state drawables is the only visual difference from the
        // send button's background.
        repeatClickBack.setStroke(DensityUtil.dp2px(context, 0.5f), 0xFF8D8D8D);
        repeatUnClickBack.setCornerRadius(DensityUtil.dp2px(context, 3.0F));
        repeatUnClickBack.setStroke(DensityUtil.dp2px(context, 0.5f), 0xFF8D8D8D);
        sendRepeatButton.setBackgroundDrawable(BaseResourceUtils.getDrawable(repeatClickBack, repeatUnClickBack));
        sendRepeatButton.setOnClickListener(clickListener);
        contentLayout.addView(sendRepeatButton);
    }

    /**
     * One listener is shared by all three buttons and tells them apart by comparing the clicked
     * view's identity with the fields.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener there is nowhere to report a click, so every click, including
            // back, is dropped.
            if (mViewListener == null) {
                return;
            }
            if (v == backButton) {
                // Back works in two steps. When the type is already 7, it asks the listener to
                // leave this view; otherwise it only calls setType(7), so leaving requires the
                // type to be 7 first.
                if (getType() == 7) {
                    mViewListener.onClick(ViewEnum.getViewForgetPwd(), ViewEnum.getComponentIvBack(), false, null);
                } else {
                    setType(7);
                }
            } else if (v == sendButton) {
                // userName is the trimmed edit text, so "  abc " becomes "abc". An empty field
                // yields an empty string, which is sent unchanged. loginType carries mType as an
                // object.
                SsjjHaiWaiParams p = new SsjjHaiWaiParams();
                p.add("userName", userInput.edtInput.getText().toString().trim());
                p.addObj("loginType", mType);
                mViewListener.onClick(ViewEnum.getViewForgetPwd(), ViewEnum.getComponentBtnSend(), false, p);
            } else if (v == sendRepeatButton) {
                // Same payload as the send branch; only the component id from
                // ViewEnum.getComponentBtnSendRepeat() tells the listener that this is a resend.
                SsjjHaiWaiParams p = new SsjjHaiWaiParams();
                p.add("userName", userInput.edtInput.getText().toString().trim());
                p.addObj("loginType", mType);
                mViewListener.onClick(ViewEnum.getViewForgetPwd(), ViewEnum.getComponentBtnSendRepeat(), false, p);
            }
        }
    };

    @Override
    protected void showForgetPwdView() {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(MATCH_PARENT, DensityUtil.dp2px(mContext, 40.0F));
        llp.topMargin = DensityUtil.dp2px(mContext, 15.0F);
        llp.bottomMargin = DensityUtil.dp2px(mContext, 15.0F);
        sendButton.setLayoutParams(llp);
        GradientDrawable clickBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ViewFrame.THEME_COLOR_CLICK, ViewFrame.THEME_COLOR_CLICK});
        GradientDrawable unClickBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ViewFrame.THEME_COLOR_UN_CLICK, ViewFrame.THEME_COLOR_UN_CLICK});
        clickBack.setCornerRadius(DensityUtil.dp2px(mContext, 3.0F));
        unClickBack.setCornerRadius(DensityUtil.dp2px(mContext, 3.0F));
        sendButton.setBackgroundDrawable(BaseResourceUtils.getDrawable(clickBack, unClickBack));
        sendButton.setText(BaseLanguageUtils.getValue("送信"));

        tipText.setVisibility(View.VISIBLE);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(mContext, 18.0F));
        tipText.setText(BaseLanguageUtils.getValue("將會向您註冊填寫的email信箱中發送信件"));
        tipText.setFocusable(false);

        userInput.layoutTop.setVisibility(View.VISIBLE);
        // The dropdown and the clear button are turned off, so the prefilled name can only be
        // displayed.
        userInput.btnDrop.setVisibility(View.GONE);
        userInput.edtInput.setHint(BaseLanguageUtils.getValue("請輸入手游會員帳號"));
        // Fills the non-focusable field from BaseLoginAdapterImpl.sCurrentUserName; this is the
        // text that both send clicks later read.
        userInput.edtInput.setText(BaseLoginAdapterImpl.sCurrentUserName);
        userInput.enableClearBtn(false);
        // Hiding resend here undoes showForgetPwdRepeatView, so the two methods can be called
        // alternately.
        sendRepeatButton.setVisibility(View.GONE);
    }

    @Override
    protected void showForgetPwdRepeatView() {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(MATCH_PARENT, DensityUtil.dp2px(mContext, 40.0F));
        llp.topMargin = DensityUtil.dp2px(mContext, 25.0F);
        sendButton.setLayoutParams(llp);
        GradientDrawable unClickBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ViewFrame.THEME_COLOR_UN_CLICK, ViewFrame.THEME_COLOR_UN_CLICK});
        GradientDrawable clickBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ViewFrame.THEME_COLOR_CLICK, ViewFrame.THEME_COLOR_CLICK});
        unClickBack.setCornerRadius(DensityUtil.dp2px(mContext, 3.0F));
        clickBack.setCornerRadius(DensityUtil.dp2px(mContext, 3.0F));
        // The argument order is swapped compared with initView and showForgetPwdView, so the CLICK
        // and UN_CLICK colours trade the roles that getDrawable gives its two arguments.
        sendButton.setBackgroundDrawable(BaseResourceUtils.getDrawable(unClickBack, clickBack));
        sendButton.setText(BaseLanguageUtils.getValue("登錄信箱"));

        tipText.setVisibility(View.VISIBLE);
        tipText.setText(BaseLanguageUtils.getValue("信件已寄至您的email信箱，請按照信件內的提示重置密碼"));
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(mContext, 18.0F));
        tipText.setFocusable(false);

        // Only the row is hidden; its text is kept. The resend click still reads the user name
        // shown in the previous state, and showForgetPwdView shows the row again.
        userInput.layoutTop.setVisibility(View.GONE);
        sendRepeatButton.setVisibility(View.VISIBLE);
    }
}
