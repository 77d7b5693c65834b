package com.talsatia.whms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import standin.StandInServer;

/**
 * One stand-in server per Robolectric sandbox; the app's address settings point at it before MusicApi loads there.
 * Tests reach it through MusicApi.API, which holds the address of this sandbox's server.
 */
public final class TestServer {

    private static StandInServer server;

    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = new StandInServer(0);
                server.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            String base = "http://127.0.0.1:" + server.getPort();
            System.setProperty("whms.api", base + "/api/index.php");
            System.setProperty("whms.musicapi", base + "/music/api.php");
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
