/*
 * Builds the "welcome back" login panel entirely in code, switches it between three arrangements
 * and reports taps to the inherited view listener. initView creates every child view once and
 * attaches only the content column to parentLayout, so it must run before any show method. Each
 * show...Real method detaches the shared views and re-adds them in a new order. The two list
 * arrangements show a horizontal header row, a list of account-binding rows, a hint and the
 * continue button; the normal arrangement shows a large centred avatar, the greeting, the
 * switch-account image and the continue button. The list adapter rebuilds static parallel lists of
 * icon names, arrow names and labels, and the row click handler maps the icon name stored on a row
 * back to a component id.
 */
package com.welvaren.plugin.base.login.view.welback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.BaseLanguageUtils;
import com.welvaren.base.plugin.base.init.resource.BaseResourceUtils;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.ViewFrame;
import com.welvaren.base.plugin.base.login.ui.enums.ViewEnum;
import com.welvaren.base.plugin.base.login.ui.inputbar.InputBar;
import com.welvaren.base.plugin.base.login.view.welback.ui.BaseViewWelBack;
import com.welvaren.base.plugin.base.third.ThirdUIController;
import com.welvaren.base.plugin.base.third.ui.base.BaseLoginBtnInfo;
import com.welvaren.base.plugin.base.utils.DensityUtil;
import com.welvaren.base.plugin.base.utils.UiUtils;
import com.welvaren.plugin.base.init.config.WelvarenPlatLocalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎回来界面
 */
public class WelBackLoginView extends BaseViewWelBack {

    /*主要布局*/
    private LinearLayout contentLayout;
    /*切换账号按钮*/
    private ImageView switchAccountButton;
    /*切换账号UI*/
    private LinearLayout switchLayout;
    /*头像*/
    private ImageView avatarView;
    /*欢迎文字*/
    private TextView welcomeText;
    /*切换账号文字*/
    private TextView switchText;
    /*切换账号箭头*/
    private ImageView switchIcon;
    /*第一个上分割线*/
    private View topDivider;
    /*第二个下分割线*/
    private View bottomDivider;
    /*头像，欢迎文字,切换账号按钮布局*/
    private LinearLayout topRow;

    /*绑定4399及第三方文字*/
    private TextView bindTipText;
    /*继续游戏按钮*/
    private Button continueButton;

    /*绑定账号列表*/
    private ListView accountList;

    /*存放帐号名等信息*/
    private RelativeLayout useButtonLayout;

    // 绑定账户名列表中的头像名字数组
    private static ArrayList<String> bindIconNames = null;
    // 绑定账户名列表中的箭头图标名列表
    private static ArrayList<String> arrowIconNames = null;
    // 绑定账户名列表中的帐号名列表
    private static ArrayList<String> bindLabels = null;

