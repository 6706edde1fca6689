/*
 * Drives one login path under Robolectric with native graphics. A local AccountServer is started,
 * and its base URL is set as the site property before the activity is built, because SiteConfig
 * reads that property during init. After waiting for the config, login() shows the dialog. The
 * dialog's decor view is then measured, laid out and drawn into a 1080x1920 bitmap, which is
 * written as a PNG.
 */
package com.welvaren.example;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.welvaren.base.plugin.base.init.config.InitConfigManager;
import com.welvaren.base.plugin.base.init.net.SiteConfig;
import com.welvaren.standin.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the example host under Robolectric against the stand-in account server, opens the login
 * screen and saves a PNG of it. Run: mvn -q test -Dtest=ExampleMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleMain {
    @Test
    public void run() throws Exception {
        AccountServer server = new AccountServer().start();
        // Must come before setup(), whose onCreate runs SiteConfig.init and builds every URL from
        // this value.
        System.setProperty(SiteConfig.SITE_PROPERTY, server.getBaseUrl());
        server.setAgreementChecked(true);
        ExampleHostActivity host = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, idling the main looper every 10 ms so work posted to it can run,
        // until the config reports the agreement as checked.
        while (!InitConfigManager.getInstance().isAgreementDefaultChecked() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        host.login();
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        // Measured and laid out to exactly the bitmap's size so that draw fills the whole
        // 1080x1920 image.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/login-screen.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Login screen saved: " + png);
        server.stop();
    }
}
