// Stand-in for appcompat ActionMenuView.OnMenuItemClickListener (declaration only; reached only from library-internal code)
package o;

public interface n_2 {
}
