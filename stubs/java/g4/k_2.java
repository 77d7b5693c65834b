// Stand-in for glide DefaultImageHeaderParser.Reader.EndOfFileException (declaration only; reached only from library-internal code)
package g4;

import java.io.IOException;

public class k_2 extends IOException {
}
