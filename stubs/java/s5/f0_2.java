// Stand-in for guava ImmutableList.Builder (declaration only; reached only from library-internal code)
package s5;

public class f0_2 {
}
