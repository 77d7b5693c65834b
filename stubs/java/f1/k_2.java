// Stand-in for appcompat cascading submenu runnable (declaration only; reached only from library-internal code)
package f1;

public class k_2 implements Runnable {
    public k_2(Object owner, n.f_2 nextInfo, n.o_2 item, n.m_2 menu, int kind) {
    }

    @Override
    public void run() {
    }
}
