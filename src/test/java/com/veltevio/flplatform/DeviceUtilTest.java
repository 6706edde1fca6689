/*
 * Robolectric tests that set up the device state each DeviceUtil helper looks at, then check what
 * the helper returns. The state covers the active network in the shadow ConnectivityManager, the
 * external storage state, and a display cutout on a real activity's view root. One context is
 * reused while the state changes between calls, which shows the helpers read the state at call
 * time.
 */
package com.veltevio.flplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import com.veltevio.flplatform.util.device.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    private static NetworkInfo net(int type, String name, boolean available) {
        // Builds a NetworkInfo in the CONNECTED state with the given type and availability.
        // Reflection sets the type and subtype names, and the shadow sets the extra info, so the
        // detail string has known parts.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, available, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        ReflectionHelpers.setField(info, "mSubtypeName", "sub");
        shadowOf(info).setExtraInfo("extra");
        return info;
    }

    @Test
    public void networkAbsentMobileOther() {
        Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Having no active network and having one marked unavailable must both read as no network:
        // false, type 0 and the text "not net".
        for (NetworkInfo absent : new NetworkInfo[] {null, net(ConnectivityManager.TYPE_WIFI, "WIFI", false)}) {
            shadowOf(cm).setActiveNetworkInfo(absent);
            assertFalse(DeviceUtil.networkAvailable(ctx));
            assertEquals(0, DeviceUtil.networkType(ctx));
            assertEquals("not net", DeviceUtil.getNetworkDetail(ctx));
        }

        shadowOf(cm).setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
        assertTrue(DeviceUtil.networkAvailable(ctx));
        assertEquals(1, DeviceUtil.networkType(ctx));
        // The detail joins type name, subtype name and extra info with dashes, so "MOBILE", "sub"
        // and "extra" give "MOBILE-sub-extra".
        assertEquals("MOBILE-sub-extra", DeviceUtil.getNetworkDetail(ctx));

        shadowOf(cm).setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI, "WIFI", true));
        assertEquals(2, DeviceUtil.networkType(ctx));
    }

    @Test
    public void storageMountedAndNot() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // While storage is mounted, the root is the external storage path with a trailing "/", and
        // the free space parses as a positive long.
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/", DeviceUtil.getSDCardRoot());
        assertTrue(Long.parseLong(DeviceUtil.getSDCardSpace()) > 0);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // While storage is unmounted, the root becomes the text "no sd card" and the space "0".
        assertEquals("no sd card", DeviceUtil.getSDCardRoot());
        assertEquals("0", DeviceUtil.getSDCardSpace());
    }

    /** Screen of 1400 px: the cutout is kept only while 1400 - cutout stays above 1280. */
    @Test
    @Config(qualifiers = "w720dp-h1400dp-mdpi")
    public void notchHeightRule() {
        // Under mdpi, 1 dp is 1 px, so the screen is 1400 px tall. A cutout top of 119 leaves 1281
        // and is returned, while 120 leaves exactly 1280 and gives 0.
        assertEquals(119, notchWithCutoutTop(119));
        assertEquals(0, notchWithCutoutTop(120));
    }

    private static int notchWithCutoutTop(int top) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's window session gives no cutout, so hand one to the view root's insets.
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Copies the view root's current insets state, so only the cutout differs from what the
        // window already has.
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        // The cutout's top inset equals top, and its bounding rectangle spans x 300 to 420 with
        // the same height.
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, top, 0, 0), null, new Rect(300, 0, 420, top), null, null));
        root.getInsetsController().onStateChanged(state);
        // Idling the main Looper lets the insets change reach the window's views before
        // getNotchHeight reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return DeviceUtil.getNotchHeight(activity);
    }
}
