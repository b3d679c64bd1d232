/*
 * Robolectric tests of SplashActivity. They check which image it shows (the bundled background, or
 * a cached file named in the "splash" preferences), the hand-off to the poster list after 3 s
 * carrying the server's upgrade data, and the dialog shown when starting without a network.
 */
package com.calrazo.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrazo.tv.R;
import com.calrazo.tv.model.UpGradeData;
import com.calrazo.tv.utils.ImagePathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestSupport {

    @Test
    public void launchShowsBundledSplashThenOpensListWithUpgradeData() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.splash_image);
        // With no cached image the splash sets a background and no drawable.
        assertNotNull(image.getBackground());
        assertNull(image.getDrawable());
        waitFor(() -> splash.upGradeData != null);

        // Three seconds after launch the splash starts the poster list. It passes the upgrade data
        // ("ver" 1 in the default data) and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShortPosterListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((UpGradeData) next.getSerializableExtra("mUpGradeData")).getVer());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchShowsCachedSplashImage() throws Exception {
        // A file holding just PNG's leading bytes is written under the image path and named in the
        // "splash" preferences. The splash then sets it as the drawable and leaves no background.
        File file = new File(ImagePathUtils.getImagePath("s1.png"));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        app().getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putString("data", "s1.png").commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.splash_image);
        assertNotNull(image.getDrawable());
        assertNull(image.getBackground());
    }

    @Test
    public void offlineLaunchShowsNoLinkDialog() {
        setNetwork(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without a network the dialog appears at once.
        assertTrue(splash.dialog.isShowing());
        assertEquals(splash.getString(R.string.wireless_network_no_link_txt),
                ((TextView) splash.dialog.findViewById(R.id.tv_hint_msg)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds later the list still has not been started, since the hand-off does not run
        // offline.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Back only closes the dialog; its button finishes the app.
        splash.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.dialog.isShowing());
        assertFalse(splash.isFinishing());
        ((Button) splash.dialog.findViewById(R.id.btn_yes)).performClick();
        assertTrue(splash.isFinishing());
    }
}
