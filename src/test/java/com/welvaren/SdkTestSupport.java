package com.welvaren;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.config.InitConfigManager;
import com.welvaren.base.plugin.base.init.net.SiteConfig;
import com.welvaren.example.ExampleHostActivity;
import com.welvaren.standin.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Starts the stand-in account server and the example host (which starts the SDK) for a test.
 */
public abstract class SdkTestSupport {
    protected AccountServer server;
    protected ExampleHostActivity host;

    @Before
    public void startHost() {
        server = new AccountServer().start();
        server.setAgreementChecked(true);
        server.setLogoutImage(true);
        // The site property is set before the host is built, so it is already in place when the
        // SDK starts.
        System.setProperty(SiteConfig.SITE_PROPERTY, server.getBaseUrl());
        host = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        await(() -> InitConfigManager.getInstance().isAgreementDefaultChecked()
                && !InitConfigManager.getInstance().getLogoutImgUrl().isEmpty()
                && InitConfigManager.getInstance().getLogoutImgUrl().startsWith(server.getBaseUrl()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main Looper until the condition holds, for up to ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The condition gets a deadline 10000 ms from now, after which the test fails with "timed
        // out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep gives background threads time to finish and post their results
                // before the next idle.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs anything posted during the last check, before the test continues.
        ShadowLooper.idleMainLooper();
    }

    protected void awaitResult(String prefix) {
        // Waits until the host's lastResult starts with the given prefix. A null result keeps
        // waiting.
        await(() -> host.lastResult != null && host.lastResult.startsWith(prefix));
    }

    protected static View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** The first view of that type under root, or null. */
    public static <T> T find(View root, Class<T> type) {
        // Class.cast leaves null as null, so no match returns null without an exception.
        return type.cast(find(root, type::isInstance));
    }

    /** The first text view under root showing that text, or null. */
    public static TextView findText(View root, String text) {
        // contentEquals compares the displayed characters, so a styled text with the same
        // characters still matches.
        return (TextView) find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    private static View find(View root, Predicate<View> match) {
        // Depth-first and pre-order: the root is tested before its children, and children are
        // tested in index order, so the first match in that order wins.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
