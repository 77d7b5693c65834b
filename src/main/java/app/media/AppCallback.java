/*
 * Handles results for many screens in one class; kind fixes both which interface methods matter
 * and what target holds. OkHttp callbacks (kinds 26 to 29) arrive on a network thread, parse the
 * body there and post a small task to MusicApi.mainHandler with a status code chosen by what went
 * wrong. Listener methods such as onResults and onComplete run on whatever thread calls them and
 * touch views directly. Kind 29 posts itself and carries the parsed list in results for run().
 */
package app.media;

import android.app.Activity;
import android.view.View;


import com.talsatia.whms.AnnouncementsActivity;
import com.talsatia.whms.ChangePasswordActivity;
import com.talsatia.whms.FavoriteActivity;
import com.talsatia.whms.LoginActivity;
import com.talsatia.whms.MenuActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's merged callbacks; kind fixes what target holds.
 * 20 announcements list (AnnouncementsActivity), 21 change-password target (ChangePasswordActivity),
 * 22 favourite removal from the list screen (PositionClickHandler), 23 login (LoginActivity),
 * 24 menu unread dot (MenuActivity), 25 download messages (SongDownloadCallback),
 * 26 logout response (TaskDispatcher), 27 change-password response (AppCallback kind 21),
 * 28 music switch response (MusicStatusListener), 29 search response (ListCallback).
 */
public final class AppCallback implements TrackListener, ResultListener, RequestCallback, Callback, Runnable {
    public final int kind;
    public final Object target;
    /**
     * Written on the network thread by the search parser and read by run() after the post; only
     * kind 29 uses it.
     */
    public ArrayList results;

    public AppCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Shows an error text: 21 in the change-password form, 23 in the login form, 25 as a toast. */
    public final void reportError(String message) {
        // Every kind other than 21 and 23 falls to the default, which treats target as a
        // SongDownloadCallback.
        switch (kind) {
            case 21:
                // Runs synchronously, so the form is updated on the caller's thread.
                new PasswordErrorTask(this, message, 0).run();
                break;
            case 23:
                LoginActivity act = (LoginActivity) target;
                act.setLoading(false);
                act.errorText.setText(message);
                act.errorText.setVisibility(View.VISIBLE);
                break;
            default:
                ((SongDownloadCallback) target).onMessage(message);
                break;
        }
    }

    /** Kind 21: the server accepted the new password. */
    public final void onPasswordChanged() {
        // ResultRunnable mode 0, run synchronously on the calling thread.
        new ResultRunnable(this, 0).run();
    }

    @Override
    public final void onComplete(String userId, String username, String token) {
        LoginActivity act = (LoginActivity) target;
        act.setLoading(false);
        // saveLogin also notifies the registered menu listeners; this happens before the screen
        // finishes with RESULT_OK.
        act.authClient.saveLogin(userId, username, token);
        act.setResult(Activity.RESULT_OK);
        act.finish();
    }

    @Override
    public final void onError(String message) {
        reportError(message);
    }

