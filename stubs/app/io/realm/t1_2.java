/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Routine. */
package io.realm;

import app.model.Plan;

public interface t1_2 {

    String A();
    String o();
    String g0();
    String V();
    RealmList<Plan> y();
    void C(String title);
    void n(String summary);
    void i1(String note);
    void p0(String tip);
    void B(RealmList<Plan> plans);
}
