// Stand-in for the androidx ActivityResultContracts (merged): kind 2 = RequestPermission, the only one the code registers.
package androidx.fragment.app;

public final class b0_2 {
    public final int kind;

    public b0_2(int kind) {
        this.kind = kind;
    }
}
