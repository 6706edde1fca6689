/*
 * Checks that NativeHandle, given the host activity, carries messages sent from another thread
 * over to the main Looper and dispatches them by what code. HostActivity implements every
 * IUserSystem method by recording the call's name, the thread it ran on and its argument. The test
 * then asserts the exact calls made, their order and their arguments.
 */
package com.veltevio.flplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import com.veltevio.flplatform.core.IUserSystem;
import com.veltevio.flplatform.core.NativeHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeHandleTest {

    /** The host's activity as the shell sees it; records each call and whether it ran on the main Looper. */
    public static class HostActivity extends Activity implements IUserSystem {
        final List<String> calls = new ArrayList<>();
        final List<Object> args = new ArrayList<>();

        private void record(String name, Object arg) {
            // The "@main" or "@other" suffix is what lets the test show that every dispatch ran on
            // the main Looper.
            calls.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
            args.add(arg);
        }

        @Override public void onGoLogin(JSONObject p) { record("onGoLogin", p); }
        @Override public void onGoLogout() { record("onGoLogout", null); }
        @Override public void onGoPurchase(JSONObject p) { record("onGoPurchase", p); }
        @Override public void onExitGameDialog() { record("onExitGameDialog", null); }
        @Override public void onFinallyExitGame() { record("onFinallyExitGame", null); }
        @Override public void onShowTool(JSONObject p) { record("onShowTool", p); }
        @Override public void restart() { record("restart", null); }
        @Override public void copyToClipBoard(String text) { record("copyToClipBoard", text); }
        @Override public String getChannelName() { record("getChannelName", null); return "test"; }
        @Override public void onGoSwitchUser() { record("onGoSwitchUser", null); }
        @Override public void invokeLog(JSONObject p) { record("invokeLog", p); }
        @Override public void runRuntime() { record("runRuntime", null); }
        @Override public void callJS(String script) { record("callJS", script); }
        @Override public void executeCommand(JSONObject p) { record("executeCommand", p); }
    }

    @Test
    public void messagesFromAnotherThreadReachTheHostOnTheMainLooper() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        NativeHandle handle = new NativeHandle(host);
        JSONObject login = new JSONObject().put("uid", "42");
        StringBuilder script = new StringBuilder("cb(1)");

        Thread sender = new Thread(() -> {
            // Code 200 passes its JSONObject to onGoLogin, 104 its text to copyToClipBoard, and
            // 102 its script to callJS.
            handle.sendMessage(Message.obtain(handle, 200, login));
            handle.sendMessage(Message.obtain(handle, 104, "copied"));
            // A StringBuilder is passed rather than a String, yet callJS receives "cb(1)", so the
            // handle hands over the object's text instead of casting it.
            handle.sendMessage(Message.obtain(handle, 102, script));
            // Code 999 matches nothing, so it reaches no host method and shows no toast.
            handle.sendMessage(Message.obtain(handle, 999, "ignored"));
            // Code 101 shows its text as a toast instead of calling the host.
            handle.sendMessage(Message.obtain(handle, 101, "hello"));
        });
        sender.start();
        sender.join();
        // Sending only queues the messages. Nothing reaches the host until the main Looper is
        // idled.
        assertEquals(0, host.calls.size());

        shadowOf(Looper.getMainLooper()).idle();

        // The calls arrive in send order, with the unknown code and the toast message leaving no
        // entry.
        assertEquals(List.of("onGoLogin@main", "copyToClipBoard@main", "callJS@main"), host.calls);
        // The same JSONObject instance is passed through, not a copy.
        assertSame(login, host.args.get(0));
        assertEquals("copied", host.args.get(1));
        assertEquals("cb(1)", host.args.get(2));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
