/*
 * Startup reporter that runs as a Runnable. Each run increments a persistent start counter, builds
 * a JSON snapshot of device and app details, and POSTs it to the backend's startup statistics
 * endpoint with a blocking call. It keeps its own HTTP client and JSON media type, separate from
 * MusicApi's. The counter, a generated device id and the first launch time are stored in the
 * "wh_startup_logger" preferences.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talsatia.whms.NowPlayingActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class StartupInfoCollector implements Runnable {
    public static final MediaType jsonType;
    public static final OkHttpClient client;
    public final Context appContext;
    public final SharedPreferences prefs;

    static {
        MediaType type = null;
        try {
            type = MediaType.get("application/json; charset=utf-8");
        } catch (IllegalArgumentException e) {
        }
        jsonType = type;
        // Same 10-second connect and read timeouts as MusicApi's client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        client = builder.build();
    }

    public StartupInfoCollector(NowPlayingActivity activity) {
        // The application context is kept rather than the activity, so the collector holds no
        // reference to the activity's lifetime.
        this.appContext = activity.getApplicationContext();
        this.prefs = activity.getSharedPreferences("wh_startup_logger", Context.MODE_PRIVATE);
    }

    /** 启动上报：counts this start, then POSTs collectInfo() (run off the main thread). */
    @Override
    public final void run() {
        // The counter is bumped before collectInfo runs, so the first report sends startup_count 1
        // and the second sends 2. apply() updates the in-memory value at once, so the later getInt
        // sees it.
        prefs.edit().putInt("startup_count", prefs.getInt("startup_count", 0) + 1).apply();
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(MusicApi.API + "?module=stat&action=startup");
            builder.post(RequestBody.create(collectInfo().toString(), jsonType));
            // The response is closed without being read. Any failure, network errors included, is
            // ignored, and only the counter change remains.
            client.newCall(builder.build()).execute().close();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the report, and the first time the device id or first launch time is missing it also
     * persists a new value.
     */
    public final JSONObject collectInfo() throws JSONException {
        Object pInfo;
        Context context = this.appContext;
        JSONObject json = new JSONObject();
        SharedPreferences prefs = this.prefs;
        String savedId = prefs.getString("device_id", null);
        if (savedId == null) {
            // A random UUID is generated once and reused by later reports.
            savedId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", savedId).apply();
        }
        json.put("device_id", savedId);
        // The timestamp uses the default time zone in "yyyy-MM-dd HH:mm:ss" form. Locale.US keeps
        // the digits ASCII.
        json.put("startup_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        json.put("device_model", Build.MODEL);
        json.put("brand", Build.BRAND);
        json.put("os_version", "Android " + Build.VERSION.RELEASE);
        try {
            // pInfo holds the version name here and the screen resolution later, hence its Object
            // type.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            pInfo = ((PackageInfo) pInfo).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            pInfo = "unknown";
        }
        json.put("app_version", pInfo);
        // channel, country, region, city and network_type are fixed values, not measured ones.
        json.put("channel", "official");
        json.put("country", "CN");
        json.put("region", "");
        json.put("city", "");
        try {
            // "window" is the window service name. On success the value looks like "1080x2400",
            // and on any failure it is "unknown".
            WindowManager wm = (WindowManager) context.getSystemService("window");
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            pInfo = metrics.widthPixels + "x" + metrics.heightPixels;
        } catch (Exception e2) {
            pInfo = "unknown";
        }
        json.put("screen_resolution", pInfo);
        json.put("network_type", "Unknown");
        // Reads back the counter that run already incremented.
        json.put("startup_count", prefs.getInt("startup_count", 0));
        Object firstLaunch = prefs.getString("first_launch_time", null);
        // first_launch_time is written only when missing, so it keeps the time of the first
        // report.
        if (firstLaunch == null) {
            firstLaunch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            prefs.edit().putString("first_launch_time", (String) firstLaunch).apply();
        }
        json.put("first_launch_time", firstLaunch);
        return json;
    }
}
