/*
 * Robolectric tests that drive JSErrorHelper with JSON error strings and check three outcomes: the
 * in-memory list, the daily log file and the reportException call recorded by FNSDK. Every test
 * starts with an empty list and no recorded calls. The switches are static, so tearDown turns file
 * logging and FNSDK reporting back on for the next test.
 */
package com.veltevio.flplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ssjj.fnsdk.lib.sdk.FNSDK;
import com.veltevio.flplatform.util.frameworks.JSErrorCollector;
import com.veltevio.flplatform.util.frameworks.JSErrorHelper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JSErrorTest {

    private Context context;

    @Before
    public void setUp() {
        // JSErrorHelper is initialised before clearing, because the clear has to act on the helper
        // set up for this context.
        context = RuntimeEnvironment.getApplication();
        JSErrorHelper.init(context);
        JSErrorHelper.clearAllErrors();
        FNSDK.clearInvoked();
    }

    @After
    public void tearDown() {
        JSErrorCollector.setEnableFileLog(true);
        JSErrorCollector.setEnableFNSDKReport(true);
        JSErrorHelper.clearAllErrors();
        FNSDK.clearInvoked();
    }

    private static void report(String message) {
        // The message is inserted into the JSON text unescaped, so callers pass text without
        // quotes or backslashes.
        JSErrorHelper.reportError("{\"location\":\"a.js:1\",\"message\":\"" + message + "\",\"stack\":\"s\"}");
    }

    private static String messages(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            // Joins the "message" fields with commas in array order, so the assertions can compare
            // one string.
            out.append(i == 0 ? "" : ",").append(array.getJSONObject(i).getString("message"));
        }
        return out.toString();
    }

    @Test
    public void collectsKeepsNewestTenAndReads() throws Exception {
        JSErrorHelper.reportError("not json");
        // Text that is not JSON is not stored at all.
        assertEquals(0, JSErrorHelper.getErrorCount());

        // An empty object is still stored, with placeholder texts for location, message and stack.
        JSErrorHelper.reportError("{}");
        JSONObject placeholder = new JSONArray(JSErrorHelper.getAllErrors()).getJSONObject(0);
        assertEquals("未知位置", placeholder.getString("location"));
        assertEquals("未知错误", placeholder.getString("message"));
        assertEquals("无堆栈信息", placeholder.getString("stack"));

        for (int i = 1; i <= 10; i++) { // the eleventh entry: the placeholder one is dropped
            report("m" + i);
        }
        // Eleven entries were reported and only ten remain, so the oldest is dropped once a new
        // error arrives after the tenth.
        assertEquals(10, JSErrorHelper.getErrorCount());
        assertEquals("m1,m2,m3,m4,m5,m6,m7,m8,m9,m10", messages(JSErrorHelper.getAllErrors()));
        // The recent list holds the last three entries in oldest-first order, not newest first.
        assertEquals("m8,m9,m10", messages(JSErrorHelper.getRecentErrors(3)));

        JSErrorHelper.clearAllErrors();
        assertEquals(0, JSErrorHelper.getErrorCount());
        // After clearing, the list serialises as an empty JSON array.
        assertEquals("[]", JSErrorHelper.getAllErrors());
    }

    @Test
    public void writesDailyFileAndReportsWithVersionUnlessSwitchedOff() throws Exception {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // The log lives under js_errors in the app's external files directory, named by the
        // current date in yyyyMMdd form. It is deleted first so that earlier runs cannot satisfy
        // the checks.
        File log = new File(new File(context.getExternalFilesDir(null), "js_errors"), "js_error_" + day + ".log");
        log.delete();
        JSErrorCollector.setClientVersion("1.2.3");

        report("boom");
        // The main Looper is idled so that any work the report posts to it has finished before the
        // file and calls are checked.
        ShadowLooper.idleMainLooper();

        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("boom"));
        List<FNSDK.Call> calls = FNSDK.getInvoked();
        assertEquals(1, calls.size());
        assertEquals("reportException", calls.get(0).method);
        // A client version of "1.2.3" becomes the crash tag "[v1.2.3] ", including the trailing
        // space.
        assertEquals("[v1.2.3] ", calls.get(0).param.get("crashTag"));
        assertEquals("boom", calls.get(0).param.get("crashDesc"));

        JSErrorCollector.setEnableFileLog(false);
        JSErrorCollector.setEnableFNSDKReport(false);
        report("quiet");
        ShadowLooper.idleMainLooper();

        assertFalse(new String(Files.readAllBytes(log.toPath())).contains("quiet"));
        assertEquals(1, FNSDK.getInvoked().size());
        // With both switches off, "quiet" reaches neither the file nor FNSDK but is still counted,
        // so in-memory collection does not depend on the switches.
        assertEquals(2, JSErrorHelper.getErrorCount());
    }
}
