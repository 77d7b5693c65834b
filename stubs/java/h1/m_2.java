// Stand-in for media3 common AudioAttributes (listener parameter) (declaration only; reached only from library-internal code)
package h1;

public class m_2 {
}
