/* Stand-in for Realm's database (io.realm), which needs a native library that this JVM cannot load: an in-memory object store. */
package io.realm;

/** What the store holds: every model class implements it through RealmObject. */
public interface RealmModel {
}
