// Stand-in for androidx ItemTouchHelper.Callback: f(holder) is onSwiped.
package n3;

public abstract class u_2 {
    public int a;

    public abstract void f(z0_2 holder);
}
