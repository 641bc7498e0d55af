/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Meal. */
package io.realm;

public interface j2_2 {

    String a();
    String f();
    String c1();
    String e1();
    String j();
    void d(String id);
    void e(String name);
    void Z0(String ingredients);
    void Y0(String steps);
    void k(String image);
}
