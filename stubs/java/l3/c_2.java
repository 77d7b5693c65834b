// Stand-in for androidx profileinstaller DiagnosticsCallback (declaration only; reached only from library-internal code)
package l3;

public interface c_2 {
    void A(int code, Object data);

    void x();
}
