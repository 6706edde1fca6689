/*
 * Builds a logout dialog in code as a transparent full-screen FrameLayout holding a centred white
 * rounded card, which stacks a close button, an image frame and a confirm button top to bottom.
 * createView reads the screen orientation first, and that one flag picks every size and margin
 * that differs between landscape and portrait. The image comes from the file at imgUrl, falling
 * back to a bundled picture. The built close button, image frame and confirm button are stored in
 * the inherited btnClose, btnFrame and btnLogout fields.
 */
package com.welvaren.plugin.base.login.logout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.init.resource.BaseLanguageUtils;
import com.welvaren.base.plugin.base.init.resource.BaseResourceUtils;
import com.welvaren.base.plugin.base.login.ui.TopLineView;
import com.welvaren.base.plugin.base.login.ui.ViewFrame;
import com.welvaren.base.plugin.base.login.view.logout.ui.BaseViewLogout;
import com.welvaren.base.plugin.base.utils.DensityUtil;
import com.welvaren.plugin.base.init.config.WelvarenPlatLocalConfig;
import com.welvaren.utils.Ut;

public class LogoutView extends BaseViewLogout {
    /**
     * These three fields are static, so every LogoutView instance shares them, and each createView
     * call overwrites them.
     */
    private static GradientDrawable mNormalBack;
    private static GradientDrawable mPressedBack;
    private static boolean mIsLandscape = false;

    public LogoutView(Context context) {
        super(context);
    }

