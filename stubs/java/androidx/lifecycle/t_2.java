// Stand-in for androidx LifecycleOwner: marks the owner handed to the back dispatcher and the result registry.
package androidx.lifecycle;

public interface t_2 {
}
