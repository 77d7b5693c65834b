// Stand-in for media3 session SessionPositionInfo (declaration only; reached only from library-internal code)
package j3;

public class g4_2 {
    public long i;
}