    @Override
    public ViewGroup createView(Context context, String imgUrl) {

        //确认横竖屏
        mIsLandscape = Ut.isScreenLandscape(context);

        FrameLayout.LayoutParams lp;
        FrameLayout frameLayout;
        FrameLayout logoutView;
        LinearLayout whole;

        //全屏透明根布局
        frameLayout = new FrameLayout(context);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        frameLayout.setLayoutParams(lp);

        //正中布局
        logoutView = new FrameLayout(context);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        if (mIsLandscape) {
            // Landscape takes both card dimensions from ViewFrame constants, while portrait fixes
            // the width at 320dp and takes only the height from ViewFrame.
            lp.width = DensityUtil.dp2px(context, ViewFrame.FRAME_WIDTH_LANDSCAPE);
            lp.height = DensityUtil.dp2px(context, ViewFrame.FRAME_HEIGHT_LANDSCAPE);
        } else {
            lp.width = DensityUtil.dp2px(context, 320f);
            lp.height = DensityUtil.dp2px(context, ViewFrame.FRAME_HEIGHT_PORTRAIL);
        }

        logoutView.setLayoutParams(lp);
        int radius = DensityUtil.dp2px(context, 5f);
        // Both gradient stops are white, so the gradient renders as a flat white fill with the
        // 5dp-derived corner radius.
        GradientDrawable cardBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE,
                Color.WHITE});
        cardBackground.setCornerRadius(radius);

        TopLineView topLineView = new TopLineView(context);
        topLineView.setConner(radius);
        topLineView.setColor(ViewFrame.THEME_COLOR_UN_CLICK);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.height = DensityUtil.dp2px(context, radius) / 3;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        topLineView.setLayoutParams(lp);

        // The card gets its background before the top strip is added, and the strip sits at the
        // top edge, drawn over the card.
        logoutView.setBackgroundDrawable(cardBackground);
        logoutView.addView(topLineView);

        Button logoutViewClose = new Button(context);
        LinearLayout.LayoutParams logoutViewCloseLp = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 40), DensityUtil
                .dp2px(context, 40));
        // The gravity is a LinearLayout parameter, which takes effect because the button is later
        // added to the vertical LinearLayout whole, pushing it to the right edge.
        logoutViewCloseLp.gravity = Gravity.RIGHT;
        logoutViewCloseLp.topMargin = DensityUtil.dp2px(context, 2);
        logoutViewClose.setLayoutParams(logoutViewCloseLp);
        // COMPLEX_UNIT_PX takes the value as raw pixels, so the text scales with screen density
        // from dp2px but not with the user's font-size setting.
        logoutViewClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 20));
        logoutViewClose.setTextColor(0xFF8D8D8D);
        logoutViewClose.setPadding(0, 0, 0, 0);

        logoutViewClose.setBackgroundDrawable(BaseResourceUtils.getDrawable("logout.png"));
        // The built close button is handed to the inherited btnClose field.
        btnClose = logoutViewClose;

        FrameLayout flImg = new FrameLayout(context);
        LinearLayout.LayoutParams llImg;

        if (mIsLandscape) {
            // The image frame is 360dp wide in landscape and 300dp in portrait, matching the
            // confirm button's width in each orientation so the two line up.
            llImg = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 360), DensityUtil.dp2px(context, 180));
            llImg.topMargin = DensityUtil.dp2px(context, 4);
        } else {
            llImg = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 300), DensityUtil.dp2px(context, 180));
            llImg.topMargin = DensityUtil.dp2px(context, 15);
        }
        llImg.gravity = Gravity.CENTER_HORIZONTAL;
        flImg.setLayoutParams(llImg);

        btnFrame = flImg;

        LinearLayout imgLayout = new LinearLayout(context);
        imgLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (mIsLandscape) {
            imgLayout.setPadding(DensityUtil.dp2px(context, 120), DensityUtil.dp2px(context, 120), DensityUtil.dp2px(context, 120), 0);
        } else {
            imgLayout.setPadding(DensityUtil.dp2px(context, 80), DensityUtil.dp2px(context, 80), DensityUtil.dp2px(context, 80), 0);
        }


        Drawable img;
        // A null imgUrl is not equal to "", so it is passed to getDrawableFromFile, and only the
        // exact empty string skips file loading.
        if (!"".equals(imgUrl)) {
            img = BaseResourceUtils.getDrawableFromFile(context, imgUrl);
        } else {
            img = null;
        }

        // Reached both when imgUrl was empty and when loading from the file gave null, and the
        // sIsHide4399 flag picks which bundled image to use.
        if (img == null) {
            String path;
            if (WelvarenPlatLocalConfig.sIsHide4399) {
                path = "base_authlogout_img_without_ssjj.png";
            } else {
                path = "base_authlogout_img_default.png";
            }
            img = BaseResourceUtils.getDrawable(path);
        }
        // If the bundled image also comes back null, the frame is left with no background instead
        // of having a null drawable set.
        if (img != null) {
            flImg.setBackgroundDrawable(img);
        }
        flImg.addView(imgLayout);

        Button logoutViewBtn = new Button(context);
        LinearLayout.LayoutParams logoutViewBtnLp;
        if (mIsLandscape) {
            logoutViewBtnLp = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 360), DensityUtil.dp2px(context, 40));
            logoutViewBtnLp.topMargin = DensityUtil.dp2px(context, 8);
        } else {
            logoutViewBtnLp = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 300), DensityUtil.dp2px(context, 40));
            logoutViewBtnLp.topMargin = DensityUtil.dp2px(context, 15);
        }
        logoutViewBtnLp.gravity = Gravity.CENTER_HORIZONTAL;
        logoutViewBtn.setLayoutParams(logoutViewBtnLp);
        logoutViewBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 20));
        logoutViewBtn.setTextColor(0xFF8D8D8D);
        logoutViewBtn.setText(BaseLanguageUtils.getValue("確認登出"));
        logoutViewBtn.setPadding(0, 0, 0, 0);

        //正常
        mNormalBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
        //按下
        mPressedBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFE7E7E7, 0xFFE7E7E7});

        // Both states use the same 3dp corners and 0.5dp grey stroke, so pressing the button
        // changes only the fill, from white to light grey.
        mNormalBack.setCornerRadius(DensityUtil.dp2px(context, 3));
        mNormalBack.setStroke(DensityUtil.dp2px(context, 0.5f), 0xFF8D8D8D);

        mPressedBack.setCornerRadius(DensityUtil.dp2px(context, 3));
        mPressedBack.setStroke(DensityUtil.dp2px(context, 0.5f), 0xFF8D8D8D);

        // The normal and pressed backgrounds are combined through BaseResourceUtils.getDrawable,
        // and the resulting button is stored in the inherited btnLogout field.
        logoutViewBtn.setBackgroundDrawable(BaseResourceUtils.getDrawable(mNormalBack, mPressedBack));
        btnLogout = logoutViewBtn;

        whole = new LinearLayout(context);
        whole.setOrientation(LinearLayout.VERTICAL);
        whole.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        whole.setPadding(0, 0, 0, 0);
        // The order of these addView calls sets the vertical order inside the card: close button,
        // then image frame, then confirm button.
        whole.addView(logoutViewClose);
        whole.addView(flImg);
        whole.addView(logoutViewBtn);

        logoutView.addView(whole);
        frameLayout.addView(logoutView);

        // The caller receives the transparent root, and the fixed-size card is centred inside it
        // by its CENTER gravity.
        return frameLayout;
    }
}
