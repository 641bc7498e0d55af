/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.MealEntry. */
package io.realm;

import app.model.Meal;

public interface h2_2 {

    int m();
    Meal f0();
    String a();
    void d(String id);
    void l(int order);
    void X(Meal meal);
}
