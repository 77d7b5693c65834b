// Stand-in for media3 session command helper (declaration only; reached only from library-internal code)
package j3;

public class a_2 {
    public static Object i(Object commands, Object sessionCommands, h1.y0_2 playerCommands) {
        return null;
    }
}
