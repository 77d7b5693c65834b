// Stand-in for media3's Player.Listener: every callback a no-op by default.
package h1;

import java.util.List;

public interface a1_2 {
    /** onEvents */
    default void i(z0_2 events) {}
    /** onIsPlayingChanged */
    default void S(boolean isPlaying) {}
    /** onMediaMetadataChanged */
    default void P(o0_2 metadata) {}
    /** onPlaybackStateChanged: 1 idle, 2 buffering, 3 ready, 4 ended */
    default void A(int state) {}
    default void g(long ms) {}
    default void o() {}
    default void q(boolean b) {}
    default void O(l1_2 timeline, int reason) {}
    default void p(v0_2 error) {}
    default void D(v0_2 error) {}
    default void k(w0_2 parameters) {}
    default void u(int reason, boolean playWhenReady) {}
    default void G(boolean b) {}
    default void n(boolean b) {}
    default void a(int repeatMode) {}
    default void e(boolean b) {}
    default void N(j1.c_2 cues) {}
    default void j(o0_2 metadata) {}
    default void t(t1_2 tracks) {}
    default void I(y0_2 commands) {}
    default void M(r1_2 parameters) {}
    default void s(List cues) {}
    default void l(m_2 deviceInfo) {}
    default void x(f_2 audioAttributes) {}
    default void w(float volume) {}
    default void v(int volume, boolean muted) {}
    default void L(q0_2 metadata) {}
    default void T(int reason, l0_2 mediaItem) {}
    default void C(b1_2 oldPosition, b1_2 newPosition, int reason) {}
    default void c(int value) {}
    default void m(v1_2 videoSize) {}
    default void f(int value) {}
    default void d(long ms) {}
    default void R(int state, boolean playWhenReady) {}
    default void J(int width, int height) {}
    default void B(long ms) {}
}
