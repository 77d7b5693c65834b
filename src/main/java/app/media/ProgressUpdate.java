/*
 * Runnable posted to the main handler during downloads; mode records which constructor built it, 0
 * for the callback-and-fraction one, 1 for the k1.t_2 one.
 */
package app.media;

public final class ProgressUpdate implements Runnable {

    public final int mode;

    public ProgressUpdate(AppCallback callback, float progress) {
        this.mode = 0;
    }

    private final void applyProgress() {}

    private final void runPending() {}

    @Override
    public final void run() {
        int mode = this.mode;
    }

    public ProgressUpdate(k1.t_2 task) {
        this.mode = 1;
    }
}
