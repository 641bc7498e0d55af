/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Video. */
package io.realm;

public interface p1_2 {

    String U0();
    int c();
    int a();
    void g(int id);
    void b(int order);
    void H0(String video);
}
