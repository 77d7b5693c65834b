// Stand-in for a kotlin lambda holder reached from MultiDispatchAdapter.b (declaration only; reached only from library-internal code)
package app.backnav;

public final class v_2 {

    public Object a() {
        return null;
    }

}
