/* Stand-in for the Realm proxy interface that Realm's bytecode transformer generates for app.model.Exercise. */
package io.realm;

public interface z1_2 {

    void d(String id);
    void e(String name);
    void h1(String thumbnail);
    void k(String image);
    void j0(String video);
    void l0(String videoFullHd);
    void I0(String videoLowQuality);
    void K0(String bodyParts);
    void i0(String equipment);
    void h(String description);
    void v0(String category);
    String a();
    String f();
    String a1();
    String j();
    String i();
    String b0();
    String Y();
    String M();
    String w0();
    String H();
    String T();
}
