/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Workout. */
package io.realm;

import app.model.ExerciseSet;

public interface v1_2 {

    void g(int id);
    void b(int order);
    void R0(String warmUp);
    void n(String description);
    void F0(String recommendations);
    void G0(int workout);
    int a();
    int c();
    String M0();
    String o();
    String D0();
    int L();
    RealmList<ExerciseSet> Q();
    void g1(RealmList<ExerciseSet> supersets);
}
