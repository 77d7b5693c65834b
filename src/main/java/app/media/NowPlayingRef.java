/*
 * Immutable holder for a reference to a NowPlayingActivity.
 */
package app.media;

import com.talsatia.whms.NowPlayingActivity;

public final class NowPlayingRef{
    public final NowPlayingActivity activity;
    public NowPlayingRef(NowPlayingActivity activity){this.activity=activity;}
}
