/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Plan. */
package io.realm;

public interface r1_2 {

    String A();
    String o();
    String G();
    String K();
    int q0();
    int c();
    int p();
    void C(String title);
    void n(String summary);
    void n0(String warmUp);
    void C0(String tips);
    void m0(int sortOrder);
    void b(int sets);
    void x0(int reps);
}
