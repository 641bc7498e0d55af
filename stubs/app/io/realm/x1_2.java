/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.WorkoutSet. */
package io.realm;

import app.model.Exercise;

public interface x1_2 {

    void g(int id);
    void s0(int superset);
    void T0(int time);
    void b(int order);
    void w(Exercise exercise);
    int a();
    int W();
    int N0();
    int c();
    Exercise p();
}
