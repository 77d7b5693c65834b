/*
 * Static helpers that build HTTP requests for the app's own backend and an external music API,
 * enqueue them on one shared OkHttp client, and hand results back through listener objects.
 * Asynchronous calls pass a callback object (AppCallback, TaskDispatcher or ResponseCallback)
 * built with a numeric mode, so one callback class serves several request kinds. Failures found
 * before any request is sent are posted straight to the main thread through mainHandler.
 * handleLoginResponse parses a login Response on whatever thread delivers it and reports its
 * outcome on the main looper.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import app.backnav.CallbackTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class MusicApi {
    /**
     * Both base URLs can be overridden through JVM system properties, which are read once when the
     * class initializes.
     */
    public static final String API = System.getProperty("whms.api", "https://203.0.113.10/api/index.php");
    public static final String MUSIC_API = System.getProperty("whms.musicapi", "https://music-api.gdstudio.xyz/api.php");
    /**
     * Bound to the main looper, so every posted task runs on the UI thread no matter which network
     * thread posts it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final OkHttpClient client;
    public static final MediaType jsonType;

    static {
        // Connect and read timeouts are 10 seconds each. The client is shared by every request in
        // this class and by RegisterClickListener.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        client = builder.build();
        // MediaType.get throws IllegalArgumentException on a malformed type, and in that case
        // jsonType would stay null.
        MediaType type = null;
        try {
            type = MediaType.get("application/json; charset=utf-8");
        } catch (IllegalArgumentException e) {
        }
        jsonType = type;
    }

    /**
     * Posts exactly one outcome task to the main thread. The checks run in order: no body, a
     * nonzero "code", missing "data", or any exception while reading or parsing. Only a code of 0
     * together with a data object yields LoginSuccessTask.
     */
    public static void handleLoginResponse(Response response, TrackListener listener) {
        ResponseBody body;
        try {
            body = response.body();
            try {
                if (body == null) {
                    mainHandler.post(new EmptyDataTask(listener, 0));
                } else {
                    String bodyString = body.string();
                    JSONObject json = new JSONObject(bodyString);
                    // A missing "code" defaults to -1 and counts as failure. A blank "message" is
                    // replaced by a fallback that embeds the code, e.g. code 401 gives "认证失败 (错误码:
                    // 401)".
                    int code = json.optInt("code", -1);
                    if (code != 0) {
                        String message = json.optString("message", "");
                        if (message.isEmpty()) message = "认证失败 (错误码: " + code + ")";
                        mainHandler.post(new CallbackTask(listener, message, 10));
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            mainHandler.post(new EmptyDataTask(listener, 1));
                        } else {
                            JSONObject user = data.optJSONObject("user");
                            // Without a "user" object the id and name fields become empty strings.
                            // A user object that lacks "id" yields "0".
                            String userId = user != null ? String.valueOf(user.optInt("id", 0)) : "";
                            String username = user != null ? user.optString("username", "") : "";
                            String nickname = user != null ? user.optString("nickname", "") : "";
                            String token = data.optString("token", "");
                            String refreshToken = data.optString("refresh_token", "");
                            mainHandler.post(new LoginSuccessTask(listener, userId, username, token, 0));
                        }
                    }
                }
            } catch (Throwable th) {
                // close the body before the failure is reported
                if (body != null) {
                    try {
                        body.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                // The rethrow reaches the outer catch, which turns it into an error task. A
                // failure while closing rides along as a suppressed exception.
                throw th;
            }
            // On the normal path the body is closed after the task is posted. body.string() has
            // already consumed it by then.
            if (body != null) body.close();
        } catch (Exception e) {
            mainHandler.post(new CallbackTask(listener, e, 9));
        }
    }

    /**
     * Asks the backend whether music is switched on. The reply is parsed by AppCallback in mode 28
     * and passed to the listener.
     */
    public static void loadMusicSwitch(MusicStatusListener listener) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(API + "?module=setting&action=music_switch");
        requestBuilder.get();
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new AppCallback(28, listener));
    }

    /**
     * Builds a 300-pixel cover URL without any network access. The song's picId wins over songId,
     * and the source defaults to "netease", e.g. a null song with songId "123" gives
     * ...?types=pic&source=netease&id=123&size=300.
     */
    public static String buildCoverUrl(FavoriteSong song, String songId) {
        String picId = null;
        String source = null;
        if (song != null) {
            picId = song.picId;
            source = song.source;
        }
        String mId = (picId == null || picId.isEmpty()) ? songId : picId;
        String mSource = (source == null || source.isEmpty()) ? "netease" : source;
        try {
            // Only the id is URL-encoded; the source string is inserted as it is.
            mId = URLEncoder.encode(mId, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return MUSIC_API + "?types=pic&source=" + mSource + "&id=" + mId + "&size=300";
    }

    /**
     * Validates the song, then requests a playable URL. A validation failure posts SongErrorTask
     * with code 2 (no song), 0 (no mid) or 1 (encoding failure), and no request is sent.
     */
    public static void fetchSongUrl(FavoriteSong song, MessageCallback callback) {
        if (song == null) {
            mainHandler.post(new SongErrorTask(callback, 2));
            return;
        }
        String mId = song.mid;
        String mSource = song.source;
        if (mId == null || mId.isEmpty()) {
            mainHandler.post(new SongErrorTask(callback, 0));
            return;
        }
        if (mSource == null || mSource.isEmpty()) {
            mSource = "netease";
        }
        // bitrate for the requested quality
        String quality = "320";
        // With quality fixed at "320", this expression evaluates to 320.
        int br = "320".equals("740") ? 740 : ("320".equals("192") ? 192 : (quality.equals("320") ? 320 : 128));
        try {
            mId = URLEncoder.encode(mId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            mainHandler.post(new SongErrorTask(callback, 1));
            return;
        }
        String apiUrl = MUSIC_API + "?types=url&source=" + mSource + "&id=" + mId + "&br=" + br;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(apiUrl);
        // Referer and Origin are set on every music API request built here.
        requestBuilder.header("Referer", "https://music.gdstudio.xyz/");
        requestBuilder.header("Origin", "https://music.gdstudio.xyz");
        requestBuilder.get();
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new TaskDispatcher(0, callback));
    }

    /**
     * Fetches any URL, such as one from buildCoverUrl, and hands the response to ResponseCallback
     * in mode 1, which serves a BitmapListener.
     */
    public static void fetchFromUrl(String url, BitmapListener listener) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.header("Referer", "https://music.gdstudio.xyz/");
        requestBuilder.get();
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new ResponseCallback(listener, 1));
    }

    /**
     * Searches the "netease" source for up to 20 results on page 1. The results go through
     * AppCallback in mode 29.
     */
    public static void searchSongs(String name, ListCallback listCallback) {
        try {
            String encodedName = URLEncoder.encode(name, "UTF-8");
            String apiUrl = MUSIC_API + "?types=search&source=netease&name=" + encodedName + "&count=20&pages=1";

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(apiUrl);
            requestBuilder.header("Referer", "https://music.gdstudio.xyz/");
            requestBuilder.header("Origin", "https://music.gdstudio.xyz");
            requestBuilder.header("User-Agent", "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Mobile Safari/537.36");
            requestBuilder.get();
            Request request = requestBuilder.build();
            Call call = client.newCall(request);
            call.enqueue(new AppCallback(29, listCallback));
        } catch (Exception e) {
            // A null name or any failure while building the request ends here as a search error,
            // and nothing is sent.
            mainHandler.post(new SearchErrorTask(listCallback, 0));
        }
    }
}
