/*
 * One click handler shared by the now-playing buttons, with the constructor's action code choosing
 * the behavior: 0 opens MenuActivity, 1 adds or removes the current network song as a favorite, 2
 * and 3 drive the activity's mediaController, 4 calls playNext, and any other code opens
 * VolumeActivity. Every branch reads and changes state kept on the NowPlayingActivity, such as
 * currentNetworkSong, the two playlists and playlistIndex, instead of holding its own.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.talsatia.whms.MenuActivity;
import com.talsatia.whms.NowPlayingActivity;
import com.talsatia.whms.VolumeActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class PlayerControlListener implements View.OnClickListener {

    /**
     * Codes 0 to 4 select a branch; any other value falls to the default.
     */
    public final int action;

    public final NowPlayingActivity activity;

    public PlayerControlListener(NowPlayingActivity nowPlayingActivity, int action) {
        this.action = action;
        this.activity = nowPlayingActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        NowPlayingActivity nowPlayingActivity = this.activity;
        switch (action) {
            case 0: {
                nowPlayingActivity.startActivity(new Intent(nowPlayingActivity, MenuActivity.class));
                return;
            }
            case 1:
                // Favoriting applies only to network songs; with a local song playing the click
                // does nothing.
                if (nowPlayingActivity.currentNetworkSong != null) {
                    FavoritesStore instance = FavoritesStore.getInstance(nowPlayingActivity);
                    FavoriteSong favoriteSong = nowPlayingActivity.currentNetworkSong;
                    // The current favorite state comes from FavoritesStore's in-memory map keyed
                    // by mid, and it decides whether this click removes or adds.
                    boolean isFavorite = favoriteSong != null ? instance.favorites.containsKey(favoriteSong.mid) : false;
                    new ArrayList<>();
                    SharedPreferences sharedPreferences = nowPlayingActivity.getApplicationContext().getSharedPreferences("wh_user_session", Context.MODE_PRIVATE);
                    String userId = sharedPreferences.getString("user_id", null);
                    String token = sharedPreferences.getString("token", null);
                    // Both session values must be present; the token is later sent as a Bearer
                    // credential.
                    if (userId == null || token == null) {
                        ui.Toasts.showError(nowPlayingActivity, "请先登录后再收藏");
                        return;
                    }
                    FavoriteSong song = nowPlayingActivity.currentNetworkSong;
                    if (isFavorite) {
                        instance.removeFavorite(song.mid, token, new NowPlayingCallback(nowPlayingActivity, 0));
                        return;
                    } else {
                        NowPlayingCallback callback = new NowPlayingCallback(nowPlayingActivity, 1);
                        try {
                            // Request body for the add; pic_id and source are included only when
                            // the song has them.
                            JSONObject body = new JSONObject();
                            body.put("song_id", song.mid);
                            body.put("song_name", song.title);
                            body.put("artist", song.artist);
                            body.put("album", song.album);
                            body.put("duration", song.duration);
                            String picId = song.picId;
                            if (picId != null) {
                                body.put("pic_id", picId);
                            }
                            String source = song.source;
                            if (source != null) {
                                body.put("source", source);
                            }
                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(MusicApi.API + "?module=favorite&action=add");
                            requestBuilder.addHeader("Authorization", "Bearer " + token);
                            requestBuilder.post(RequestBody.create(body.toString(), FavoritesStore.jsonMediaType));
                            Request request = requestBuilder.build();
                            // enqueue sends the request asynchronously, and
                            // callbacks.ResponseHandler handles the reply with the store, the
                            // callback and the song, so no result is known when onClick returns.
                            FavoritesStore.httpClient.newCall(request).enqueue(new callbacks.ResponseHandler(instance, callback, song, 4));
                        } catch (Exception e) {
                            callback.showError("请求失败，请稍后重试");
                        }
                        return;
                    }
                }
                return;
            case 2: {
                j3.v_2 controller = nowPlayingActivity.mediaController;
                if (controller != null) {
                    // Whether e() or Q() runs depends on J(); nothing happens while
                    // mediaController is null.
                    boolean playing = controller.J();
                    j3.v_2 current = nowPlayingActivity.mediaController;
                    if (playing) {
                        current.e();
                        return;
                    } else {
                        current.Q();
                        return;
                    }
                }
                return;
            }
            case 3: {
                j3.v_2 controller = nowPlayingActivity.mediaController;
                if (controller != null) {
                    long position = controller.E0();
                    j3.v_2 current = nowPlayingActivity.mediaController;
                    // When E0() exceeds 3000 the branch only calls s0(0L) and stays on the current
                    // track; otherwise it calls e() and moves to the previous entry.
                    if (position > 3000) {
                        current.s0(0L);
                        return;
                    }
                    if (current != null) {
                        current.e();
                    }
                    // Set to true before the track changes.
                    nowPlayingActivity.userInitiated = true;
                    // step back one track, wrapping around to the end of the playlist
                    if (nowPlayingActivity.isNetworkMode) {
                        if (!nowPlayingActivity.networkPlaylist.isEmpty()) {
                            int size = nowPlayingActivity.networkPlaylist.size();
                            // Adding size before subtracting keeps the dividend non-negative,
                            // since Java's % keeps the sign: with 5 songs, index 0 becomes (5 + 0
                            // - 1) % 5 = 4 and index 3 becomes 2. The new index is stored back
                            // before playback starts.
                            int index = nowPlayingActivity.playlistIndex = (size + nowPlayingActivity.playlistIndex - 1) % size;
                            nowPlayingActivity.playNetworkSong((FavoriteSong) nowPlayingActivity.networkPlaylist.get(index));
                            return;
                        }
                        return;
                    }
                    // Local mode shares playlistIndex with network mode; an empty list leaves the
                    // index unchanged.
                    if (!nowPlayingActivity.localPlaylist.isEmpty()) {
                        int size = nowPlayingActivity.localPlaylist.size();
                        int index = nowPlayingActivity.playlistIndex = (size + nowPlayingActivity.playlistIndex - 1) % size;
                        nowPlayingActivity.playLocalSong((Song) nowPlayingActivity.localPlaylist.get(index));
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                nowPlayingActivity.playNext();
                return;
            }
            default: {
                nowPlayingActivity.startActivity(new Intent(nowPlayingActivity, VolumeActivity.class));
                return;
            }
        }
    }
}
