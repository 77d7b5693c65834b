// Stand-in for media3 session MediaSessionStub.ControllerPlayerTask (declaration only; reached only from library-internal code)
package j3;

import playback.PlayerWrapper;

public interface n3_2 {
    void c(PlayerWrapper player, d2_2 controller);
}
