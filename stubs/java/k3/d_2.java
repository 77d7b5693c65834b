// Stand-in for androidx OnBackPressedCallback: a enabled flag, b the enabled-changed hook, c handleOnBackPressed.
package k3;

public class d_2 {
    public boolean a = true;

    public void b(boolean enabled) {
    }

    public void c() {
    }
}
