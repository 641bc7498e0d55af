/* Stand-in for Realm's database (io.realm): the sort order of a query's results. */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
