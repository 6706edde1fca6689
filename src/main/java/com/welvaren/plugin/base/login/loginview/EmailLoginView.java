/*
 * Builds a member login and registration form in code on top of BaseViewLogin, and routes taps to
 * email login, email registration, third-party sign-in and guest play. initView creates every
 * widget once and wires them to a few shared listeners. The show...Real methods then restyle those
 * same widgets for login, registration or bind-registration instead of building new ones. A
 * dropdown of saved accounts, fed from mEmailUserList through EmailUserAdapter, lets the user pick
 * an account. Picking one with an access token fills a masked password and sets mIsAutoLogin, and
 * the first real edit undoes that. Submission is gated by the agreement check box and a 6 to 32
 * character password rule.
 */
package com.welvaren.plugin.base.login.loginview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.welvaren.base.plugin.base.init.config.InitConfigManager;
import com.welvaren.base.plugin.base.init.resource.BaseLanguageUtils;
import com.welvaren.base.plugin.base.init.resource.BaseResourceUtils;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.ViewFrame;
import com.welvaren.base.plugin.base.login.ui.enums.ViewEnum;
import com.welvaren.base.plugin.base.login.ui.inputbar.InputBar;
import com.welvaren.base.plugin.base.login.ui.inputbar.InputBar.OnTextChangeListener;
import com.welvaren.base.plugin.base.login.ui.inputbar.InputBarPsw;
import com.welvaren.base.plugin.base.login.ui.inputbar.InputBarUser;
import com.welvaren.base.plugin.base.login.user.data.UserInfo;
import com.welvaren.base.plugin.base.login.view.login.ui.BaseViewLogin;
import com.welvaren.base.plugin.base.third.ThirdUIController;
import com.welvaren.base.plugin.base.utils.DensityUtil;
import com.welvaren.base.plugin.base.utils.UiUtils;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

/**
 * The listeners below read the widget fields directly and tell views apart by identity, so each
 * widget created in initView must also be stored in its field before any listener fires.
 */
public class EmailLoginView extends BaseViewLogin {
	// Tab layout
	private LinearLayout tabLayout;
	// Input and button layout
	private LinearLayout contentLayout;
	/**
	 * Created and set to GONE in initView, and no method here makes it visible again, yet it still
	 * carries the title click and long-click listeners.
	 */
	private TextView titleText;

	// User list layout
	protected RelativeLayout userListPanel;

	/**
	 * Public so outside code can read the inputs; the hasChangeText flag on both bars is how
	 * textChangeListener and fillUserInfo tell a filled saved account from text the user typed.
	 */
	public InputBarUser userInput;
	public InputBarPsw pswInput;
	protected Button loginButton;

	// Third-party login buttons
	protected ImageView facebookButton;
	protected ImageView googleButton;
	protected ImageView vkButton;
	protected ImageView guestButton;
	protected ImageView appleButton;
	protected TextView guestTrialText;

	// Tabs
	protected TextView loginTab;
	protected TextView registerTab;

	// Member terms and privacy link
	protected TextView memberTermsText;

	protected ListView userListView;
	/**
	 * Holds no rows of its own; it reads mEmailUserList on every call, so reloading that list and
	 * notifying the adapter is all a refresh needs.
	 */
	protected EmailUserAdapter userAdapter;

	protected View inputDivider;
	protected ImageView agreementCheckView;
	protected TextView agreementText;
	/**
	 * Gates every submission in mainClickListener, including third-party and guest taps; the
	 * constructor replaces this default, and setAgreementChecked is the only other writer.
	 */
	private boolean agreementChecked = true;
	/**
	 * Shown in the password bar when a saved account with a token is picked; textChangeListener
	 * treats exactly this text as not being a user edit, so the fill does not cancel auto login.
	 */
	private String maskedPassword = "*****************";
	
	/**
	 * Normal and pressed images handed to every UserItemHolder for its delete button.
	 */
	protected Drawable deleteDrawable = null;
	protected Drawable deleteDrawablePressed = null;
	
	public EmailLoginView(Context context) {
		super(context);
		// Field initializers have already run when this body starts, so this is always null here
		// and both images are loaded for each new instance.
		if(deleteDrawable == null){
			deleteDrawable = BaseResourceUtils.getDrawable("base_login_btn_del.png");
			deleteDrawablePressed = BaseResourceUtils.getDrawable("base_login_btn_del_pressed.png");
		}
		// Takes the configured default so the check box can start unchecked when the configuration
		// says so.
		agreementChecked = InitConfigManager.getInstance().isAgreementDefaultChecked();
	}

