/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Section. */
package io.realm;

import app.model.Exercise;

public interface l1_2 {

    void B(RealmList<Exercise> exercises);
    void d(String id);
    void e(String name);
    void k(String image);
    void h(String description);
    void l(int order);
    RealmList<Exercise> y();
    String i();
    String a();
    String f();
    int m();
    String j();
}
