// Stand-in for media3 common DeviceInfo (declaration only; reached only from library-internal code)
package h1;

public class f_2 {
}
