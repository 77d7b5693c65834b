// Stand-in for androidx core insets protection layout state (declaration only; reached only from library-internal code)
package s0;

import java.util.ArrayList;

public class f_2 {
    public ArrayList b;
    public i0.b_2 c, d;
}
