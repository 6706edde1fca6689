/*
 * Drives the login UI as a user would. host.login shows a screen, the tests type into
 * EmailLoginView fields, click buttons, then wait for the host's result string or a request
 * recorded by the test server and check the params it got. Views are found by class or visible
 * text through SdkTestSupport helpers. A login in a test saves the user, so the next host.login
 * shows welcome back instead of the form. View types are compared as numbers: 2 after the register
 * tab, 6 after choosing to bind, 7 for the mail form, and 1 after switching away from welcome
 * back.
 */
package com.welvaren.plugin.base.login.loginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;

import com.welvaren.SdkTestSupport;
import com.welvaren.base.plugin.base.init.config.InitConfigManager;
import com.welvaren.base.plugin.base.init.resource.BaseResourceUtils;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ui.BaseViewForgetPwd;
import com.welvaren.base.plugin.base.login.view.welback.ui.BaseViewWelBack;
import com.welvaren.base.plugin.base.utils.WebPageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account flows of the login UI, from the example host's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends SdkTestSupport {

    /**
     * Assumes host.login goes straight to the form, which holds only while no user is saved. After
     * a login, tests use switchFromWelcomeBack instead.
     */
    private EmailLoginView openLogin() {
        host.login();
        return find(screen(), EmailLoginView.class);
    }

    private void type(EmailLoginView view, String user, String password) {
        view.userInput.edtInput.setText(user);
        view.pswInput.edtInput.setText(password);
    }

    /**
     * Registers the account on the server, logs in by password and waits for success. It then
     * clears lastResult so a later awaitResult or assertNull sees only a new answer.
     */
    private void loginOnce(String user, String password) {
        server.addAccount(user, password);
        EmailLoginView view = openLogin();
        type(view, user, password);
        view.loginButton.performClick();
        awaitResult("0 login success");
        host.lastResult = null;
    }

    @Test
    public void passwordLoginReachesTheHostAndSavesTheUser() {
        loginOnce("ann@example.com", "secret1");
        // The server received the password as typed, under user_pwd.
        assertEquals("secret1", server.getLastParams("user/entry/login").get("user_pwd"));
        // The next start offers the saved user in welcome back.
        host.login();
        // Continuing from welcome back logs in by token with the saved name, not by password, so
        // the token endpoint's params are checked.
        BaseViewWelBack welBack = find(screen(), BaseViewWelBack.class);
        assertNotNull(findText(welBack, "歡迎回來\nann@example.com"));
        findText(welBack, "繼續遊戲").performClick();
        awaitResult("0 login success");
        assertEquals("ann@example.com", server.getLastParams("user/entry/token").get("user_name"));
    }

    @Test
    public void registerTabRegistersOnKeyboardDone() {
        EmailLoginView view = openLogin();
        view.registerTab.performClick();
        // The register tab switches the same view to type 2. The keyboard's done action on the
        // password field then submits like the button.
        assertEquals(2, view.getType());
        type(view, "bob@example.com", "secret2");
        view.pswInput.edtInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitResult("0 login success");
        assertTrue(server.hasAccount("bob@example.com"));
        assertTrue(host.lastResult.contains("user_name=bob@example.com"));
    }

    @Test
    public void wrongPasswordOffersTheFindPasswordPage() {
        server.addAccount("cat@example.com", "secret3");
        EmailLoginView view = openLogin();
        type(view, "cat@example.com", "wrong-pass");
        view.loginButton.performClick();
        // After a wrong password the error text shows and the entered account name stays on
        // screen.
        await(() -> findText(screen(), "帳號或密碼輸入錯誤") != null);
        assertNotNull(findText(screen(), "cat@example.com"));
        // Find password opens a WebPageDialog on the server's user/ucenter/find_by_email page. No
        // result reaches the host.
        findText(screen(), "找回密碼").performClick();
        WebPageDialog page = (WebPageDialog) ShadowDialog.getLatestDialog();
        assertEquals(server.getBaseUrl() + "user/ucenter/find_by_email",
                shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertNull(host.lastResult);
    }

    @Test
    public void guestTrialShowsTempBindWelcomeBackThenBindsEmail() {
        EmailLoginView view = openLogin();
        view.guestButton.performClick();
        // A guest login ends on a welcome back variant for a temporary account: it offers Bind
        // Email and hides the switch row (the parent of 切換帳號 is GONE). The guest's user name ends
        // with "@tmp".
        await(() -> find(screen(), BaseViewWelBack.class) != null);
        View screen = screen();
        assertNotNull(findText(screen, "Bind Email"));
        assertEquals(View.GONE, ((View) findText(screen, "切換帳號").getParent()).getVisibility());
        String guest = BaseLoginAdapterImpl.getInstance().getUserInfo().username;
        assertTrue(guest.endsWith("@tmp"));

        ListView bindList = find(screen, ListView.class);
        // The first bind option row is built through the adapter and clicked. This turns the same
        // EmailLoginView into type 6, where submitting registers the email.
        bindList.getAdapter().getView(0, null, bindList).performClick();
        assertEquals(6, view.getType());
        type(view, "dan@example.com", "secret4");
        view.loginButton.performClick();
        awaitResult("0 login success");
        // Registering sends the guest's name as tmp_user_name. The server then has the email
        // account and no longer the guest.
        assertEquals(guest, server.getLastParams("user/entry/register").get("tmp_user_name"));
        assertTrue(server.hasAccount("dan@example.com"));
        assertFalse(server.hasAccount(guest));
    }

    @Test
    public void savedGuestGetsTempWelcomeBackWithSwitch() {
        EmailLoginView view = openLogin();
        // guestTrialText is a second guest entry. After continuing, the guest is saved, so the
        // next login shows the temporary welcome back with the switch row visible, and switching
        // returns to type 1.
        view.guestTrialText.performClick();
        await(() -> find(screen(), BaseViewWelBack.class) != null);
        findText(screen(), "繼續遊戲").performClick();
        awaitResult("0 login success");

        host.login();
        View switchText = findText(screen(), "切換帳號");
        assertEquals(View.VISIBLE, ((View) switchText.getParent()).getVisibility());
        switchText.performClick();
        assertEquals(1, find(screen(), EmailLoginView.class).getType());
    }

    @Test
    public void forgotPasswordSendsTheMailThenShowsTheConfirmation() {
        server.addAccount("eve@example.com", "secret5");
        openLogin();
        // The static current user name is set directly so the forgot form opens prefilled for this
        // account.
        BaseLoginAdapterImpl.sCurrentUserName = "eve@example.com";
        BaseLoginAdapterImpl.getInstance().showForgotPwdView();
        BaseViewForgetPwd forget = find(screen(), BaseViewForgetPwd.class);
        assertEquals(7, forget.getType());
        findText(forget, "送信").performClick();
        // Sending moves the view off type 7 and the server records one mail. Resending records a
        // second one.
        await(() -> forget.getType() != 7);
        assertEquals("[eve@example.com]", server.getSentMails().toString());
        findText(forget, "重發信件").performClick();
        await(() -> server.getSentMails().size() == 2);
        android.widget.ImageButton back = find(forget, android.widget.ImageButton.class);
        back.performClick();
        // The first back press returns from the confirmation to the form with the email shown. A
        // second press leaves to the login view, type 1.
        assertEquals(7, forget.getType());
        assertTrue(findText(forget, "eve@example.com").isShown());
        back.performClick();
        assertEquals(1, find(screen(), EmailLoginView.class).getType());
    }

    @Test
    public void logoutShowsTheBundledOrCachedImageAndEndsTheSession() {
        host.logout();
        // Before any login there is no cached logout image, so the bundled drawable is used.
        // Images are compared by intrinsic width.
        int bundledWidth = BaseResourceUtils.getDrawable("base_authlogout_img_without_ssjj.png").getIntrinsicWidth();
        assertEquals(bundledWidth, findLogoutImage().getBackground().getIntrinsicWidth());
        // The first child of the image's column closes the dialog without logging out, so the host
        // gets no result.
        Dialog first = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) findLogoutImage().getParent()).getChildAt(0).performClick();
        // The first dialog must be closed here, or the later logout would stack on it.
        assertFalse(first.isShowing());
        assertNull(host.lastResult);

        // After a login the config holds a logout image URL, which is downloaded; the await waits
        // until the file is cached, so the next logout shows the cached image.
        loginOnce("fay@example.com", "secret6");
        String url = InitConfigManager.getInstance().getLogoutImgUrl();
        await(() -> BaseResourceUtils.getDrawableFromFile(host, url) != null);
        host.logout();
        int cachedWidth = BaseResourceUtils.getDrawableFromFile(host, url).getIntrinsicWidth();
        assertEquals(cachedWidth, findLogoutImage().getBackground().getIntrinsicWidth());
        findText(screen(), "確認登出").performClick();
        assertEquals("0 logout success null", host.lastResult);
    }

    /**
     * Relies on the dialog layout: the confirm text and the image share a parent, with the image
     * at index 1. Reordering that column breaks this helper.
     */
    private View findLogoutImage() {
        View close = findText(screen(), "確認登出");
        android.view.ViewGroup column = (android.view.ViewGroup) close.getParent();
        return column.getChildAt(1);
    }

    @Test
    public void agreementGatesSubmitButNotTheTermsLink() {
        server.addAccount("gil@example.com", "secret7");
        EmailLoginView view = openLogin();
        type(view, "gil@example.com", "secret7");
        // The agreement starts ticked (other tests log in without touching it), so this click
        // unticks it. Submitting then only shows the toast.
        view.agreementCheckView.performClick();
        view.loginButton.performClick();
        assertEquals("請先閱讀用戶協議和隱私協議，並將其選中", ShadowToast.getTextOfLatestToast());
        // The toast record is reset between checks so the next assertion cannot pass on the
        // earlier toast.
        ShadowToast.reset();
        view.pswInput.edtInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("請先閱讀用戶協議和隱私協議，並將其選中", ShadowToast.getTextOfLatestToast());
        view.guestButton.performClick();
        // The terms link still opens the agreement page while unticked. Only submitting, including
        // the guest button, is blocked.
        view.memberTermsText.performClick();
        WebPageDialog page = (WebPageDialog) ShadowDialog.getLatestDialog();
        assertEquals(server.getBaseUrl() + "user/aggreement", shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        SdkTestSupport.await(() -> true);
        // Null params mean the login and guest requests were never sent.
        assertNull(server.getLastParams("user/entry/login"));
        assertNull(server.getLastParams("user/entry/guest"));
    }

    @Test
    public void passwordMustBeGivenWithSixToThirtyTwoCharacters() {
        EmailLoginView view = openLogin();
        // An empty password gives its own message. Lengths outside 6 to 32 give the range message.
        type(view, "hal@example.com", "");
        view.loginButton.performClick();
        assertEquals("請輸入密碼", ShadowToast.getTextOfLatestToast());
        // Five characters is one short of the minimum.
        type(view, "hal@example.com", "12345");
        view.loginButton.performClick();
        assertEquals("請輸入6-32位密碼", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        view.pswInput.edtInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("請輸入6-32位密碼", ShadowToast.getTextOfLatestToast());
        // Thirty-three characters is one over the maximum, so 6 and 32 are the accepted bounds.
        type(view, "hal@example.com", "123456789012345678901234567890123");
        ShadowToast.reset();
        view.loginButton.performClick();
        assertEquals("請輸入6-32位密碼", ShadowToast.getTextOfLatestToast());
        SdkTestSupport.await(() -> true);
        assertNull(server.getLastParams("user/entry/login"));
    }

    @Test
    public void savedUserTokenIsMaskedUntilTheUserTypes() {
        // Picking a saved user fills its name and a masked password of 17 asterisks, and the login
        // then goes through the token endpoint. Editing the name clears that mask, so the real
        // password must be typed and is sent to the password endpoint.
        loginOnce("ivy@example.com", "secret8");
        host.login();
        switchFromWelcomeBack();
        EmailLoginView view = find(screen(), EmailLoginView.class);
        assertEquals(View.VISIBLE, view.userInput.btnDrop.getVisibility());

        view.userAdapter.getView(0, null, view.userListView).performClick();
        assertEquals("ivy@example.com", view.userInput.edtInput.getText().toString());
        assertEquals("*****************", view.pswInput.edtInput.getText().toString());
        view.loginButton.performClick();
        awaitResult("0 login success");
        assertEquals("ivy@example.com", server.getLastParams("user/entry/token").get("user_name"));

        host.login();
        switchFromWelcomeBack();
        // Reuses the view found in the first pass, so this assumes the switch shows the same
        // EmailLoginView instance.
        view.userAdapter.getView(0, null, view.userListView).performClick();
        // A trailing space counts as an edit, which empties the masked password.
        view.userInput.edtInput.setText("ivy@example.com ");
        assertEquals("", view.pswInput.edtInput.getText().toString());
        view.pswInput.edtInput.setText("secret8");
        view.loginButton.performClick();
        awaitResult("0 login success");
        assertEquals("secret8", server.getLastParams("user/entry/login").get("user_pwd"));
    }

    /** The normal welcome back's switch is the image button under the welcome text. */
    private void switchFromWelcomeBack() {
        // The welcome text shows the current user's name, so this works only while a user is
        // logged in.
        View welcome = findText(screen(), "歡迎回來\n" + BaseLoginAdapterImpl.getInstance().getUserInfo().username);
        ((android.view.ViewGroup) welcome.getParent()).getChildAt(2).performClick();
    }

    @Test
    public void deletingASavedUserAsksFirst() {
        loginOnce("jon@example.com", "secret9");
        host.login();
        switchFromWelcomeBack();
        EmailLoginView view = find(screen(), EmailLoginView.class);
        View row = view.userAdapter.getView(0, null, view.userListView);
        // The row's ImageButton deletes the user, but only after the confirm dialog's positive
        // button.
        find(row, android.widget.ImageButton.class).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no saved users left, the drop button is hidden.
        await(() -> view.userAdapter.getCount() == 0);
        assertEquals(View.GONE, view.userInput.btnDrop.getVisibility());
    }
}
