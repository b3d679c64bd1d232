package com.calrazo.tv.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.calrazo.tv.config.AppConfig;

import org.robolectric.shadows.ShadowInstrumentation;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import catalogue.CatalogueServer;

/**
 * Starts the catalogue stand-in (settings: system properties catalogue.data, the data file, and
 * catalogue.port, a free port by default), points the app at it and reports the network as
 * connected, as the host would.
 */
public abstract class AppTestSupport {
    protected CatalogueServer server;

    @Before
    public void startServer() throws Exception {
        server = new CatalogueServer(System.getProperty("catalogue.data", CatalogueServer.DEFAULT_DATA));
        server.start(Integer.getInteger("catalogue.port", 0));
        AppConfig.apiBase = server.getBase();
        setNetwork(true);
        // A TV is driven by its D-pad, never in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /** Runs the main looper until the condition holds, as background answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
