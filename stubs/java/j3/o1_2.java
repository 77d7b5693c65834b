// Stand-in for media3 session MediaControllerImplBase task (declaration only; reached only from library-internal code)
package j3;

public interface o1_2 {
    void j(d1_2 controllerImpl);
}
