/*
 * Acts as one callback object for many unrelated interfaces. The mode fixed at construction says
 * which role an instance plays, and target holds the object that role works on, cast at each call.
 * The network callbacks switch on mode and post their results to MusicApi's main handler. onError,
 * onSuccess and onComplete drive the register, search and user-info screens, and the other methods
 * delegate to a wrapped stream, ContentInfo, builder, menu presenter or install receiver. A call
 * whose target has another type fails with ClassCastException, so each instance may only be used
 * through the interface its mode was built for.
 */
package app.media;

import android.app.Activity;
import android.app.Notification;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.common.util.concurrent.FutureCallback;
import com.talsatia.whms.R;
import com.talsatia.whms.RegisterActivity;
import com.talsatia.whms.SearchActivity;
import com.talsatia.whms.UpdateActivity;
import com.talsatia.whms.UserInfoActivity;

import j3.s3_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import o.k3_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TaskDispatcher
        implements Callback,
        TrackListener,
        ListCallback,
        g4.l_2,
        FutureCallback,
        l3.c_2,
        o.i2_2,
        n.y_2,
        n.k_2,
        o.b1_2,
        p0.c_2,
        p0.e_2 {

    /**
     * Set by the constructor; onError, onFailure(Call), onResponse and toString switch on it,
     * while the other methods depend only on the runtime type of target.
     */
    public final int mode;
    public Object target;

    public TaskDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 24; the target is the value returned by j3.y1_2.h for the clip and id.
     */
    public TaskDispatcher(ClipData clip, int id) {
        this.mode = 24;
        this.target = j3.y1_2.h(clip, id);
    }

    /**
     * Turns a profile install result code into its constant name for the log, then reports the
     * code to the ProfileInstallReceiver target; a code without a name, such as 9, logs an empty
     * message.
     */
    @Override
    public void A(int resultCode, Object exception) {
        String message;
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }

        // Only codes 6, 7 and 8 are logged as errors, and only these cast exception to Throwable,
        // so for them it must be a Throwable or null.
        if (resultCode == 7 || resultCode == 8 || resultCode == 6) {
            Log.e("ProfileInstaller", message, (Throwable) exception);
        } else {
            Log.d("ProfileInstaller", message);
        }

        ProfileInstallReceiver receiver = (ProfileInstallReceiver) this.target;
        receiver.setResultCode(resultCode);
    }

    /**
     * Logs the sink error, then passes it on through the audio sink's handler; with no handler the
     * error is only logged.
     */
    public void onAudioSinkError(Exception exception) {
        k1.b_2.q("MediaCodecAudioRenderer", "Audio sink error", exception);
        q1.o_2 audioSink = ((q1.l0_2) this.target).L0;
        Handler handler = audioSink.b;
        if (handler != null) {
            handler.post(new q1.m_2(audioSink, exception, 4));
        }
    }

    @Override
    public int a() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * Mode 3 shows the message on the register screen and mode 4 on the search screen; any other
     * mode hands the target UserInfoActivity to a UserInfoTask run on its UI thread.
     */
    @Override
    public void onError(String errorMessage) {
        Object obj = this.target;
        switch (mode) {
            case 3:
                RegisterActivity registerActivity = (RegisterActivity) obj;
                registerActivity.setLoading(false);
                registerActivity.errorText.setText(errorMessage);
                registerActivity.errorText.setVisibility(View.VISIBLE);
                break;
            case 4:
                SearchActivity searchActivity = (SearchActivity) obj;
                searchActivity.loadingBar.setVisibility(View.GONE);
                searchActivity.emptyView.setVisibility(View.VISIBLE);
                searchActivity.emptyView.setText(errorMessage);
                searchActivity.resultsList.setVisibility(View.GONE);
                ui.Toasts.showError(searchActivity, errorMessage);
                searchActivity.refreshHistory();
                break;
            default:
                UserInfoActivity userInfoActivity = (UserInfoActivity) obj;
                Runnable runnable = new UserInfoTask(this, 4);
                userInfoActivity.runOnUiThread(runnable);
                break;
        }
    }

    @Override
    public p0.f_2 build() {
        return new p0.f_2(new TaskDispatcher(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public void c(n.m_2 menu, boolean allMenusAreClosing) {
        if (menu instanceof n.f0_2) {
            ((n.f0_2) menu).F.k().c(false);
        }
        n.y_2 callback = ((o.k_2) this.target).k;
        if (callback != null) {
            callback.c(menu, allMenusAreClosing);
        }
    }

    @Override
    public ClipData d() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public void e(n.m_2 menu, MenuItem menuItem) {
        n.g_2 popup = (n.g_2) this.target;
        // Drops the delayed work that t posted with this menu as its token; pending work for other
        // menus stays queued.
        popup.l.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onSuccess(ArrayList arrayList) {
        SearchActivity searchActivity = (SearchActivity) this.target;
        searchActivity.loadingBar.setVisibility(View.GONE);
        // historyItems is the list the player is started with, not the search history
        // (searchHistory); it keeps its own copy, so later clearing of the adapter list does not empty it.
        searchActivity.historyItems = new ArrayList(arrayList);
        if (arrayList.isEmpty()) {
            searchActivity.emptyView.setVisibility(View.VISIBLE);
            searchActivity.emptyView.setText(R.string.search_empty);
            searchActivity.resultsList.setVisibility(View.GONE);
            searchActivity.refreshHistory();
        } else {
            searchActivity.emptyView.setVisibility(View.GONE);
            searchActivity.resultsList.setVisibility(View.VISIBLE);
            SongAdapter adapter = searchActivity.resultAdapter;
            // The adapter's list is refilled in place rather than replaced, and playingPosition -1
            // leaves no row marked as playing.
            ArrayList list = adapter.songs;
            list.clear();
            list.addAll(arrayList);
            adapter.playingPosition = -1;
            adapter.a.a();
            searchActivity.historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void g(int value) {
    }

    /**
     * Fills buffer from position 0 until length bytes are read or the stream ends, and returns the
     * count read. Example: length 10 on a stream holding 4 bytes reads 4, sees -1 and returns 4.
     * g4.k_2 is thrown only when the stream ends before any byte is read, and length 0 returns 0
     * without reading.
     */
    @Override
    public int h(byte[] buffer, int length) throws g4.k_2 {
        Throwable error;
        int count = 0;
        int offset = 0;
        try {
            while (true) {
                if (offset >= length) {
                    break;
                }
                count = ((InputStream) this.target).read(buffer, offset, length - offset);
                if (count == -1) {
                    break;
                }
                offset += count;
            }
            if (offset == 0 && count == -1) {
                throw new g4.k_2();
            }
            return offset;
        } catch (Throwable caught) {
            error = caught;
        }
        // Any exception, checked ones included, leaves through rethrow unchanged rather than
        // wrapped.
        throw rethrow(error);
    }

    /**
     * Reads one byte as a value from 0 to 255; end of stream throws g4.k_2 instead of returning
     * -1.
     */
    @Override
    public short i() throws g4.k_2 {
        int read;
        try {
            read = ((InputStream) this.target).read();
        } catch (Throwable error) {
            throw rethrow(error);
        }
        if (read == -1) {
            throw new g4.k_2();
        }
        return (short) read;
    }

    /**
     * Logs the failed playback resumption, with a longer hint for UnsupportedOperationException.
     * It then calls k1.w_2.w with the session's p, as onSuccess does after passing on its result.
     */
    @Override
    public void onFailure(Throwable exception) {
        if (exception instanceof UnsupportedOperationException) {
            k1.b_2.E("MSImplBase",
                    "UnsupportedOperationException: Make sure to implement MediaSession.Callback.onPlaybackResumption() if you add a media button receiver to your manifest or if you implement the recent media item contract with your MediaLibraryService.",
                    exception);
        } else {
            k1.b_2.q("MSImplBase", "Failure calling MediaSession.Callback.onPlaybackResumption(): " + exception.getMessage(), exception);
        }
        k1.w_2.w(((j3.l2_2) this.target).p);
    }

    @Override
    public void onSuccess(Object result) {
        j3.e2_2 playbackResult = (j3.e2_2) result;
        j3.l2_2 session = (j3.l2_2) this.target;
        s3_2.f(session.p, playbackResult);
        k1.w_2.w(session.p);
    }

    /**
     * Passes the event to the presenter's callback only for menus other than the presenter's own
     * i; the cast and the getClass call throw if menu is not an n.f0_2 or if its G is null.
     */
    @Override
    public boolean l(n.m_2 menu) {
        o.k_2 presenter = (o.k_2) this.target;
        if (menu != presenter.i) {
            ((n.f0_2) menu).G.getClass();
            n.y_2 callback = presenter.k;
            if (callback != null) {
                return callback.l(menu);
            }
        }
        return false;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        Object obj = this.target;
        // OkHttp runs enqueue callbacks on its own thread, so each branch posts its error task to
        // MusicApi.mainHandler. Mode 0 posts a song error with code 5, mode 1 posts to the login
        // callback, and any other mode posts to the register dispatcher held as target.
        switch (mode) {
            case 1:
                MusicApi.mainHandler.post(new LoginErrorTask((AppCallback) obj, 1));
                break;
            default:
                MusicApi.mainHandler.post(new RegisterErrorTask((TaskDispatcher) obj, 1));
                break;
            case 0:
                MusicApi.mainHandler.post(new SongErrorTask((MessageCallback) obj, 5));
                break;
        }
    }

    /**
     * Reads a big-endian 16-bit value. The first byte goes into high before the second call, so
     * bytes 0x12 then 0x34 give 0x1234; swapping the calls would reverse the byte order.
     */
    @Override
    public int n() throws g4.k_2 {
        short high = i();
        return i() | (high << 8);
    }

    @Override
    public boolean o(n.m_2 menu, MenuItem menuItem) {
        o.n_2 listener = ((ActionMenuView) this.target).F;
        if (listener != null) {
            Iterator iterator = ((CopyOnWriteArrayList) ((k3_2) listener).g.M.i).iterator();
            if (iterator.hasNext()) {
                throw a0.g_2.f(iterator);
            }
        }
        return false;
    }

    @Override
    public void p(n.m_2 menu) {
        k3_2 callback = ((ActionMenuView) this.target).A;
        if (callback != null) {
            callback.p(menu);
        }
    }

    @Override
    public int w() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void x() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void u(int value) {
    }

    @Override
    public ContentInfo q() {
        return (ContentInfo) this.target;
    }

    @Override
    public void onComplete(String userId, String username, String token) {
        // saveLogin runs before setResult and finish, so it has returned by the time the caller
        // receives RESULT_OK.
        RegisterActivity registerActivity = (RegisterActivity) this.target;
        registerActivity.setLoading(false);
        registerActivity.authClient.saveLogin(userId, username, token);
        ui.Toasts.showSuccess(registerActivity, registerActivity.getString(R.string.register_toast_success));
        registerActivity.setResult(Activity.RESULT_OK);
        registerActivity.finish();
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object obj = this.target;
        // Mode 1 hands the response to the login callback, and any other mode but 0 hands it to
        // the register dispatcher in target; mode 0 parses a song link and posts the outcome to
        // the main handler.
        switch (mode) {
            case 1:
                MusicApi.handleLoginResponse(response, (AppCallback) obj);
                return;
            default:
                MusicApi.handleLoginResponse(response, (TaskDispatcher) obj);
                return;
            case 0:
                MessageCallback messageCallback = (MessageCallback) obj;
                try {
                    ResponseBody body = response.body();
                    try {
                        // A failed status or a missing body reports the HTTP status code through
                        // UiRunnable without reading anything.
                        if (!response.isSuccessful() || body == null) {
                            int code = response.code();
                            UiRunnable task = new UiRunnable(code, 0, messageCallback);
                            MusicApi.mainHandler.post(task);
                        } else {
                            String str = body.string();
                            JSONObject jSONObject = null;
                            try {
                                jSONObject = new JSONObject(str);
                            } catch (Exception e) {
                                // A plain link instead of JSON is passed on as it is
                                if (!str.startsWith("http://") && !str.startsWith("https://")) {
                                    throw e;
                                }
                                MusicApi.mainHandler.post(new MessageRunnable(messageCallback, str, 0));
                            }
                            if (jSONObject != null) {
                                // The link is taken from a top-level url, or else from data.url;
                                // for example {"data":{"url":"u"}} yields u, while a body with
                                // neither gives SongErrorTask code 3.
                                String optString = jSONObject.optString("url", "");
                                if (optString.isEmpty()) {
                                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                                    if (optJSONObject != null) {
                                        optString = optJSONObject.optString("url", "");
                                    }
                                }
                                if (optString.isEmpty()) {
                                    MusicApi.mainHandler.post(new SongErrorTask(messageCallback, 3));
                                } else {
                                    MusicApi.mainHandler.post(new MessageRunnable(messageCallback, optString, 1));
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // The body is closed on every path, and an error while closing is attached
                        // to the original failure instead of hiding it.
                        if (body != null) {
                            try {
                                body.close();
                            } catch (Throwable closeError) {
                                th.addSuppressed(closeError);
                            }
                        }
                        throw th;
                    }
                    if (body != null) {
                        body.close();
                    }
                } catch (Exception e) {
                    // Any exception, including read errors and a body that is neither JSON nor a
                    // link, ends as SongErrorTask code 4.
                    MusicApi.mainHandler.post(new SongErrorTask(messageCallback, 4));
                }
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        j3.y1_2.t((ContentInfo.Builder) this.target, bundle);
    }

    /**
     * Skips up to total bytes and returns how many were actually skipped; a negative request
     * returns 0. When InputStream.skip makes no progress, one byte is read to tell a stall from
     * the end. Example: total 10 on a 3-byte stream whose skip returns 0 reads one byte three
     * times, hits -1 with 7 remaining and returns 3.
     */
    @Override
    public long skip(long total) {
        Throwable error;
        long result;
        long requested = total;
        try {
            InputStream inputStream = (InputStream) this.target;
            if (requested < 0) {
                result = 0;
            } else {
                result = requested;
                while (true) {
                    long remaining = result;
                    if (remaining <= 0) {
                        result = requested - remaining;
                        break;
                    }
                    long skipped = inputStream.skip(remaining);
                    if (skipped <= 0) {
                        if (inputStream.read() == -1) {
                            result = requested - remaining;
                            break;
                        }
                        skipped = 1;
                    }
                    result = remaining - skipped;
                }
            }
            return result;
        } catch (Throwable caught) {
            error = caught;
        }
        throw rethrow(error);
    }

    /**
     * Clears every pending message on the handler and finds the entry whose b is this menu. It
     * then schedules f1.k_2 200 ms later with the next entry, or with null for the last one; an
     * unknown menu schedules nothing.
     */
    @Override
    public void t(n.m_2 menu, n.o_2 item) {
        n.g_2 popup = (n.g_2) this.target;
        Handler handler = popup.l;
        n.f_2 nextInfo = null;
        handler.removeCallbacksAndMessages(null);
        ArrayList list = popup.n_3;
        int size = list.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((n.f_2) list.get(index)).b) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        if (index + 1 < list.size()) {
            nextInfo = (n.f_2) list.get(index + 1);
        }
        // The menu is used as the token, which lets e cancel this step for the same menu.
        handler.postAtTime(new f1.k_2(this, nextInfo, item, menu, 1), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void v(Uri uri) {
        j3.y1_2.s((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void y(int flags) {
        j3.y1_2.r((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public String toString() {
        Object obj = this.target;
        switch (mode) {
            case 25:
                return "ContentInfoCompat{" + ((ContentInfo) obj) + "}";
            default:
                return super.toString();
        }
    }

    public TaskDispatcher(UpdateActivity updateActivity) {
        this.mode = 5;
        // Mode 5; the preferences come from the application context, so the dispatcher does not
        // hold the activity itself.
        this.target = updateActivity.getApplicationContext().getSharedPreferences("update_pref", Context.MODE_PRIVATE);
    }

    public TaskDispatcher(int i) {
        this.mode = i;
        // Mode 11 keeps target null; every other mode gets a new LinkedHashSet, which drops
        // duplicates and keeps insertion order.
        switch (i) {
            case 11:
                return;
            default:
                this.target = new LinkedHashSet<>();
                return;
        }
    }

    /**
     * Throws the given throwable unchanged, checked or not, through an unchecked generic cast. The
     * RuntimeException return type only lets callers write throw rethrow(e); the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public TaskDispatcher(SideSheetBehavior behavior) {
        this.mode = 20;
        this.target = behavior;
        new ActionTask(20, this);
    }

    public TaskDispatcher(Context context, GestureDetector.OnGestureListener listener) {
        this.mode = 26;
        // Mode 26; with a null handler, GestureDetector uses the looper of the constructing
        // thread, so this must be built on a thread that has a looper.
        this.target = new GestureDetector(context, listener, null);
    }

    public TaskDispatcher(Notification channelName) {
        this.mode = 12;
        Objects.requireNonNull(channelName);
        this.target = channelName;
    }

    public TaskDispatcher(ContentInfo contentInfo) {
        this.mode = 25;
        Objects.requireNonNull(contentInfo);
        this.target = contentInfo;
    }
}
