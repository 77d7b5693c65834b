/*
 * Starts one StandInServer per sandbox on loopback, publishes its two endpoints as system
 * properties, and lets tests drive it over OkHttp, log a fresh user into the app, pump the main
 * looper while answers arrive on other threads, and answer the app's service bind in-process.
 * Requests go only through MusicApi.API and MusicApi.client, so get() has to run in a sandbox
 * before anything there uses them.
 */
package com.talsatia.whms;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import app.media.MusicApi;
import app.media.PasswordHasher;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import standin.StandInServer;

/**
 * One stand-in server per Robolectric sandbox; the app's address settings point at it before MusicApi loads there.
 * Tests reach it through MusicApi.API, which holds the address of this sandbox's server.
 */
public final class TestServer {

    /**
     * Null until the first get(); after that every call in this class's loader returns the same
     * running server.
     */
    private static StandInServer server;

    /**
     * Synchronized so two threads asking at once start only one server; later calls return it
     * without setting the properties again.
     */
    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = new StandInServer(0);
                server.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            String base = "http://127.0.0.1:" + server.getPort();
            // System properties are JVM-wide, so a later sandbox's first get() overwrites these
            // with its own server's address.
            System.setProperty("whms.api", base + "/api/index.php");
            System.setProperty("whms.musicapi", base + "/music/api.php");
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first lets callbacks that network threads posted to the main thread run
            // before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The condition is always tried before the deadline, so one that just became true
            // still passes on the last round.
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            try {
                // The pause gives other threads time to post; each round therefore takes at least
                // 20 ms.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Calls "module/action" on this sandbox's backend (POST with a body, else GET); returns the answer. */
    public static JSONObject call(String route, String token, JSONObject body) throws Exception {
        // The route needs a slash: "account/register" gives r[0] "account" and r[1] "register";
        // with no slash r[1] throws, and parts after a second slash are dropped.
        String[] r = route.split("/");
        // Both parts go into the query unencoded, giving MusicApi.API plus
        // "?module=account&action=register".
        Request.Builder b = new Request.Builder().url(MusicApi.API + "?module=" + r[0] + "&action=" + r[1]);
        // A null token, as for register, sends no Authorization header.
        if (token != null) b.header("Authorization", "Bearer " + token);
        // A null body leaves OkHttp's default GET; any body makes it a JSON POST.
        if (body != null) b.post(RequestBody.create(body.toString(), MediaType.get("application/json")));
        // Try-with-resources closes the response so its connection is released whatever the parse
        // does.
        try (Response response = MusicApi.client.newCall(b.build()).execute()) {
            // The reply must be a JSON object whatever the HTTP status; anything else throws
            // JSONException.
            return new JSONObject(response.body().string());
        }
    }

    /** Registers a new user on the server and saves the app's login session for it; returns the token. */
    public static String logIn() throws Exception {
        // The low nine digits of nanoTime give a new name per call, e.g. 12345678901234 gives
        // "u678901234".
        String name = "u" + System.nanoTime() % 1000000000L;
        JSONObject body = new JSONObject().put("username", name).put("password", PasswordHasher.hash("secret1"));
        // getJSONObject throws if the answer has no data object, as when registration is refused.
        JSONObject data = call("account/register", null, body).getJSONObject("data");
        String token = data.getString("token");
        // The numeric user id is saved as a string; a missing user or id throws JSONException
        // before anything is saved.
        new PasswordHasher(RuntimeEnvironment.getApplication())
                .saveLogin(String.valueOf(data.getJSONObject("user").getInt("id")), name, token);
        return token;
    }

    /** The host's part of the player's bind: builds PlaybackService and answers the app's bind with its onBind binder. */
    public static ServiceController<PlaybackService> hostPlaybackService() {
        Intent bind = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class));
        // create() runs onCreate first, since onBind below is called on this same created
        // instance.
        ServiceController<PlaybackService> service = Robolectric.buildService(PlaybackService.class, bind).create();
        // Robolectric then hands this binder to any bindService with an equal intent instead of
        // creating a second service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), service.get().onBind(bind));
        // Returned so the test can drive the rest of the lifecycle, such as destroy().
        return service;
    }
}
