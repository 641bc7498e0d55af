/* Stand-in for Realm's generated code: the interface of a managed proxy, which this store never makes. */
package io.realm.internal;

public interface RealmObjectProxy {

    void u0();
}
