// Stand-in for glide DefaultImageHeaderParser.Reader (declaration only; reached only from library-internal code)
package g4;

public interface l_2 {
    int h(byte[] buffer, int byteCount) throws k_2;

    short i() throws k_2;

    int n() throws k_2;

    long skip(long total);
}
