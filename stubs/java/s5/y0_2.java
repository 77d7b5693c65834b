// Stand-in for guava RegularImmutableList (declaration only; reached only from library-internal code)
package s5;

public class y0_2 extends h0_2 {
    public static y0_2 k;
}
