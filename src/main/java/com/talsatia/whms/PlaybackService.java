/*
 * Runs the media playback service. onCreate builds one ServicePlayer and wraps it in a
 * MediaSession whose session activity opens NowPlayingActivity, and f returns that session to the
 * base service. onDestroy releases the session before the player and clears both fields.
 * onTaskRemoved stops the service when the task is removed while nothing is playing.
 */
package com.talsatia.whms;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.media3.session.MediaSessionService;

import app.media.PasswordHasher;

import callbacks.SessionCallback;

import playback.AudioAttributes;

import session.MediaSession;
import session.PendingIntentHelper;

import util.Checks;
import util.Util;

import notification.NotificationFactory;

import playback.PlayerBuilder;
import playback.ServicePlayer;

import com.google.common.collect.ImmutableList;

/**
 * 播放服务
 */
public class PlaybackService extends MediaSessionService {

    public MediaSession mediaSession;
    public ServicePlayer player;

    @Override
    public final MediaSession f() {
        return mediaSession;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        PlayerBuilder builder = new PlayerBuilder(this);
        AudioAttributes audioConfig = new AudioAttributes(2, 0, 1, 1, 0);
        // Each checkState before a setting throws if the builder is already marked built, so the
        // builder is configured once and only then flagged built and handed to ServicePlayer.
        Checks.checkState(!builder.built);
        builder.audioAttributes = audioConfig;
        builder.handleAudioFocus = true;
        Checks.checkState(!builder.built);
        builder.handleAudioBecomingNoisy = true;
        Checks.checkState(!builder.built);
        builder.built = true;
        player = new ServicePlayer(builder);

        Intent sessionActivityIntent = new Intent(this, NowPlayingActivity.class);
        // Android 12 and later require a mutability flag on every PendingIntent, hence
        // FLAG_IMMUTABLE; FLAG_UPDATE_CURRENT reuses a matching pending intent with the latest
        // extras.
        PendingIntent sessionActivityPendingIntent = PendingIntent.getActivity(
                this, 0, sessionActivityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Util.SDK_INT >= 31) {
            Checks.checkArgument(PendingIntentHelper.isActivity(sessionActivityPendingIntent));
        }

        mediaSession = new MediaSession(this, player, sessionActivityPendingIntent, ImmutableList.of(),
                new SessionCallback(11), new PasswordHasher(new NotificationFactory(this)));
    }

    @Override
    public final void onDestroy() {
        if (mediaSession != null) {
            try {
                synchronized (MediaSession.lock) {
                    MediaSession.sessionsById.remove("");
                }
                mediaSession.impl.release();
            } catch (Exception e) {
                // 释放失败时忽略
            }
            // Cleared even when release throws, so a second call skips this block.
            mediaSession = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // While playback is active the service keeps running after the task is removed.
        if (player != null && !player.isPlaybackActive()) {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }
}
