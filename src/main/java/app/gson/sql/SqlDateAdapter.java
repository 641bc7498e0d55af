/*
 * Gson adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern, such as
 * "Jan 5, 2020". JSON null maps to null in both directions.
 */
package app.gson.sql;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;

final class SqlDateAdapter extends TypeAdapter<Date> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
        @Override
        public <T> TypeAdapter<T> create( Gson gson, TypeToken<T> typeToken) {
            // Matches only the exact raw type java.sql.Date, not subclasses; returning null lets
            // Gson try other factories. Each call builds a fresh adapter, so each has its own
            // formatter and lock.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };

    /**
     * Uses the default locale and time zone; SimpleDateFormat is not thread-safe, hence every use
     * is synchronized on this adapter.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {
    }

    @Override
    public java.sql.Date read(JsonReader in) throws IOException {
        if ( in.peek() == JsonToken.NULL ) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            synchronized (this) {
                // The parsed milliseconds become the sql Date unchanged; text that does not match
                // the pattern throws ParseException, rethrown below as JsonSyntaxException naming
                // the JSON path.
                java.util.Date date = format.parse(s);
                return new java.sql.Date(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
        }
    }

    @Override public void write(JsonWriter out, java.sql.Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        String dateString;
        synchronized (this) {
            dateString = format.format(value);
        }
        out.value(dateString);
    }
}
