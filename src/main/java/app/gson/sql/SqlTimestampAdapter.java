/*
 * Gson adapter for java.sql.Timestamp that delegates to whichever java.util.Date adapter the Gson
 * instance resolves, so timestamps share the Date format. Reading converts the resulting Date's
 * milliseconds into a Timestamp.
 */
package app.gson.sql;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
        @Override
        public <T> TypeAdapter<T> create( Gson gson, TypeToken<T> typeToken) {
            if ( typeToken.getRawType() == Timestamp.class ) {
                // Looked up from the same Gson that asked for the Timestamp adapter, so a custom
                // Date adapter registered there also shapes timestamps.
                TypeAdapter<Date> dateTypeAdapter = gson.getAdapter( Date.class );
                return (TypeAdapter<T>) new SqlTimestampAdapter( dateTypeAdapter );
            }
            return null;
        }
    };

    private final TypeAdapter< Date > dateAdapter;

    private SqlTimestampAdapter( TypeAdapter< Date > tDateAdapter ) {
        this.dateAdapter = tDateAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = dateAdapter.read( in );
        // A null Date from the delegate stays null rather than becoming a Timestamp.
        return date != null ? new Timestamp( date.getTime() ) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp is a Date subclass, so it is passed to the Date adapter as is.
        dateAdapter.write( out, value );
    }
}
