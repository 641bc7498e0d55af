/*
 * Detects at class load whether java.sql.Date can be loaded. If it can, it publishes date-type
 * specs and the three adapter factories for java.sql Date, Time and Timestamp. When the class is
 * missing, every one of these fields stays null, so callers must test sqlAvailable before using
 * them.
 */
package app.gson.sql;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

import app.gson.internal.DateTypeSpec;

public final class SqlTypes {
    /**
     * True if java.sql classes are available.
     */
    public static final boolean sqlAvailable;

    public static DateTypeSpec<? extends java.util.Date> dateType;

    public static DateTypeSpec<? extends java.util.Date> timestampType;

    /**
     * Type adapter factory for java.sql.Date.
     */
    public static TypeAdapterFactory dateFactory;

    /**
     * Type adapter factory for java.sql.Time.
     */
    public static TypeAdapterFactory timeFactory;

    /**
     * Type adapter factory for java.sql.Timestamp.
     */
    public static TypeAdapterFactory timestampFactory;

    static {
        boolean sqlTypesSupported;
        try {
            // Only java.sql.Date is probed; its presence is taken to mean Time and Timestamp are
            // usable too.
            Class.forName("java.sql.Date");
            sqlTypesSupported = true;
        } catch (ClassNotFoundException e) {
            sqlTypesSupported = false;
        }
        sqlAvailable = sqlTypesSupported;

        if (sqlAvailable) {
            // The trailing braces create anonymous subclasses of DateTypeSpec, each constructed
            // with its sql class.
            dateType = new DateTypeSpec< Date > ( Date.class ) {};
            timestampType = new DateTypeSpec< Timestamp > ( Timestamp.class ) {};
            dateFactory = SqlDateAdapter.FACTORY;
            timeFactory = SqlTimeAdapter.FACTORY;
            timestampFactory = SqlTimestampAdapter.FACTORY;
        } else {
            dateType = null;
            timestampType = null;
            dateFactory = null;
            timeFactory = null;
            timestampFactory = null;
        }
    }
}
