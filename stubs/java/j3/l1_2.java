// Stand-in for media3 session controller event holder (declaration only; reached only from library-internal code)
package j3;

public class l1_2 {
    public PlayerInfo m;
}
