// Stand-in for media3 exoplayer audio event runnable (declaration only; reached only from library-internal code)
package q1;

public class m_2 implements Runnable {
    public m_2(o_2 dispatcher, Exception exception, int kind) {
    }

    @Override
    public void run() {
    }
}
