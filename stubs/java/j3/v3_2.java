// Stand-in for media3 session metadata holder (declaration only; reached only from library-internal code)
package j3;

public class v3_2 {
    public h1.o0_2 F;
}
