/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Day. */
package io.realm;

import app.model.MealEntry;

public interface l2_2 {

    RealmList<MealEntry> I();
    String a();
    int J0();
    int c();
    void d(String id);
    void t0(int number);
    void b(int order);
    void e0(RealmList<MealEntry> meals);
}
