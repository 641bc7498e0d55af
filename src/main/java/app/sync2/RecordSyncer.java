/*
 * Applies one server-side change to a single stored Realm object of any model class. process reads
 * "id" from the change JSON. A Delete action removes the stored object of the record's class with
 * that id, and any other action inserts or overwrites the given record. Both run as asynchronous
 * Realm transactions on a Realm opened on the caller's thread, and the success or error callback
 * closes that Realm. Only a successful transaction saves the change's timestamp to the preferences
 * as epoch milliseconds.
 */
package app.sync2;

import android.util.Log;

import prefs.PreferenceStore;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class RecordSyncer {

    private final String insertType = "Insert";
    private final String updateType = "Update";
    private final String deleteType = "Delete";
    private String recordId;
    private String json;
    private String action;
    private String timestamp;
    private PreferenceStore prefs;

    public RecordSyncer(String recordId, String action, String json, String timestamp, PreferenceStore prefs) {
        this.recordId = recordId;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
        this.prefs = prefs;
    }

    private <T extends RealmObject> void deleteRecord(String recordId, T record) {
        try {
            // Not closed here, because the async transaction needs this Realm open until one of
            // the callbacks below runs.
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(tRealm ->
                            RecordSyncer.deleteInTransaction(tRealm, record, recordId, tRealm),
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // Written only once the transaction has succeeded.
                            prefs.putLong("timestamp", parseTimestamp(timestamp));
                            realm.close();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            realm.close();
                        }
                    });
        } catch (Exception e) {

            // Catches only failures while starting the transaction; errors inside it go to
            // onError, which stores no timestamp.
            Log.e("UpdateSuperSet", "Class==>" + record.getClass().getName() + " Fill Delete error ==>" + e.getMessage());
        }
    }

    /**
     * A timestamp that does not match the pattern, or fails to parse, is stored as 0.
     */
    private long parseTimestamp(String ts) {
        DateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date = null;
        try {
            date = mFormatter.parse(ts);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date == null ? 0 : date.getTime();
    }

    private <T extends RealmObject> void insertRecord(T record) {
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(tRealm ->
                            RecordSyncer.insertInTransaction(record, tRealm),
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // Reached only after the upsert commits, so a failed insert leaves the
                            // saved timestamp unchanged.
                            prefs.putLong("timestamp", parseTimestamp(timestamp));
                            realm.close();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            realm.close();
                        }
                    });
        } catch (Exception e) {
            Log.e("UpdateSuperSet", "Class==>" + record.getClass().getName() + " Insert error ==>" + e.getMessage());
        }
    }

    private static void deleteInTransaction(Realm realmInstance, RealmObject record, String id, Realm forTRealm) {
        RealmQuery<? extends RealmObject> query = realmInstance.where(record.getClass());
        // Example: the id "42" becomes the Integer 42 for an int key. A non-numeric id throws
        // NumberFormatException inside the transaction, which is then reported to onError.
        RealmObject mRecord = (hasIntKey(record) ? query.equalTo("id", Integer.valueOf(id)) : query.equalTo("id", id))
                .findFirst();
        if (mRecord != null) mRecord.deleteFromRealm();
        Log.e("UpdateSuperSet", "Class==>" + record.getClass().getName() + " Fill Data Deleted=========================>");
    }

    /** Language, Slide, Video and Video2 have an int "id"; the other models a String one. */
    private static boolean hasIntKey(RealmObject record) {
        try {
            // Looks only at fields declared on the object's own class, so a class that does not
            // declare "id" falls back to the String comparison.
            return record.getClass().getDeclaredField("id").getType() == int.class;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /**
     * A record whose primary key is already stored replaces the stored values.
     */
    private static void insertInTransaction(RealmObject record, Realm forTRealm) {
        // Needs a primary key on the model class. The passed record stays unmanaged, and the
        // managed copy is what gets stored.
        forTRealm.copyToRealmOrUpdate(record);
        Log.e("UpdateSuperSet", "Class==>" + record.getClass().getName() + " Data Inserted=========================>");
    }

    public <T extends RealmObject> void process(T record) {
        try {
            JSONObject sourceObject = new JSONObject(json);
            // Read even for inserts, so a JSON object without "id" stops both paths in the catch
            // below.
            String id = sourceObject.getString("id");

            // Any action other than "Delete", including "Insert" and "Update", is handled as an
            // upsert.
            if (action.equals(deleteType)) {
                deleteRecord(id, record);
            } else {
                insertRecord(record);
            }

        } catch (JSONException e) {
            Log.e("UpdateGeneric", "Class==>" + record.getClass().getName() + " JsonError ==>" + e.getMessage());
            e.printStackTrace();
        }
    }
}