    @Override
    public final void onResults(ArrayList list) {
        // Kind 20 fills the announcement list; every other kind treats target as a MenuActivity,
        // ignores list and refreshes the menu on its UI thread.
        switch (kind) {
            case 20:
                AnnouncementsActivity act = (AnnouncementsActivity) target;
                act.progressBar.setVisibility(View.GONE);
                // An empty list only shows the empty view, and the adapter keeps its previous
                // items.
                if (list.isEmpty()) {
                    act.emptyView.setVisibility(View.VISIBLE);
                } else {
                    AnnouncementAdapter adapter = act.adapter;
                    // The old items are cleared first, so the list is replaced, not appended to.
                    adapter.items.clear();
                    adapter.items.addAll(list);
                    adapter.a.a();
                    act.recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                MenuActivity menu = (MenuActivity) target;
                menu.runOnUiThread(new MenuTask(menu, 1));
                break;
        }
    }

    @Override
    public final void onReset() {
        // Only kind 20 reacts: it hides the progress bar and shows both the empty view and the
        // retry button.
        switch (kind) {
            case 20:
                AnnouncementsActivity act = (AnnouncementsActivity) target;
                act.progressBar.setVisibility(View.GONE);
                act.emptyView.setVisibility(View.VISIBLE);
                act.retryButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /** Kind 22: the list screen's swipe removal, answered as the long-press removal is. */
    @Override
    public final void onSuccess() {
        // Each call wraps the list screen's activity in a new SongLoadCallback of kind 0 and
        // delegates to it.
        new SongLoadCallback(favoriteActivity(), 0).onSuccess();
    }

    @Override
    public final void showError(String message) {
        new SongLoadCallback(favoriteActivity(), 0).showError(message);
    }

    private FavoriteActivity favoriteActivity() {
        // target must be a PositionClickHandler whose own target is the FavoriteActivity.
        return (FavoriteActivity) ((PositionClickHandler) target).target;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Each kind turns a transport failure into its own failure task; kind 29, and any other
        // kind, goes to SearchErrorTask mode 1.
        switch (kind) {
            case 26:
                MusicApi.mainHandler.post(new UserInfoTask((TaskDispatcher) target, 3));
                break;
            case 27:
                MusicApi.mainHandler.post(new ResultRunnable((AppCallback) target, 2));
                break;
            case 28:
                MusicApi.mainHandler.post(new UnavailableNotifier((MusicStatusListener) target, 0));
                break;
            default:
                MusicApi.mainHandler.post(new SearchErrorTask((ListCallback) target, 1));
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Each handler below closes the response itself with try-with-resources.
        switch (kind) {
            case 26:
                onLogoutResponse(response);
                break;
            case 27:
                onPasswordResponse(response);
                break;
            case 28:
                onSwitchResponse(response);
                break;
            default:
                onSearchResponse(response);
                break;
        }
    }

    private void onLogoutResponse(Response response) {
        TaskDispatcher dispatcher = (TaskDispatcher) target;
        try (Response r = response) {
            // A missing body is treated the same as an empty one.
            String text = r.body() == null ? "" : r.body().string();
            // Status codes: an empty body posts mode 0, code 0 posts mode 1, any read or parse
            // exception posts mode 2, and onFailure uses mode 3.
            if (text.isEmpty()) {
                MusicApi.mainHandler.post(new UserInfoTask(dispatcher, 0));
                return;
            }
            JSONObject json = new JSONObject(text);
            if (json.optInt("code", -1) == 0) {
                MusicApi.mainHandler.post(new UserInfoTask(dispatcher, 1));
            } else {
                // A non-zero code calls onError directly on this network thread instead of posting
                // a task.
                dispatcher.onError(json.optString("message", ""));
            }
        } catch (Exception e) {
            MusicApi.mainHandler.post(new UserInfoTask(dispatcher, 2));
        }
    }

    private void onPasswordResponse(Response response) {
        AppCallback owner = (AppCallback) target;
        try (Response r = response) {
            String text = r.body() == null ? "" : r.body().string();
            // Statuses follow the logout path: 3 for an empty body, 4 for success, 5 for an
            // exception; a server message goes through PasswordErrorTask mode 1, which calls
            // reportError on the kind 21 owner.
            if (text.isEmpty()) {
                MusicApi.mainHandler.post(new ResultRunnable(owner, 3));
                return;
            }
            JSONObject json = new JSONObject(text);
            if (json.optInt("code", -1) == 0) {
                MusicApi.mainHandler.post(new ResultRunnable(owner, 4));
            } else {
                MusicApi.mainHandler.post(new PasswordErrorTask(owner, json.optString("message", ""), 1));
            }
        } catch (Exception e) {
            MusicApi.mainHandler.post(new ResultRunnable(owner, 5));
        }
    }

    private void onSwitchResponse(Response response) {
        MusicStatusListener listener = (MusicStatusListener) target;
        try (Response r = response) {
            // Codes: 3 for an HTTP error or missing body, 1 for a body that is not a JSON object,
            // 2 for a non-zero code, a missing data object or any later exception.
            if (!r.isSuccessful() || r.body() == null) {
                MusicApi.mainHandler.post(new UnavailableNotifier(listener, 3));
                return;
            }
            JSONObject json;
            try {
                json = new JSONObject(r.body().string());
            } catch (Exception e) {
                MusicApi.mainHandler.post(new UnavailableNotifier(listener, 1));
                return;
            }
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("code", -1) != 0 || data == null) {
                MusicApi.mainHandler.post(new UnavailableNotifier(listener, 2));
                return;
            }
            // Missing fields default to disabled with an empty message.
            MusicApi.mainHandler.post(new MediaControlTask(listener, data.optBoolean("enabled", false), data.optString("message", "")));
        } catch (Exception e) {
            MusicApi.mainHandler.post(new UnavailableNotifier(listener, 2));
        }
    }

    private void onSearchResponse(Response response) {
        ListCallback callback = (ListCallback) target;
        try (Response r = response) {
            if (!r.isSuccessful() || r.body() == null) {
                MusicApi.mainHandler.post(new SearchErrorTask(callback, 0));
                return;
            }
            // The reply must be a top-level JSON array; an object or invalid text throws and posts
            // mode 0, and an empty array posts mode 2.
            JSONArray array = new JSONArray(r.body().string());
            if (array.length() == 0) {
                MusicApi.mainHandler.post(new SearchErrorTask(callback, 2));
                return;
            }
            ArrayList<FavoriteSong> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Object artist = item.opt("artist");
                String artistText;
                // artist may be an array of names or a single string; for example ["A","B"]
                // becomes "A/B", and a missing artist becomes an empty string.
                if (artist instanceof JSONArray) {
                    JSONArray names = (JSONArray) artist;
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < names.length(); j++) {
                        if (j > 0) sb.append("/");
                        sb.append(names.optString(j, ""));
                    }
                    artistText = sb.toString();
                } else {
                    artistText = item.optString("artist", "");
                }
                // The item's id becomes mid; this constructor leaves the favourite row id and the
                // duration at 0.
                list.add(new FavoriteSong(item.optString("id", ""), item.optString("name", ""), artistText,
                        item.optString("album", ""), item.optString("url_id", ""), item.optString("lyric_id", ""),
                        item.optString("pic_id", ""), item.optString("source", "")));
            }
            results = list;
            // results is set before the post, so run() on the main thread sees this parsed list.
            MusicApi.mainHandler.post(this);
        } catch (Exception e) {
            MusicApi.mainHandler.post(new SearchErrorTask(callback, 0));
        }
    }

    /** Kind 29 on the main thread: hands the parsed results to the list callback. */
    @Override
    public final void run() {
        ((ListCallback) target).onSuccess(results);
    }
}
