// Stand-in for androidx recyclerview GapWorker.Task (declaration only; reached only from library-internal code)
package n3;

public class n_2 {
    public boolean a;
    public int b, c;
    public Object d;
}
