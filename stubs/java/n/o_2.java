// Stand-in for appcompat MenuItemImpl (declaration only; reached only from library-internal code)
package n;

public class o_2 {
}
