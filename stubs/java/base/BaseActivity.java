// Stand-in for androidx AppCompatActivity (name most activities extend).
package base;

public class BaseActivity extends i.g_2 {
}
