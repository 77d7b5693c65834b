// Stand-in for media3 extractor seek position function (declaration only; reached only from library-internal code)
package b2;

public interface g_2 {
    long e(long timeUs);
}
