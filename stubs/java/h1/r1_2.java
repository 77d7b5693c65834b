// Stand-in for media3 common TrackSelectionParameters (declaration only; reached only from library-internal code)
package h1;

public class r1_2 {
}
