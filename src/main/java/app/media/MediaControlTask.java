/*
 * Runnable that does one of two jobs, chosen by constructor. One forwards a status message and
 * flag to a MusicStatusListener. The other loads a MediaItemList into the player reached through
 * the target's j field, then prepares or restarts it and starts playback when the flag is set.
 */
package app.media;

import com.bumptech.glide.manager.t_2;

import playback.MediaItemList;
import playback.MediaItemsHelper;
import playback.PlayerWrapper;
import playback.SessionStub;

public final class MediaControlTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    /**
     * Sets type 1; the flag here asks for playback once the items are set.
     */
    public MediaControlTask(t_2 manager, MediaItemList mediaItems, boolean flag) {
        this.type = 1;
        this.target = manager;
        this.argument = mediaItems;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((MusicStatusListener) this.target).updateStatus((String) this.argument, this.flag);
                break;
            default:
                t_2 manager = (t_2) this.target;
                MediaItemList mediaItems = (MediaItemList) this.argument;
                // Casts the target's j field to SessionStub; any other type there throws
                // ClassCastException.
                PlayerWrapper player = ((SessionStub) manager.j).session.player;
                MediaItemsHelper.setMediaItems(player, mediaItems);
                // Prepare an idle player or restart an ended one, then play if requested.
                int state = player.getPlaybackState();
                if (state == 1) {
                    // Each player call is guarded by its command check, so a player lacking that
                    // command skips the step rather than being called.
                    if (player.isCommandAvailable(2)) {
                        player.prepare();
                    }
                } else if (state == 4 && player.isCommandAvailable(4)) {
                    player.seekToDefaultPosition();
                }
                if (this.flag && player.isCommandAvailable(1)) {
                    player.play();
                    break;
                }
                break;
        }
    }

    /**
     * Sets type 0; note the argument order differs from the other constructor, with the flag
     * before the message.
     */
    public MediaControlTask(MusicStatusListener musicStatusListener, boolean flag, String argument) {
        this.type = 0;
        this.target = musicStatusListener;
        this.flag = flag;
        this.argument = argument;
    }
}
