// Stand-in for androidx AppCompatActivity (second name the code extends).
package i;

public class BaseActivity extends g_2 {
}
