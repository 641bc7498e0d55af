/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Caption. */
package io.realm;

public interface d2_2 {

    String s();
    String E();
    void v(String locale);
    void z(String key);
    void t(String value);
    String u();
}