	// Click handlers
	protected OnClickListener titleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only reports the tap to the view listener; with none attached nothing happens.
			if (mViewListener != null) {
				if (v == titleText) {
					mViewListener.onClick(ViewEnum.getViewLogin(),
							ViewEnum.getComponentTvTitle(), false, null);
				}
			}
		}
	};
	/**
	 * Toggles the dropdown by its current visibility, so one tap on the drop button opens it and
	 * the next closes it.
	 */
	protected OnClickListener dropClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggle the user dropdown
			if (isUserListShown()) {
				hideUserList();
			} else {
				displayUserList();
			}
		}
	};
	protected OnLongClickListener dropLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Only the drop button reacts, by calling showUserList. Every other view given this
			// listener still gets true back, so its long press is consumed and no click follows.
			if (v == userInput.btnDrop) {
				showUserList();
			}
			return true;
		}
	};
	protected OnTextChangeListener textChangeListener = new OnTextChangeListener() {
		@Override
		public boolean onTextChange(InputBar inputBar, CharSequence text) {
			// Acts only while a saved account is filled, meaning at least one flag is false after
			// fillUserInfo. Example: picking a saved user with a token writes maskedPassword into
			// the password bar, and that exact text is let through. Any other change to either bar
			// turns auto login off, marks both bars as edited and empties the password, so a typed
			// password is then required.
			if (!userInput.hasChangeText || !pswInput.hasChangeText) {
				if (inputBar == pswInput) {
					if (maskedPassword.equals(text.toString())) {
						return true;
					}
				}
				mIsAutoLogin = false;
				userInput.hasChangeText = true;
				pswInput.hasChangeText = true;
				// If this setText reports back into this listener, both flags are already true, so
				// that call falls through to false.
				pswInput.edtInput.setText("");
				pswInput.btnClear.setVisibility(View.GONE);
				// A password-bar change is answered with true and an account-bar change with
				// false; how the bar uses the result is up to InputBar.
				if (inputBar == pswInput) {
					return true;
				}
			}
			return false;
		}
	};
	/**
	 * Set only on the password bar. Pressing "done" submits once the agreement and password pass
	 * the login button's checks; otherwise the login button's click shows the failing check.
	 */
	protected OnEditorActionListener editorActionListener = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// Failing input goes through mainClickListener with the login button, so the user
				// gets the same toast and focus as on a tap. That path does nothing without a view
				// listener, and if the dropdown is open it only closes it.
				if (!agreementChecked || !isPasswordValid(pswInput.edtInput.getText().toString())) {
					mainClickListener.onClick(loginButton);
					return true;
				}
				// Keyboard "done" submits the form
				BaseLoginAdapterImpl.sCurrentUserName = userInput.edtInput
						.getText().toString();
				// The stored name is untrimmed while the trimmed text is sent. An empty password
				// cannot reach this point because an empty string fails isPasswordValid. A
				// getType() of 1 means login; any other value registers, passing two empty strings
				// as the last arguments.
				if (getType() == 1) {
					doEmailLogin(userInput.edtInput.getText().toString().trim(),
							pswInput.edtInput.getText().toString().trim());
				} else {
					doEmailRegister(userInput.edtInput.getText().toString()
							.trim(), pswInput.edtInput.getText().toString()
							.trim(), "", "");
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * One handler for every action view, compared by identity. The agreement box, terms link and
	 * tabs act whatever the agreement state; everything after the agreement gate needs the box
	 * checked.
	 */
	protected OnClickListener mainClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without a view listener every tap is ignored here, even the agreement toggle and tab
			// switches.
			if (mViewListener == null) {
				return;
			}
			if (v == agreementCheckView) {
				setAgreementChecked(!agreementChecked);
				return;
			} else if (v == memberTermsText) {
				// Agreement text
				mViewListener.onClick(ViewEnum.getViewLogin(),
						ViewEnum.getComponentTvUserArgeement(), false, null);
				return;
			} else if (v == loginTab) {
				// Member login
				showMainLoginView();
				// Reloads the saved accounts and sets the drop button to match before the tab tap
				// is reported.
				refreshUserListState();
				mViewListener.onClick(ViewEnum.getViewLogin(),
						ViewEnum.getComponentTvTitleLogin(), false, null);
				return;
			} else if (v == registerTab) {
				// Member registration
				showRegisterView();
				mViewListener.onClick(ViewEnum.getViewLogin(),
						ViewEnum.getComponentTvTitleReg(), false, null);
				return;
			} else if (v != dropClickListener) {
				if (userListPanel != null
						&& userListPanel.getVisibility() == View.VISIBLE) {
					hideUserList();
					return;
				}
			}

			// From here on, login, register, third-party and guest taps all stop with the
			// agreement toast while the box is off.
			if (!agreementChecked) {
				Ut.toastCenterRoundRectMsg(getContext(),
						BaseLanguageUtils.getValue("請先閱讀用戶協議和隱私協議，並將其選中"));
				return;
			}
			// Empty is checked before length so an empty field gets its own message. For example
			// "abc12" (5 characters) passes the first check and fails the 6-32 rule.
			if (v == loginButton) {
				// Submit
				if (pswInput != null && Ut.isStringEmpty(pswInput.edtInput.getText().toString())) {
					Ut.toastCenterRoundRectMsg(mContext, BaseLanguageUtils.getValue("請輸入密碼"));
					pswInput.edtInput.requestFocus();
					return;
				}
				if (pswInput != null && !isPasswordValid(pswInput.edtInput.getText().toString())) {
					Ut.toastCenterRoundRectMsg(mContext, BaseLanguageUtils.getValue("請輸入6-32位密碼"));
					pswInput.edtInput.requestFocus();
					return;
				}
				// Same submission as the keyboard path: the untrimmed name is stored, and the
				// trimmed values go to login or register by getType().
				BaseLoginAdapterImpl.sCurrentUserName = userInput.edtInput.getText().toString();
				if (getType() == 1) {
					doEmailLogin(userInput.edtInput.getText().toString().trim(),
							pswInput.edtInput.getText().toString().trim());
				} else {
					doEmailRegister(userInput.edtInput.getText().toString().trim(),
							pswInput.edtInput.getText().toString().trim(), "", "");
				}
			} else if (v == facebookButton) {
				doFBSubmit();
			} else if (v == googleButton) {
				doGSubmit();
			} else if (v == vkButton) {
				doVKSubmit();
			} else if (v == guestButton || v == guestTrialText) {
				mViewListener.onClick(ViewEnum.getViewLogin(),
						ViewEnum.getComponentBtnTemp(), false, null);
			} else if (v == appleButton) {
				doAppleSubmit();
			}
		}
	};

	/**
	 * Asks for confirmation before removing a saved account; the tapped view's tag is the
	 * UserItemHolder of its row, so the dialog knows which account the row shows.
	 */
	private OnClickListener deleteClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			final UserItemHolder holder = (UserItemHolder) v.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(BaseLanguageUtils.getValue("確定刪除用戶") + holder.user.username + "?")
					.setPositiveButton(BaseLanguageUtils.getValue("確定"),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di,
										int whichButton) {
									di.dismiss();
									// The removal itself is delegated to the view listener, with
									// the account under the key deleteUser. If that account is
									// currently in the account bar, the bar is emptied.
									if (mViewListener != null) {
										SsjjHaiWaiParams params = new SsjjHaiWaiParams();
										params.addObj("deleteUser", holder.user);
										mViewListener.onClick(ViewEnum.getViewLogin(), ViewEnum.getComponentIvDelete(), false, params);
										if (userInput.edtInput.getText().toString().equals(holder.user.username)) {
											userInput.edtInput.setText("");
										}
									}
									// Runs even without a view listener: the list is reloaded, the
									// drop button is hidden if no account is left, and the rows
									// are redrawn.
									loadEmailUserList();
									refreshUserListState();
									((BaseAdapter) userListView.getAdapter()).notifyDataSetChanged();
								}
							});
			builder.setNegativeButton(BaseLanguageUtils.getValue("取消"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface di, int whichButton) {
							di.dismiss();
						}
					});
			builder.show();
		}
	};
	/**
	 * Row taps arrive on the row root, whose tag is its holder.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes the dropdown before filling so the chosen account shows in the bars. For a
			// row past the end of the list, holder.user is null and fillUserInfo only clears the
			// password.
			UserItemHolder holder = (UserItemHolder) v.getTag();
			hideUserList();
			if (holder != null) {
				fillUserInfo(holder.user);
			}
		}
	};

	/**
	 * Builds the whole view tree once into parentLayout: tab row, content column (inputs, login
	 * button, agreement row, third-party row), the hidden title and the hidden dropdown mask. The
	 * mask is added last, so when visible it draws over everything else. Long-click listeners are
	 * attached at the end, once every target view exists.
	 */
	@Override
	public void initView(Context context) {
		// Main container background
		UiUtils.setRadiusRectangle(parentLayout, "#FFFFFFFF", DensityUtil.dp2px(context, 4));

		// Fills the parent, but its two tabs are only 45dp tall, so it covers the top strip; the
		// content column is pushed below with a 50dp top margin.
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams tabLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tabLayout.setLayoutParams(tabLP);
		tabLayout.setId(ViewFrame.ID_BASE_TITLE);
		parentLayout.addView(tabLayout);

		// Content: inputs, buttons and third-party row
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams contentLL = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// This margin is read again when placing the dropdown under the account bar, so changing
		// it moves both.
		contentLL.topMargin = DensityUtil.dp2px(context, 50);
		contentLayout.setLayoutParams(contentLL);
		contentLayout.setId(ViewFrame.ID_BASE_CONTENT);

		// Padding
		int defaultPadding = DensityUtil.dp2px(context, 16);
		contentLayout.setPadding(defaultPadding, 0, defaultPadding, 0);
		parentLayout.addView(contentLayout);

		// Title
		TextView title = new TextView(context);
		title.setText("");
		title.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLP.height = DensityUtil.dp2px(context, ViewFrame.TITLE_HEIGTH);
		titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleLP.topMargin = DensityUtil.dp2px(context, ViewFrame.TITLE_TOP
				+ ViewFrame.TOP_LINE_HEIGHT);
		title.setLayoutParams(titleLP);
		title.getPaint().setFakeBoldText(true);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 20));
		title.setTextColor(Color.WHITE);
		// Kept in titleText for the listeners; it stays hidden.
		titleText = title;
		parentLayout.addView(titleText);
		titleText.setVisibility(View.GONE);
		// Tab
		TextView loginTabView = new TextView(context);
		loginTabView.setText(BaseLanguageUtils.getValue("會員登入"));
		loginTabView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams loginTabLL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dp2px(context, 45));
		loginTabLL.weight = 1;
		loginTabView.setLayoutParams(loginTabLL);
		loginTabView.getPaint().setFakeBoldText(true);
		loginTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 20));
		loginTabView.setTextColor(0xFFFF6C00);
		loginTabView
				.setBackgroundDrawable(BaseResourceUtils
						.getDrawable("base_login_title_check.png"));
		loginTabView.setOnClickListener(mainClickListener);
		// The login tab also takes dropLongClickListener, which acts only for the drop button, so
		// here a long press is simply consumed.
		loginTabView.setOnLongClickListener(dropLongClickListener);

		loginTab = loginTabView;
		tabLayout.addView(loginTabView);

		TextView registerTabView = new TextView(context);
		registerTabView.setText(BaseLanguageUtils.getValue("會員註冊"));
		registerTabView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams registerTabLL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dp2px(context, 45));
		registerTabLL.weight = 1;
		registerTabView.setLayoutParams(registerTabLL);
		registerTabView.getPaint().setFakeBoldText(true);
		registerTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 20));
		registerTabView.setTextColor(0xFFB4B4B4);
		registerTabView
				.setBackgroundDrawable(BaseResourceUtils
						.getDrawable("base_login_title_uncheck.png"));
		registerTabView.setOnClickListener(mainClickListener);
		registerTab = registerTabView;
		tabLayout.addView(registerTabView);

		// Account password input row
		LinearLayout inputLayout = new LinearLayout(context);
		LinearLayout.LayoutParams linearDividerLL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		inputLayout.setLayoutParams(linearDividerLL);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		inputLayout.setGravity(Gravity.CENTER);

		contentLayout.addView(inputLayout);

		// Account input
		userInput = new InputBarUser(context);
		// The account bar opens the dropdown through its drop button and shares textChangeListener
		// with the password bar, so editing either one cancels a filled saved account.
		userInput.edtInput.setHint(BaseLanguageUtils.getValue("請輸入4399手遊會員帳號"));
		userInput.btnDrop.setOnClickListener(dropClickListener);
		userInput.setOnTextChangeListener(textChangeListener);
		inputLayout.addView(userInput.layoutTop);

		// Horizontal line
		View lineView = new View(context);
		lineView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dp2px(context, 1)));
		lineView.setBackgroundColor(InputBar.COLOR_LINE);
		inputDivider = lineView;

		// A 6dp image strip under each input bar.
		ImageView bottomImageView = new ImageView(context);
		bottomImageView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 6)));
		bottomImageView.setBackgroundDrawable(BaseResourceUtils
				.getDrawable("bottom.png"));
		inputLayout.addView(bottomImageView);

		// Password input
		pswInput = new InputBarPsw(context);
		pswInput.edtInput.setHint(BaseLanguageUtils.getValue("請輸入登入密碼"));
		// Only the password bar submits on the keyboard action.
		pswInput.edtInput.setOnEditorActionListener(editorActionListener);
		pswInput.setOnTextChangeListener(textChangeListener);
		inputLayout.addView(pswInput.layoutTop);

		// Bottom transition image
		bottomImageView = new ImageView(context);
		bottomImageView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 6)));
		bottomImageView.setBackgroundDrawable(BaseResourceUtils
				.getDrawable("bottom.png"));
		inputLayout.addView(bottomImageView);

		// Login button
		LinearLayout loginButtonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams loginLayoutLL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		loginLayoutLL.topMargin = 0;
		loginButtonLayout.setLayoutParams(loginLayoutLL);
		loginButtonLayout.setOrientation(LinearLayout.HORIZONTAL);

		Button loginBtnView = new Button(context);
		LinearLayout.LayoutParams loginBtnLL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dp2px(context, 40));
		loginBtnLL.topMargin = DensityUtil.dp2px(context, 10);
		loginBtnView.setLayoutParams(loginBtnLL);
		loginBtnView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 20));
		loginBtnView.setTextColor(Color.WHITE);
		loginBtnView.setText(BaseLanguageUtils.getValue("登入"));
		loginBtnView.setPadding(0, 0, 0, 0);

		// Two single-colour gradients serve as the normal and pressed backgrounds, both passed to
		// BaseResourceUtils.getDrawable for the button.
		GradientDrawable gdNor = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { ViewFrame.THEME_COLOR_UN_CLICK, ViewFrame.THEME_COLOR_UN_CLICK });
		GradientDrawable gdPre = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { ViewFrame.THEME_COLOR_CLICK, ViewFrame.THEME_COLOR_CLICK });
		gdNor.setCornerRadius(DensityUtil.dp2px(context, 3));
		gdPre.setCornerRadius(DensityUtil.dp2px(context, 3));
		loginBtnView
				.setBackgroundDrawable(BaseResourceUtils.getDrawable(gdNor,
						gdPre));
		loginButton = loginBtnView;
		loginButton.setOnClickListener(mainClickListener);
		loginButtonLayout.addView(loginButton);
		contentLayout.addView(loginButtonLayout);
		// Agreement row
		LinearLayout agreementLayout = new LinearLayout(context);
		LinearLayout.LayoutParams agreeLayoutLL = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		agreeLayoutLL.topMargin = DensityUtil.dp2px(context, 5);
		agreeLayoutLL.gravity = Gravity.CENTER_HORIZONTAL;
		agreementLayout.setLayoutParams(agreeLayoutLL);
		agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView agreeCheckView = new ImageView(context);
		LinearLayout.LayoutParams agreeCheckLL = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(context, 25),
				DensityUtil.dp2px(context, 25));
		agreeCheckLL.topMargin = DensityUtil.dp2px(context, 5);
		agreeCheckView.setLayoutParams(agreeCheckLL);
		// The starting image follows agreementChecked; setAgreementChecked keeps it in step
		// afterwards.
		if (agreementChecked) {
			agreeCheckView.setBackground(BaseResourceUtils
					.getDrawable("point.png"));
		} else {
			agreeCheckView.setBackground(BaseResourceUtils
					.getDrawable("off.png"));
		}
		agreeCheckView.setOnClickListener(mainClickListener);
		agreementCheckView = agreeCheckView;
		agreementLayout.addView(agreeCheckView);

		TextView agreeTextView = new TextView(context);
		LinearLayout.LayoutParams agreeTextViewLL = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				DensityUtil.dp2px(context, 33));
		agreeTextViewLL.topMargin = DensityUtil.dp2px(context, 7);
		agreeTextViewLL.leftMargin = DensityUtil.dp2px(context, 5);
		agreeTextView.setLayoutParams(agreeTextViewLL);
		agreeTextView.setPadding(0, 0, 0, 0);
		agreeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 12));
		agreeTextView.setTextColor(0xFFA5A5A5);
		agreeTextView.setText(BaseLanguageUtils.getValue("我已閱讀並接受所有"));
		// The agreement text and terms link start hidden; each show...Real method makes them
		// visible.
		agreeTextView.setVisibility(View.GONE);
		agreementText = agreeTextView;
		agreementLayout.addView(agreeTextView);

		TextView memberTermsTextView = new TextView(context);
		LinearLayout.LayoutParams agreeMemberLL = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				DensityUtil.dp2px(context, 33));
		agreeMemberLL.topMargin = DensityUtil.dp2px(context, 7);
		memberTermsTextView.setLayoutParams(agreeMemberLL);
		memberTermsTextView.setPadding(0, 0, 0, 0);
		memberTermsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 12));
		memberTermsTextView.setTextColor(0xFF3497F4);
		memberTermsTextView.setText(BaseLanguageUtils.getValue("會員規章和隱私協議"));
		memberTermsTextView.setVisibility(View.GONE);
		memberTermsTextView.setOnClickListener(mainClickListener);
		memberTermsText = memberTermsTextView;
		// Agreement row added
		agreementLayout.addView(memberTermsTextView);
		contentLayout.addView(agreementLayout);

		LinearLayout thirdPartyLayout = new LinearLayout(context);
		LinearLayout.LayoutParams thirdPartyLL = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		thirdPartyLL.topMargin = 0;
		thirdPartyLL.gravity = Gravity.CENTER_HORIZONTAL;
		thirdPartyLayout.setLayoutParams(thirdPartyLL);
		contentLayout.addView(thirdPartyLayout);
		
		
		// Facebook button
		ImageView faceBookView = new ImageView(context);
		LinearLayout.LayoutParams facebookBtnLL = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(context, 40),
				DensityUtil.dp2px(context, 40));
		// Only orientation changes the gap: 12dp in landscape, 10dp in portrait.
		facebookBtnLL.leftMargin = mIsLandscape ? DensityUtil.dp2px(context,
				12) : DensityUtil.dp2px(context,
				10);
		faceBookView.setLayoutParams(facebookBtnLL);
		faceBookView.setBackgroundDrawable(BaseResourceUtils.getDrawable("facebook.png"));
		facebookButton = faceBookView;
		faceBookView.setOnClickListener(mainClickListener);
		
		
		// Google button
		ImageView googleView = new ImageView(context);
		googleView.setBackgroundDrawable(BaseResourceUtils.getDrawable("google.png"));
		// Google shares Facebook's params object for now; it gets its own 160dp-wide params before
		// it is added to the row.
		googleView.setLayoutParams(facebookBtnLL);
		
		googleButton = googleView;
		googleView.setOnClickListener(mainClickListener);

		// VK button
		ImageView vkView = new ImageView(context);
		LinearLayout.LayoutParams vkBtnLL = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(context, 40),
				DensityUtil.dp2px(context, 40));
		vkBtnLL.leftMargin = mIsLandscape ? DensityUtil.dp2px(context, 12) : DensityUtil.dp2px(context, 10);
		vkView.setLayoutParams(vkBtnLL);
		vkView.setBackgroundDrawable(BaseResourceUtils.getDrawable("vk.png"));
		vkButton = vkView;
		vkView.setOnClickListener(mainClickListener);
		
		// Guest button
		ImageView guestView = new ImageView(context);
		LinearLayout.LayoutParams guestLL = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(context, 40),
				DensityUtil.dp2px(context, 40));
		guestLL.leftMargin = mIsLandscape ? DensityUtil.dp2px(context, 12) : DensityUtil.dp2px(context, 10);
		guestView.setLayoutParams(guestLL);
		guestView.setBackgroundDrawable(BaseResourceUtils.getDrawable("try.png"));
		guestButton = guestView;
		guestView.setOnClickListener(mainClickListener);
		
		
		// Apple first shares the guest params, then gets its own 40dp params with no left margin
		// before it is added, and it starts hidden.
		ImageView appleView = new ImageView(context);
		appleView.setLayoutParams(guestLL);
		appleView.setBackgroundDrawable(BaseResourceUtils.getDrawable("apple_logo.png"));
		appleButton = appleView;
		appleButton.setVisibility(View.GONE);
		appleView.setOnClickListener(mainClickListener);
		
		
		TextView guestTextView = new TextView(context);
		LinearLayout.LayoutParams guestTextViewLL = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				DensityUtil.dp2px(context, 40));
		guestTextViewLL.leftMargin = DensityUtil.dp2px(context, 20);
		guestTextView.setGravity(Gravity.CENTER);
		guestTextView.setLayoutParams(guestTextViewLL);
		guestTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 14));
		guestTextView.setTextColor(0xFF3497F4);
		guestTextView.setText(BaseLanguageUtils.getValue("遊客試玩"));
		guestTrialText = guestTextView;
		guestTextView.setOnClickListener(mainClickListener);
		// Reassigning the local variable leaves the params Facebook already holds unchanged; this
		// new object is used only by the Apple button.
		facebookBtnLL = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(context, 40),
				DensityUtil.dp2px(context, 40));
		appleButton.setLayoutParams(facebookBtnLL);
		// Row order left to right is Apple, Facebook, VK, guest, guest text, Google.
		thirdPartyLayout.addView(appleButton);
		thirdPartyLayout.addView(facebookButton);
		thirdPartyLayout.addView(vkButton);
		thirdPartyLayout.addView(guestButton);
		thirdPartyLayout.addView(guestTrialText);
		LinearLayout.LayoutParams googleBtnLL = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(context, 160),
				DensityUtil.dp2px(context, 40));
		googleBtnLL.leftMargin = mIsLandscape ? DensityUtil.dp2px(context,
				12) : DensityUtil.dp2px(context,
				10);
		googleButton.setLayoutParams(googleBtnLL);
		thirdPartyLayout.addView(googleButton);

		// Mask behind the user dropdown; tapping it hides the list
		RelativeLayout userDisplayBg = new RelativeLayout(context);
		// Full-size mask over the panel: taps outside the list land here and close the dropdown.
		RelativeLayout.LayoutParams relativeLayoutLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		userDisplayBg.setLayoutParams(relativeLayoutLP);
		userDisplayBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideUserList();
			}
		});

		RelativeLayout userListContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams userListLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Starts (BAR_HEIGHT - 5)dp plus the content column's 50dp margin from the top, which is
		// 5dp above the bottom edge of the account bar, so the list hangs just under that bar.
		userListLP.topMargin = DensityUtil.dp2px(context, InputBar.BAR_HEIGHT - 5) + 
				((RelativeLayout.LayoutParams)contentLayout.getLayoutParams()).topMargin;
		// Fixed 138dp tall, so a longer list scrolls inside it.
		userListLP.height = dpToPx(138);
		userListLP.leftMargin = DensityUtil.dp2px(context, 15);
		userListLP.rightMargin = DensityUtil.dp2px(context, 15);
		userListContainer.setLayoutParams(userListLP);
		GradientDrawable userListBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
		userListBackground.setStroke(DensityUtil.dp2px(context, 1), InputBar.COLOR_LINE);
		userListContainer.setBackgroundDrawable(userListBackground);
		// The 1dp padding keeps the list inside the 1dp border drawn by the stroke.
		int userListContainerPadding = dpToPx(1);
		userListContainer.setPadding(userListContainerPadding, userListContainerPadding,
				userListContainerPadding, userListContainerPadding);

		userDisplayBg.addView(userListContainer);

		// The mask, not the inner container, is what shows and hides, so its visibility is the
		// dropdown's open state.
		userListPanel = userDisplayBg;
		parentLayout.addView(userDisplayBg);
		userListPanel.setVisibility(View.GONE);

		ListView listUser = new ListView(context);
		listUser.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// The adapter reads mEmailUserList directly, so loadEmailUserList plus
		// notifyDataSetChanged is enough to refresh rows.
		userAdapter = new EmailUserAdapter();
		listUser.setAdapter(userAdapter);
		listUser.setDivider(new ColorDrawable(0xFFDADADA));
		listUser.setDividerHeight(DensityUtil.dp2px(context, 1));
		listUser.setCacheColorHint(Color.TRANSPARENT);
		listUser.setFadingEdgeLength(0);
		listUser.setScrollingCacheEnabled(false);
		listUser.setFooterDividersEnabled(false);
		listUser.setScrollbarFadingEnabled(false);
		
		userListContainer.addView(listUser);

		userListView = listUser;
		// Long presses on these views go through dropLongClickListener; only the drop button acts,
		// the rest are consumed.
		titleText.setOnClickListener(titleClickListener);
		titleText.setOnLongClickListener(dropLongClickListener);
		loginButton.setOnLongClickListener(dropLongClickListener);
		userInput.tvTitle.setOnLongClickListener(dropLongClickListener);
		userInput.btnDrop.setOnLongClickListener(dropLongClickListener);
		pswInput.tvTitle.setOnLongClickListener(dropLongClickListener);
	}

	/**
	 * Restyles the shared widgets for member login: a 350x300dp panel with the login tab
	 * highlighted, and third-party buttons shown or hidden by ThirdUIController. The guest entry
	 * and drop button are shown, and both inputs are emptied with the password toggle unchecked.
	 * refreshUserListState then hides the drop button again if no account is saved.
	 */
	@Override
	protected void showMainLoginViewReal() {
		ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
		params.width = DensityUtil.dp2px(mContext, 350);
		params.height = DensityUtil.dp2px(mContext, 300);
		parentLayout.setLayoutParams(params);

		loginTab.setBackgroundDrawable(BaseResourceUtils.getDrawable("base_login_title_check.png"));
		registerTab.setBackgroundDrawable(BaseResourceUtils.getDrawable("base_login_title_uncheck.png"));

		loginTab.setTextColor(ViewFrame.COLOR_CHECK);
		registerTab.setTextColor(ViewFrame.COLOR_UNCHECK);

		loginButton.setText(BaseLanguageUtils.getValue("登入"));
		loginButton.setVisibility(View.VISIBLE);
		// The keys google, facebook, vk and apple are how ThirdUIController picks each button.
		// Guest is not in the map and is always shown here.
		Map<String,View> map = new HashMap<String,View>();
		map.put("google",googleButton);
		map.put("facebook",facebookButton);
		map.put("vk",vkButton);
		map.put("apple",appleButton);

		ThirdUIController.getInstance().updateLoginBtnVisibility(map);

		guestButton.setVisibility(View.VISIBLE);
		guestTrialText.setVisibility(View.VISIBLE);

		loginTab.setVisibility(View.VISIBLE);
		registerTab.setVisibility(View.VISIBLE);

		userInput.edtInput.setText("");
		pswInput.edtInput.setText("");
		pswInput.tgbPsw.setChecked(false);

		agreementCheckView.setVisibility(View.VISIBLE);
		agreementText.setVisibility(View.VISIBLE);
		memberTermsText.setVisibility(View.VISIBLE);

		userInput.btnDrop.setVisibility(View.VISIBLE);

		userInput.edtInput.setHint(BaseLanguageUtils.getValue("請輸入4399手遊會員帳號"));
		pswInput.edtInput.setHint(BaseLanguageUtils.getValue("請輸入登入密碼"));
		refreshUserListState();
	}

	@Override
	protected void showEmailLoginViewReal() {
	}

	/**
	 * Restyles for email registration. The panel is 40dp shorter because the third-party row is
	 * hidden. The tab images are mirrored so the highlighted image sits under the register tab.
	 * The account hint becomes an email prompt and the drop button is hidden. The password toggle
	 * is checked here, the opposite of the login view.
	 */
	@Override
	protected void showRegisterViewReal() {
		ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
		params.width = DensityUtil.dp2px(mContext, 350);
		params.height = DensityUtil.dp2px(mContext, 260);
		parentLayout.setLayoutParams(params);

		// Mirrored copies come from UiUtils.reversalBitmapHoriontal applied to the same two tab
		// images, wrapped in new BitmapDrawables on each call.
		BitmapDrawable bd = new BitmapDrawable(UiUtils.reversalBitmapHoriontal(BaseResourceUtils.getDrawable("base_login_title_uncheck.png")));
		loginTab.setBackgroundDrawable(bd);
		bd = new BitmapDrawable(UiUtils.reversalBitmapHoriontal(BaseResourceUtils.getDrawable("base_login_title_check.png")));
		registerTab.setBackgroundDrawable(bd);

		loginTab.setTextColor(ViewFrame.COLOR_UNCHECK);
		registerTab.setTextColor(ViewFrame.COLOR_CHECK);

		loginButton.setText(BaseLanguageUtils.getValue("確認註冊"));
		loginButton.setVisibility(View.VISIBLE);

		googleButton.setVisibility(View.GONE);
		vkButton.setVisibility(View.GONE);
		facebookButton.setVisibility(View.GONE);
		appleButton.setVisibility(View.GONE);
		guestButton.setVisibility(View.GONE);
		guestTrialText.setVisibility(View.GONE);

		loginTab.setVisibility(View.VISIBLE);
		registerTab.setVisibility(View.VISIBLE);

		agreementCheckView.setVisibility(View.VISIBLE);
		agreementText.setVisibility(View.VISIBLE);
		memberTermsText.setVisibility(View.VISIBLE);

		userInput.btnDrop.setVisibility(View.GONE);

		userInput.edtInput.setText("");
		pswInput.edtInput.setText("");

		userInput.edtInput.setHint(BaseLanguageUtils.getValue("請輸入您常用的email信箱"));
		pswInput.edtInput.setHint(BaseLanguageUtils.getValue("請輸入登入密碼"));
		pswInput.tgbPsw.setChecked(true);
	}

	/**
	 * Same layout as registration except for the button label. Unlike showRegisterViewReal, it
	 * leaves the visibility of the login button and the tabs as they were.
	 */
	@Override
	protected void showBindRegViewReal() {
		ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
		params.width = DensityUtil.dp2px(mContext, 350);
		params.height = DensityUtil.dp2px(mContext, 260);
		parentLayout.setLayoutParams(params);

		BitmapDrawable bd = new BitmapDrawable(UiUtils.reversalBitmapHoriontal(BaseResourceUtils.getDrawable("base_login_title_uncheck.png")));
		loginTab.setBackgroundDrawable(bd);
		bd = new BitmapDrawable(UiUtils.reversalBitmapHoriontal(BaseResourceUtils.getDrawable("base_login_title_check.png")));
		registerTab.setBackgroundDrawable(bd);

		loginTab.setTextColor(ViewFrame.COLOR_UNCHECK);
		registerTab.setTextColor(ViewFrame.COLOR_CHECK);

		loginButton.setText(BaseLanguageUtils.getValue("註冊並綁定"));


		facebookButton.setVisibility(View.GONE);
		googleButton.setVisibility(View.GONE);
		vkButton.setVisibility(View.GONE);
		guestButton.setVisibility(View.GONE);
		guestTrialText.setVisibility(View.GONE);
		appleButton.setVisibility(View.GONE);

		agreementCheckView.setVisibility(View.VISIBLE);
		agreementText.setVisibility(View.VISIBLE);
		memberTermsText.setVisibility(View.VISIBLE);

		userInput.btnDrop.setVisibility(View.GONE);

		userInput.edtInput.setText("");
		pswInput.edtInput.setText("");

		userInput.edtInput.setHint(BaseLanguageUtils.getValue("請輸入您常用的email信箱"));
		pswInput.edtInput.setHint(BaseLanguageUtils.getValue("請輸入登入密碼"));
		pswInput.tgbPsw.setChecked(true);

	}

	/**
	 * Serves rows straight from mEmailUserList in order; getItem and getItemId just return the
	 * position.
	 */
	public class EmailUserAdapter extends BaseAdapter {
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// With no list loaded the count is 8, and all those rows get a null user; an empty
			// list gives 0 rows.
			return mEmailUserList == null ? 8 : mEmailUserList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserItemHolder holder = null;
			// Recycled rows recover their holder from the view tag instead of building a new one.
			if (convertView == null) {
				holder = new UserItemHolder(userListView.getContext());
				convertView = holder.root;
				convertView.setTag(holder);
			} else {
				holder = (UserItemHolder) convertView.getTag();
			}
			// The user is reset before binding, so a row past the end of the list keeps a null
			// user. Its text is set only when an account exists, so a recycled row keeps its
			// earlier name and a fresh one shows the placeholder.
			holder.user = null;
			if (mEmailUserList != null && position < mEmailUserList.size()) {
				UserInfo userInfo = mEmailUserList.get(position);
				holder.nameText.setText(userInfo.username);
				holder.user = userInfo;
			}
			return convertView;
		}
	}

	/**
	 * One dropdown row: name on the left, delete button on the right. Both the root and the button
	 * carry the holder as tag, which is how itemClickListener and deleteClickListener find the
	 * account.
	 */
	private class UserItemHolder {
		final FrameLayout root;
		final TextView nameText;
		final ImageButton deleteButton;
		UserInfo user = null;

		UserItemHolder(Context context) {
			root = new FrameLayout(context);
			root.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, InputBar.BAR_HEIGHT)));
			root.setBackgroundDrawable(BaseResourceUtils.getDrawable(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xFFEEEEEE)));

			TextView nameTextView = new TextView(context);
			FrameLayout.LayoutParams nameTextViewLP = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nameTextViewLP.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			nameTextViewLP.leftMargin = DensityUtil.dp2px(context,
					15);
			nameTextView.setLayoutParams(nameTextViewLP);
			nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					DensityUtil.dp2px(context, 16));
			nameTextView.setTextColor(0xFF1F1F1F);
			nameTextView.setText("UserName");
			nameText = nameTextView;
			root.addView(nameText);
			root.setOnClickListener(itemClickListener);
			root.setTag(this);

			int paddingSize = DensityUtil.dp2px(context, 15);
			ImageButton imageButton = new ImageButton(context);

			// Icon size plus padding on both sides
			int doublePadding = paddingSize * 2;
			// A 10dp icon plus 15dp padding on each side gives a 40dp square touch area.
			FrameLayout.LayoutParams imageButtonLP = new FrameLayout.LayoutParams(
					DensityUtil.dp2px(context, 10) + doublePadding,
					DensityUtil.dp2px(context, 10) + doublePadding);

			imageButtonLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			// 23dp minus the 15dp padding leaves an 8dp margin, so the icon itself sits 23dp from
			// the right edge.
			imageButtonLP.rightMargin = DensityUtil.dp2px(context, 23)
					- paddingSize;
			imageButton.setLayoutParams(imageButtonLP);
			imageButton.setBackgroundDrawable(null);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			imageButton.setImageDrawable(BaseResourceUtils.getDrawable(
					deleteDrawable , deleteDrawablePressed));
			imageButton.setPadding(paddingSize, paddingSize, paddingSize,
					paddingSize);
			deleteButton = imageButton;
			deleteButton.setTag(this);
			root.addView(deleteButton);
			deleteButton.setOnClickListener(deleteClickListener);
		}
	}

	@Override
	public void clearPassword() {
	}

	/**
	 * Reloads the saved accounts first, then shows the drop button only when at least one is left;
	 * the null check covers calls before initView.
	 */
	public void refreshUserListState() {
		loadEmailUserList();
		if (userInput == null) {
			return;
		}
		if (mEmailUserList == null || mEmailUserList.size() == 0) {
			userInput.btnDrop.setVisibility(View.GONE);
			// No saved user is left, so the list is hidden too
			if (isUserListShown()) {
				hideUserList();
			}
		} else {
			userInput.btnDrop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reloads first so removed accounts disappear, flips the arrow up and hides the keyboard of
	 * the account bar.
	 */
	private void displayUserList() {
		loadEmailUserList();
		if (userListPanel == null || userInput == null) {
			return;
		}
		userListPanel.setVisibility(View.VISIBLE);
		userInput.btnDrop.setImageDrawable(userInput.drawableUp);
		hideImm(userInput.edtInput);
	}

	/**
	 * Resets the arrow to point down; it is safe to call before initView.
	 */
	public void hideUserList() {
		if (userListPanel == null || userInput == null) {
			return;
		}
		userListPanel.setVisibility(View.GONE);
		userInput.btnDrop.setImageDrawable(userInput.drawableDown);
	}

	/**
	 * Must only be called after initView, since userListPanel is read without a check.
	 */
	protected boolean isUserListShown() {
		return userListPanel.getVisibility() == View.VISIBLE;
	}

	/**
	 * Keeps the flag and the check-box image in step; the image is point.png when checked and
	 * off.png otherwise.
	 */
	public void setAgreementChecked(boolean checked) {
		this.agreementChecked = checked;
		if (checked) {
			agreementCheckView.setBackground(BaseResourceUtils.getDrawable("point.png"));
		} else {
			agreementCheckView.setBackground(BaseResourceUtils.getDrawable("off.png"));
		}
	}
	
	/**
	 * Counts length only: "abcdef" (6) passes and a 33-character string fails. Callers pass the
	 * untrimmed text, while submission sends the trimmed text.
	 */
	private boolean isPasswordValid(String password) {
		return password.length() >= 6 && password.length() <= 32;
	}

	/**
	 * Fills the bars from a picked row; a null pswInput means initView has not run. A null account
	 * only clears the password.
	 */
	protected void fillUserInfo(UserInfo userInfo) {
		if (pswInput == null) {
			return;
		}
		// A saved user with a token gets a masked password and auto login
		if (userInfo == null) {
			pswInput.edtInput.setText("");
		} else {
			userInput.edtInput.setText(userInfo.username);
			// If textChangeListener is called for the masked text, it does not cancel auto login:
			// with both flags true it does nothing, and with a flag false the text matches
			// maskedPassword. The flags are cleared afterwards, so the next real edit does cancel
			// it.
			if (Ut.isStringValue(userInfo.access_token)) {
				mIsAutoLogin = true;
				pswInput.edtInput.setText(maskedPassword);
				userInput.hasChangeText = false;
				pswInput.hasChangeText = false;
			} else {
				// Without a token the user must type the password, so auto login stays off.
				mIsAutoLogin = false;
				pswInput.edtInput.setText("");
			}
		}
	}
}