    /**
     * 切换账号，继续游戏点击
     */
    private OnClickListener switchClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes by view identity. The switch image, the switch arrow and the switch text all
            // send the switch component, and the continue button sends the confirm component. When
            // no listener is set, the tap is dropped.
            if (v == switchAccountButton || v == switchIcon || v == switchText) {
                if (mViewListener != null) {
                    mViewListener.onClick(ViewEnum.getViewWelBack(), ViewEnum.getComponentBtnSwitch(), false, null);
                }
            } else if (v == continueButton) {
                if (mViewListener != null) {
                    mViewListener.onClick(ViewEnum.getViewWelBack(), ViewEnum.getComponentBtnConfirm(), false, null);
                }
            }
        }
    };
    /**
     * 绑定列表项及右侧箭头点击监听
     */
    private OnClickListener bindItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both the row layout (tagged in getView) and the arrow button (tagged in the holder
            // constructor) carry the same holder, so tapping either one resolves to the same row.
            // A view without a holder tag is ignored.
            AccountItemHolder holder = (AccountItemHolder) v.getTag();
            if (holder == null)
                return;

            // The tag is the icon file name that getView wrote; if getView never filled this row,
            // the tag is still the holder object, whose string matches no check. The first check
            // matches both platform icon names (with and without the hide flag) because both
            // contain that substring, so either one sends the email component. None of the
            // third-party icon names contain that substring, so the order of the checks is safe.
            String iconName = holder.bindIcon.getTag().toString();
            if (iconName.contains("4399")) {
                if (mViewListener != null) {
                    mViewListener.onClick(ViewEnum.getViewWelBack(), ViewEnum.getComponentBtnEmail(), false, null);
                }
            } else if (iconName.contains("facebook")) {
                if (mViewListener != null) {
                    mViewListener.onClick(ViewEnum.getViewWelBack(), ViewEnum.getComponentBtnFacebook(), false, null);
                }
            } else if (iconName.contains("google")) {
                if (mViewListener != null) {
                    mViewListener.onClick(ViewEnum.getViewWelBack(), ViewEnum.getComponentBtnGoogle(), false, null);
                }
            } else if (iconName.contains("apple")) {
                if (mViewListener != null) {
                    mViewListener.onClick(ViewEnum.getViewWelBack(), ViewEnum.getComponentBtnApple(), false, null);
                }
            }
        }
    };

    /**
     * Everything else comes from the base class, which supplies mContext, parentLayout,
     * mIsLandscape and mViewListener used below.
     */
    public WelBackLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {

        //填充主View
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The content column is a fixed 350dp wide and wraps its height; every later arrangement
        // is laid out inside this width.
        LayoutParams contentLayoutParams = new LayoutParams(DensityUtil.dp2px(mContext, 350), LayoutParams.WRAP_CONTENT);

        contentLayout.setLayoutParams(contentLayoutParams);
        parentLayout.addView(contentLayout);

        // Gives the parent a white background with 4dp rounded corners; the content column itself
        // gets no background.
        UiUtils.setRadiusRectangle(parentLayout, "#FFFFFFFF", DensityUtil.dp2px(context, 4));

        //初始化头像
        avatarView = new ImageView(context);
        LayoutParams avatarViewParams = new LayoutParams(DensityUtil.dp2px(mContext, 80), DensityUtil.dp2px(mContext, 80));
        avatarViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        avatarViewParams.topMargin = DensityUtil.dp2px(mContext, 15);
        avatarView.setLayoutParams(avatarViewParams);
        // The avatar starts at 80dp and centred. The list arrangements shrink it to 40dp, and the
        // normal arrangement restores these same values.
        avatarView.setImageDrawable(BaseResourceUtils.getDrawable("base_login_user.png"));

        //欢迎文字
        welcomeText = new TextView(context);
        LayoutParams welcomeTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        welcomeTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        welcomeTextParams.topMargin = DensityUtil.dp2px(mContext, 15);
        welcomeText.setLayoutParams(welcomeTextParams);
        // This is placeholder text; every show method replaces it with the greeting and the
        // current username.
        welcomeText.setText("UserName");
        welcomeText.setTextColor(Color.parseColor("#747474"));
        // All text sizes in this file pass a dp-converted pixel value with COMPLEX_UNIT_PX. They
        // therefore scale with screen density but ignore the user's font-scale setting.
        welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(mContext, 16));

        //切换账号按钮
        switchAccountButton = new ImageView(context);
        LayoutParams switchAccountButtonParams = new LayoutParams(DensityUtil.dp2px(mContext, 160), DensityUtil.dp2px(mContext, 40));
        switchAccountButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
        switchAccountButtonParams.topMargin = DensityUtil.dp2px(mContext, 15);
        switchAccountButton.setLayoutParams(switchAccountButtonParams);
        // The button gets two image names. It appears only in the normal arrangement, where it
        // takes the place of switchLayout.
        switchAccountButton.setImageDrawable(BaseResourceUtils.getDrawable("base_login_switch_account.png", "base_login_switch_account_pressed.png"));
        switchAccountButton.setOnClickListener(switchClickListener);

        //第一次分割线
        topDivider = new View(context);
        LayoutParams topDividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 1));
        topDividerParams.topMargin = DensityUtil.dp2px(mContext, 5);
        topDivider.setLayoutParams(topDividerParams);
        topDivider.setBackgroundColor(InputBar.COLOR_LINE);

        //头像，欢迎文字及切换账号按钮布局
        topRow = new LinearLayout(context);
        // This horizontal header is used only by the two list arrangements, which refill it each
        // time they run.
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams topRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topRowParams.topMargin = DensityUtil.dp2px(mContext, 20);
        topRow.setLayoutParams(topRowParams);

        //切换账号UI
        switchLayout = new LinearLayout(context);
        LayoutParams switchLayoutParams;

        // In landscape, the switch text and arrow sit side by side; in portrait, they stack with
        // 10dp right padding. The list arrangements later replace these params with a 90x40dp
        // slot, but the orientation and padding chosen here remain.
        if (mIsLandscape) {
            switchLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            switchLayout.setOrientation(LinearLayout.HORIZONTAL);
            switchLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            switchLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            switchLayout.setOrientation(LinearLayout.VERTICAL);
            switchLayoutParams.gravity = Gravity.CENTER;
            int rightPadding = DensityUtil.dp2px(mContext, 10);
            switchLayout.setPadding(0, 0, rightPadding, 0);
        }

        switchLayout.setLayoutParams(switchLayoutParams);

        //切换账号文字
        switchText = new TextView(context);
        LayoutParams switchTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (mIsLandscape) {
            switchTextParams.gravity = Gravity.CENTER_VERTICAL;
            switchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(mContext, 16));
        } else {
            switchTextParams.gravity = Gravity.CENTER;
            switchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(mContext, 15));
        }
        switchText.setLayoutParams(switchTextParams);
        switchText.setText(BaseLanguageUtils.getValue("\u5207\u63db\u5e33\u865f"));
        switchText.setTextColor(Color.parseColor("#747474"));
        // The text, the arrow and switchAccountButton share switchClickListener, so a tap on any
        // of them sends the same switch event.
        switchText.setOnClickListener(switchClickListener);

        //切换账号箭头icon
        switchIcon = new ImageView(context);
        LayoutParams switchIconParams;
        if (mIsLandscape) {
            // In landscape, the arrow is 20dp with a 5dp gap after the text; in portrait, it is
            // 15dp and centred below the text.
            switchIconParams = new LayoutParams(DensityUtil.dp2px(mContext, 20), DensityUtil.dp2px(mContext, 20));
            switchIconParams.gravity = Gravity.CENTER_VERTICAL;
            switchIconParams.leftMargin = DensityUtil.dp2px(mContext, 5);
        } else {
            switchIconParams = new LayoutParams(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 15));
            switchIconParams.gravity = Gravity.CENTER;
        }
        switchIcon.setLayoutParams(switchIconParams);
        switchIcon.setImageDrawable(BaseResourceUtils.getDrawable("icon_switch.png"));
        switchIcon.setOnClickListener(switchClickListener);

        switchLayout.addView(switchText);
        switchLayout.addView(switchIcon);

        //绑定4399及第三方账号列表布局
        accountList = new ListView(context);
        // The fixed 120dp height fits about three 40dp rows, less the 1dp dividers, so more
        // entries make the list scroll; the scrollbar is kept visible.
        LayoutParams bindListParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 120));
        accountList.setLayoutParams(bindListParams);
        AccountListAdapter accountListAdapter = new AccountListAdapter();
        accountList.setAdapter(accountListAdapter);
        // Draws a 1dp light grey line between rows. The transparent cache hint and zero-length
        // fading edge keep the list from filling or shading while it scrolls.
        accountList.setDivider(new ColorDrawable(0xFFDADADA));
        accountList.setDividerHeight(DensityUtil.dp2px(mContext, 1));
        accountList.setCacheColorHint(Color.TRANSPARENT);
        accountList.setFadingEdgeLength(0);
        accountList.setScrollbarFadingEnabled(false);
        accountList.setVerticalScrollBarEnabled(true);

        //第二次分割线
        bottomDivider = new View(context);
        LayoutParams bottomDividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 1));
        // A zero top margin puts this divider flush under the list.
        bottomDividerParams.topMargin = DensityUtil.dp2px(mContext, 0);
        bottomDivider.setLayoutParams(bottomDividerParams);
        bottomDivider.setBackgroundColor(InputBar.COLOR_LINE);

        //绑定4399及第三方文字
        bindTipText = new TextView(context);
        LayoutParams bindTipTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bindTipTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        bindTipTextParams.topMargin = DensityUtil.dp2px(mContext, 5);
        bindTipText.setLayoutParams(bindTipTextParams);
        bindTipText.setText(BaseLanguageUtils.getValue("\u7d81\u5b9a\u5e33\u865f\u53ef\u4ee5\u4fdd\u8b77\u60a8\u7684\u904a\u6232\u6578\u64da\u4e0d\u6703\u4e1f\u5931"));
        bindTipText.setTextColor(Color.parseColor("#747474"));
        bindTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(mContext, 16));

        //继续游戏按钮
        continueButton = new Button(context);
        LayoutParams continueButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 40));
        continueButtonParams.topMargin = DensityUtil.dp2px(mContext, 15);
        continueButtonParams.leftMargin = DensityUtil.dp2px(mContext, 20);
        continueButtonParams.rightMargin = DensityUtil.dp2px(mContext, 20);
        continueButtonParams.bottomMargin = DensityUtil.dp2px(mContext, 15);
        continueButton.setLayoutParams(continueButtonParams);

        // The label is 20dp and white; zeroing the padding lets it fit vertically inside the 40dp
        // button height.
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(mContext, 20));
        continueButton.setTextColor(Color.WHITE);
        continueButton.setText(BaseLanguageUtils.getValue("\u7e7c\u7e8c\u904a\u6232"));
        continueButton.setPadding(0, 0, 0, 0);
        // Each gradient has two identical colours, so each is a solid fill. The idle and click
        // colours come from ViewFrame theme constants, and both fills use 3dp corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ViewFrame.THEME_COLOR_UN_CLICK, ViewFrame.THEME_COLOR_UN_CLICK});
        GradientDrawable gradientPressDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ViewFrame.THEME_COLOR_CLICK, ViewFrame.THEME_COLOR_CLICK});
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(mContext, 3));
        gradientPressDrawable.setCornerRadius(DensityUtil.dp2px(mContext, 3));
        // BaseResourceUtils combines the idle drawable and the click drawable into the button
        // background.
        continueButton.setBackgroundDrawable(BaseResourceUtils.getDrawable(gradientDrawable, gradientPressDrawable));
        continueButton.setOnClickListener(switchClickListener);

    }

    /**
     * 显示带绑定列表及切换账号入口的欢迎回来界面
     */
    @Override
    protected void showTempWelBackViewReal() {

        // A view can have only one parent, and addView throws IllegalStateException for a child
        // that still has one. For that reason, topRow and contentLayout are both emptied before
        // their shared children are attached again. avatarView and welcomeText may still sit in
        // contentLayout from the normal arrangement.
        if (topRow != null) {
            //重新开始添加的时候全部都先remove掉
            topRow.removeAllViews();
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }

            //头像
            LayoutParams avatarViewParams = new LayoutParams(DensityUtil.dp2px(mContext, 40), DensityUtil.dp2px(mContext, 40));
            // Shrinks the avatar to 40dp with a 20dp left inset so it fits in the header row.
            avatarViewParams.leftMargin = DensityUtil.dp2px(mContext, 20);
            avatarView.setLayoutParams(avatarViewParams);
            topRow.addView(avatarView);
            // 欢迎文字
            LayoutParams welcomeTextParams = new LayoutParams(DensityUtil.dp2px(mContext, 190), DensityUtil.dp2px(mContext, 40));
            // The greeting gets a 190x40dp slot for two lines: the localized phrase and a
            // full-width comma, then a line break and the username from the login adapter's user
            // info.
            welcomeTextParams.leftMargin = DensityUtil.dp2px(mContext, 10);
            welcomeText.setLayoutParams(welcomeTextParams);
            welcomeText.setText(BaseLanguageUtils.getValue("\u6b61\u8fce\u56de\u4f86") + "\uff0c\n" + BaseLoginAdapterImpl.getInstance().getUserInfo().username);
            topRow.addView(welcomeText);
            // The greeting is left-aligned here, unlike the centred greeting of the normal
            // arrangement.
            welcomeText.setGravity(Gravity.LEFT);
            //切换账号按钮
            LayoutParams switchLayoutParams = new LayoutParams(DensityUtil.dp2px(mContext, 90), DensityUtil.dp2px(mContext, 40));
            switchLayoutParams.rightMargin = DensityUtil.dp2px(mContext, 20);

            // Replaces the params set in initView with a fixed 90x40dp slot and a 20dp right
            // margin.
            switchLayout.setLayoutParams(switchLayoutParams);
            topRow.addView(switchLayout);

        }

        // Clears contentLayout again so this block also stands on its own when the header block
        // was skipped. Top to bottom the order is header, divider with a 15dp margin, list,
        // divider, hint and button.
        if (contentLayout != null) {
            LayoutParams topDividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 1));
            topDividerParams.topMargin = DensityUtil.dp2px(mContext, 15);
            topDivider.setLayoutParams(topDividerParams);

            contentLayout.removeAllViews();
            contentLayout.addView(topRow);
            contentLayout.addView(topDivider);
            contentLayout.addView(accountList);
            contentLayout.addView(bottomDivider);
            contentLayout.addView(bindTipText);
            contentLayout.addView(continueButton);
        }

        // Shows the switch entry; the bind variant runs the same steps but hides it.
        switchLayout.setVisibility(View.VISIBLE);

    }


    /**
     * 显示带绑定列表、隐藏切换账号入口的欢迎回来界面
     */
    @Override
    protected void showTempBindWelBackViewReal() {

        // Runs the same steps as showTempWelBackViewReal; only the final visibility of
        // switchLayout differs.
        if (topRow != null) {
            //重新开始添加的时候全部都先remove掉
            topRow.removeAllViews();
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }

            //头像
            LayoutParams avatarViewParams = new LayoutParams(DensityUtil.dp2px(mContext, 40), DensityUtil.dp2px(mContext, 40));
            avatarViewParams.leftMargin = DensityUtil.dp2px(mContext, 20);
            avatarView.setLayoutParams(avatarViewParams);
            topRow.addView(avatarView);
            // 欢迎文字
            LayoutParams welcomeTextParams = new LayoutParams(DensityUtil.dp2px(mContext, 190), DensityUtil.dp2px(mContext, 40));
            welcomeTextParams.leftMargin = DensityUtil.dp2px(mContext, 10);
            welcomeText.setLayoutParams(welcomeTextParams);
            welcomeText.setText(BaseLanguageUtils.getValue("\u6b61\u8fce\u56de\u4f86") + "\uff0c\n" + BaseLoginAdapterImpl.getInstance().getUserInfo().username);
            topRow.addView(welcomeText);
            welcomeText.setGravity(Gravity.LEFT);
            //切换账号按钮
            LayoutParams switchLayoutParams = new LayoutParams(DensityUtil.dp2px(mContext, 90), DensityUtil.dp2px(mContext, 40));
            switchLayoutParams.rightMargin = DensityUtil.dp2px(mContext, 20);

            switchLayout.setLayoutParams(switchLayoutParams);
            topRow.addView(switchLayout);

        }

        if (contentLayout != null) {
            LayoutParams topDividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 1));
            topDividerParams.topMargin = DensityUtil.dp2px(mContext, 15);
            topDivider.setLayoutParams(topDividerParams);

            contentLayout.removeAllViews();
            contentLayout.addView(topRow);
            contentLayout.addView(topDivider);
            contentLayout.addView(accountList);
            contentLayout.addView(bottomDivider);
            contentLayout.addView(bindTipText);
            contentLayout.addView(continueButton);
        }

        // GONE takes the slot out of the layout entirely, so the header shows only the avatar and
        // greeting, and the switch text and arrow cannot be tapped.
        switchLayout.setVisibility(View.GONE);

    }


    /**
     * 显示普通的欢迎回来界面
     */
    @Override
    protected void showNormalWelBackViewReal() {
        // Emptying topRow frees avatarView and welcomeText so they can be added to contentLayout
        // directly. switchLayout is freed as well but is not used in this arrangement.
        if (topRow != null) {
            //重新开始添加的时候全部都先remove掉
            topRow.removeAllViews();
        }
        if (contentLayout != null) {

            // The divider sits 5dp below the switch image here, compared with 15dp in the list
            // arrangements.
            LayoutParams topDividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 1));
            topDividerParams.topMargin = DensityUtil.dp2px(mContext, 5);
            topDivider.setLayoutParams(topDividerParams);

            // Restores the sizes from initView: an 80dp centred avatar and a wrapped, centred
            // greeting.
            LayoutParams avatarViewParams = new LayoutParams(DensityUtil.dp2px(mContext, 80), DensityUtil.dp2px(mContext, 80));
            avatarViewParams.gravity = Gravity.CENTER_HORIZONTAL;
            avatarViewParams.topMargin = DensityUtil.dp2px(mContext, 15);
            avatarView.setLayoutParams(avatarViewParams);

            LayoutParams welcomeTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            welcomeTextParams.gravity = Gravity.CENTER_HORIZONTAL;
            welcomeTextParams.topMargin = DensityUtil.dp2px(mContext, 15);
            welcomeText.setLayoutParams(welcomeTextParams);
            welcomeText.setGravity(Gravity.CENTER);
            // This greeting puts only a line break, without the full-width comma, before the
            // username.
            welcomeText.setText(BaseLanguageUtils.getValue("\u6b61\u8fce\u56de\u4f86") + "\n" + BaseLoginAdapterImpl.getInstance().getUserInfo().username);

            // The order is avatar, greeting, switch image, divider and continue button; there is
            // no list and no hint.
            contentLayout.removeAllViews();
            contentLayout.addView(avatarView);
            contentLayout.addView(welcomeText);
            contentLayout.addView(switchAccountButton);
            contentLayout.addView(topDivider);
            contentLayout.addView(continueButton);
        }

    }

    /**
     * 账户名列表中的适配器
     */
    private class AccountListAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            // Before getView has run, the count is one platform entry plus one for each shown
            // third-party type. For example, with google and facebook shown and apple hidden, 1 +
            // 1 + 1 = 3. Once getView has filled the static bindIconNames, its size replaces that
            // sum.
            int count = 1;
            if (ThirdUIController.getInstance().getLoginBtnShow("google")) {
                count++;
            }
            if (ThirdUIController.getInstance().getLoginBtnShow("facebook")) {
                count++;
            }
            if (ThirdUIController.getInstance().getLoginBtnShow("apple")) {
                count++;
            }

            if (bindIconNames != null) {
                count = bindIconNames.size();
            }
            return count;
        }

        // 获取一项对象，现实不做处理
        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed; nothing in this file reads it.
            return position;
        }

        // 获取列表中 一项的ID，本实现中不做处理
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountItemHolder holder;

            // Standard row recycling: a new holder is built only when there is no convertView. The
            // holder travels in the row's tag, which is also where the click handler reads it.
            View itemView = convertView;
            if (itemView == null) {
                holder = new AccountItemHolder(accountList.getContext());
                itemView = holder.itemLayout;
                itemView.setTag(holder);
            } else {
                holder = (AccountItemHolder) itemView.getTag();
            }
            // The static lists are rebuilt on every call, for every row, and are shared by all
            // instances of this view. Index i in each of the three lists describes row i.
            bindIconNames = new ArrayList<String>();
            arrowIconNames = new ArrayList<String>();
            bindLabels = new ArrayList<String>();

            // 绑定账号时的文字
            if (WelvarenPlatLocalConfig.sIsHide4399) {
                // When the config hide flag is set, the first row uses the alternative platform
                // icon and a localized email label; otherwise it uses the platform icon with
                // literal English text. This first row is always present, which matches the
                // starting 1 in getCount.
                bindIconNames.add("binding_without_4399.png");// 绑定游戏账号图标
                bindLabels.add(BaseLanguageUtils.getValue("Bind Email"));
            } else {
                bindIconNames.add("4399_binding.png");// 绑定4399图标
                bindLabels.add("Bind 4399");// 绑定4399
            }
            arrowIconNames.add("icon_go_bing.png");// 绑定4399箭头

            // 获取当前展示的第三方账号列表
            List<BaseLoginBtnInfo> list = ThirdUIController.getInstance().getVisibleLoginBtnList();
            // Skips null entries and entries that are not shown. Each remaining entry appends the
            // web-bind arrow, and each of the three known types also appends its icon and label.
            for (BaseLoginBtnInfo info : list) {
                if (info == null || !info.isShow()) {
                    continue;
                }
                // Labels go through BaseLanguageUtils only when the hide flag is set; otherwise
                // they are literal English text.
                if ("google".equals(info.getLoginType())) {
                    bindIconNames.add("google_binding.png");// 绑定google图标
                    if (WelvarenPlatLocalConfig.sIsHide4399) {
                        bindLabels.add(BaseLanguageUtils.getValue("Bind Google"));
                    } else {
                        bindLabels.add("Bind Google");// 绑定google
                    }
                } else if ("facebook".equals(info.getLoginType())) {
                    bindIconNames.add("facebook_binding.png");// 绑定facebook图标
                    if (WelvarenPlatLocalConfig.sIsHide4399) {
                        bindLabels.add(BaseLanguageUtils.getValue("Bind FB"));
                    } else {
                        bindLabels.add("Bind FB");// 绑定facebook
                    }

                } else if ("apple".equals(info.getLoginType())) {
                    bindIconNames.add("apple_binding.png");// 绑定apple图标
                    if (WelvarenPlatLocalConfig.sIsHide4399) {
                        bindLabels.add(BaseLanguageUtils.getValue("Bind Apple"));
                    } else {
                        bindLabels.add("Bind Apple");// 绑定apple

                    }

                }

                arrowIconNames.add("icon_go_web_bind.png");// 绑定第三方箭头
            }

            // 第三方界面显示列表中的内容设置
            if (bindIconNames != null && position < bindIconNames.size()) {
                // The position guard leaves a recycled row untouched when the rebuilt list is
                // shorter than the position. Storing iconName in the icon's tag is what the click
                // handler later matches against.
                String iconName = bindIconNames.get(position);
                String iconArrowName = arrowIconNames.get(position);
                String accName = bindLabels.get(position);

                holder.nameText.setText(accName);
                holder.bindIcon.setTag(iconName);
                holder.bindIcon.setImageDrawable(BaseResourceUtils.getDrawable(iconName));
                holder.arrowButton.setImageDrawable(BaseResourceUtils.getDrawable(iconArrowName));
            }

            return itemView;
        }

    }

    /**
     * 账号绑定信息栏的holder记录资源等信息
     *
     */
    private class AccountItemHolder {
        final ImageView bindIcon;
        final ImageButton arrowButton;
        final RelativeLayout itemLayout;
        final TextView nameText;
        /**
         * This single field is reassigned for each child, so after construction it holds the arrow
         * button's params.
         */
        RelativeLayout.LayoutParams itemParams;

        AccountItemHolder(Context context) {
            itemLayout = new RelativeLayout(context);
            // The row uses AbsListView.LayoutParams because it lives in a ListView, and it is 40dp
            // tall across the full width.
            itemLayout.setLayoutParams(new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 40)));
            // The row background is built by BaseResourceUtils from a transparent drawable and a
            // light grey one.
            itemLayout.setBackgroundDrawable(BaseResourceUtils.getDrawable(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xFFEEEEEE)));
            itemLayout.setOnClickListener(bindItemClickListener);
            // Every holder overwrites useButtonLayout, so it ends up pointing at the most recently
            // built row.
            useButtonLayout = itemLayout;

            final TextView textView = new TextView(context);
            // The id is set before the icon's RIGHT_OF rule refers to it. RelativeLayout resolves
            // that rule among its own children only.
            textView.setId(111111);
            // The name label is 85dp wide, pinned left with a 15dp inset and centred vertically.
            itemParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(mContext, 85), LayoutParams.WRAP_CONTENT);
            itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            itemParams.addRule(RelativeLayout.CENTER_VERTICAL);
            itemParams.leftMargin = DensityUtil.dp2px(mContext, 15);
            textView.setLayoutParams(itemParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DensityUtil.dp2px(mContext, 16));
            textView.setTextColor(0xff1f1f1f);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText("UserName");
            nameText = textView;

            useButtonLayout.addView(nameText, itemParams);

            final ImageView imageView = new ImageView(context);

            // The icon is 160dp wide, takes the full row height and sits 8dp to the right of the
            // name.
            itemParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(mContext, 160), LayoutParams.MATCH_PARENT);
            itemParams.leftMargin = DensityUtil.dp2px(mContext, 8);
            itemParams.addRule(RelativeLayout.RIGHT_OF, nameText.getId());
            imageView.setLayoutParams(itemParams);

            bindIcon = imageView;
            // This tag starts as the holder itself; getView replaces it with the icon file name
            // for every row it fills.
            bindIcon.setTag(this);
            useButtonLayout.addView(bindIcon, itemParams);

            final ImageButton imageButton = new ImageButton(context);
            // The arrow button is 45x40dp, pinned right with a 10dp margin. The null background
            // and FIT_XY stretch the arrow image over the whole button.
            itemParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(mContext, 45), DensityUtil.dp2px(mContext,
                    40));
            itemParams.rightMargin = DensityUtil.dp2px(mContext, 10);
            itemParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageButton.setLayoutParams(itemParams);
            imageButton.setBackgroundDrawable(null);
            imageButton.setScaleType(ScaleType.FIT_XY);
            // The arrow shares the row's listener and holder tag, so tapping the arrow behaves
            // exactly like tapping the row.
            imageButton.setOnClickListener(bindItemClickListener);

            arrowButton = imageButton;
            arrowButton.setTag(this);
            useButtonLayout.addView(arrowButton);

        }
    }


}
