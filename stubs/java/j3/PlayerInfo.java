// Stand-in for media3 session PlayerInfo (declaration only; reached only from library-internal code)
package j3;

public class PlayerInfo {
    public g4_2 i;
    public Object h;

    public PlayerInfo s(g4_2 sessionPositionInfo) {
        return this;
    }
}
