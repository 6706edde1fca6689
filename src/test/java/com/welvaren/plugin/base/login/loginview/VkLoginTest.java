/*
 * Tests VK login along three paths. For V2 the button starts VkLoginActivity for request code
 * 1001; the test builds that activity from the recorded intent, lets it finish during setup, and
 * hands its result back to the host. V1 is driven directly with VkLoginImplV1 and hand-built
 * result intents. The last test loads ThirdUIController in a class loader that hides every com.vk
 * class.
 */
package com.welvaren.plugin.base.login.loginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vk.sdk.VKSdk;
import com.welvaren.SdkTestSupport;
import com.welvaren.base.plugin.base.third.ThirdUIController;
import com.welvaren.third.data.ParamMap;
import com.welvaren.third.vk.core.VkLoginActivity;
import com.welvaren.third.vk.core.v1.VkLoginImplV1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * VK login from the login screen (V2 through VkLoginActivity), V1 through its own calls, and the
 * button hidden without a VK library.
 */
@RunWith(RobolectricTestRunner.class)
public class VkLoginTest extends SdkTestSupport {

    @After
    public void forgetVkAccount() {
        // The VKID account comes from JVM-wide properties, so a leftover token would let the
        // failure test log in.
        System.clearProperty("vkid.access_token");
        System.clearProperty("vkid.user_id");
    }

    /** Clicks the VK button, runs the VK login activity it starts and hands its result back. */
    private void runVkButton() {
        host.login();
        EmailLoginView view = find(screen(), EmailLoginView.class);
        assertEquals(View.VISIBLE, view.vkButton.getVisibility());
        view.vkButton.performClick();
        // Robolectric only records the start, so the test must build and run the activity itself.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(VkLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity vk = Robolectric.buildActivity(VkLoginActivity.class, started.intent).setup().get();
        // The activity finishes during setup, so its result code and intent are already set when
        // they are handed back.
        assertTrue(vk.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(vk).getResultCode(), shadowOf(vk).getResultIntent());
    }

    @Test
    public void vkButtonLogsInWithTheVkIdAccount() {
        System.setProperty("vkid.access_token", "vk-token-1");
        System.setProperty("vkid.user_id", "777");
        runVkButton();
        awaitResult("0 login success");
        // VK user id 777 becomes the user name 777@vk, and the VK token reaches user/entry/third
        // as third_token.
        assertTrue(host.lastResult.contains("user_name=777@vk"));
        assertEquals("vk-token-1", server.getLastParams("user/entry/third").get("third_token"));
    }

    @Test
    public void failedVkIdLoginIsShownAndReported() {
        // Without the properties the VKID login fails, so the toast shows its description and the
        // host gets no result.
        runVkButton();
        await(() -> server.getReports().size() == 1);
        // The failure produces exactly one report, with code 203016.
        assertEquals("203016", server.getReports().get(0).get("code"));
        assertEquals("no VK ID account was given to this run", ShadowToast.getTextOfLatestToast());
        assertNull(host.lastResult);
    }

    @Test
    public void vkSdkV1AnswersFromTheActivityResult() {
        VkLoginImplV1 v1 = new VkLoginImplV1();
        String[] answer = new String[1];
        v1.login(host, new ParamMap(), null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(VKSdk.LOGIN_REQUEST_CODE, started.requestCode);
        // The scopes passed to VK must not include "nohttps".
        assertFalse(Arrays.asList(started.intent.getStringArrayExtra("scope")).contains("nohttps"));

        Intent ok = new Intent().putExtra("access_token", "t1").putExtra("secret", "s1").putExtra("user_id", "42");
        // On success the callback gets code 0, with extras vkUserId from user_id and vkLoginToken
        // from access_token.
        v1.onLoginResult(VKSdk.LOGIN_REQUEST_CODE, Activity.RESULT_OK, ok,
                (code, msg, extras) -> answer[0] = code + " " + extras.get("vkUserId") + " " + extras.get("vkLoginToken"));
        assertEquals("0 42 t1", answer[0]);

        Intent error = new Intent().putExtra("error_code", 5).putExtra("error_message", "user denied");
        // A canceled result with an error gives code 1 and the error message.
        v1.onLoginResult(VKSdk.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, error,
                (code, msg, extras) -> answer[0] = code + " " + msg);
        assertEquals("1 user denied", answer[0]);
        // The error is also reported once, with code and message in the msg text.
        await(() -> server.getReports().size() == 1);
        assertEquals("vk login error code:5, error message:user denied", server.getReports().get(0).get("msg"));
    }

    @Test
    public void vkButtonHiddenWithoutAVkLibrary() throws Exception {
        ClassLoader sandbox = getClass().getClassLoader();
        // The loader refuses com.vk classes and defines com.welvaren classes itself from the
        // sandbox's class bytes. ThirdUIController and the SDK classes it uses are therefore fresh
        // copies that find no VK library.
        ClassLoader withoutVk = new ClassLoader(sandbox) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("com.vk.")) {
                    throw new ClassNotFoundException(name);
                }
                // All other classes, Android included, come from the parent. This way View and Map
                // are the same classes the test passes in by reflection.
                if (!name.startsWith("com.welvaren.")) {
                    return super.loadClass(name, resolve);
                }
                // The lock and findLoadedClass keep a class from being defined twice, which
                // defineClass would reject.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null) {
                        try (InputStream in = sandbox.getResourceAsStream(name.replace('.', '/') + ".class")) {
                            byte[] bytes = in.readAllBytes();
                            loaded = defineClass(name, bytes, 0, bytes.length);
                        } catch (java.io.IOException e) {
                            throw new ClassNotFoundException(name, e);
                        }
                    }
                    return loaded;
                }
            }
        };
        // Reflection is needed because this class differs from the ThirdUIController the test
        // sees, so casting to it would fail.
        Class<?> controller = withoutVk.loadClass(ThirdUIController.class.getName());
        Object instance = controller.getMethod("getInstance").invoke(null);
        View vkButton = new View(host);
        Map<String, View> buttons = Collections.singletonMap("vk", vkButton);
        // With VK classes missing, the controller hides the button under key "vk".
        controller.getMethod("updateLoginBtnVisibility", Map.class).invoke(instance, buttons);
        assertEquals(View.GONE, vkButton.getVisibility());
    }
}
