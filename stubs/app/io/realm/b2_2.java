/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Language. */
package io.realm;

public interface b2_2 {

    String W0();
    String f();
    String O0();
    String R();
    int a();
    void g(int id);
    void e(String name);
    void l1(String iso6391Code);
    void B0(String iso6392Code);
    void O(String scriptLanguageId);
}
