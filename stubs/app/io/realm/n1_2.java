/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Slide. */
package io.realm;

public interface n1_2 {

    void g(int id);
    void b(int order);
    String d1();
    int c();
    int a();
    void A0(String image);
}
