/*
 * A d_2 subclass whose b callback ignores the enabled flag.
 */
package app.backnav;

import k3.d_2;

public final class NoOpOnBackListener extends d_2 {

    @Override
    public final void b(boolean enabled) {
        // no-op
    }

}
