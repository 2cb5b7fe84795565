/*
 * Gives the Robolectric tests helpers that are used in a set order. pointAppAt stores the
 * platform's loopback address in the default shared preferences before a test starts an activity.
 * After a click, waitFor keeps the main looper turning so that results from work on other threads
 * can arrive. closedPort and qrOf build inputs: a port that refuses connections and a scan payload
 * in the app's QR format.
 */
package com.mm.android.phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/** What the app's tests share: pointing the app at a platform, and waiting for its answers. */
public class TestSupport {

    public static void pointAppAt(Context context, int port) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("platform_address", "http://127.0.0.1:" + port).commit();
    }

    /** Runs the main looper until the condition holds, while the platform answers off it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This loops at most 500 rounds, each giving 10 ms of looper time plus 10 ms of real
        // sleep, which is about five to ten seconds. If the condition still fails after that, the
        // assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A loopback port that nothing listens on, so a connection to it is refused. */
    public static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** A device's QR payload: Base64 of its JSON. */
    public static String qrOf(String sn) {
        return Base64.getEncoder().encodeToString(("{\"sn\":\"" + sn + "\"}").getBytes());
    }
}
