// Stand-in for glide Resource (declaration only; reached only from library-internal code)
package resource;

public interface Resource {
}
