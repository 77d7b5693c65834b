// Stand-in for media3 common text CueGroup (declaration only; reached only from library-internal code)
package j1;

public class c_2 {
}
