/*
 * Downloads the workout schedule and replaces the locally stored plan with its days.
 * fetchWorkoutPlan enqueues the request, and a successful body's days go to FillDataTask. On a
 * background thread, insertData opens the default Realm and runs insertIntoRealm in one
 * transaction, which clears the old rows, stores the days and saves the parsed timestamp.
 * FillListener.onFillFinished follows the write, or comes directly when there is nothing to write.
 * A 401 instead triggers a token refresh, with onSeed restarting the fetch.
 */
package app.sync2;

import android.os.AsyncTask;
import android.util.Log;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import com.ralvodor.shefit.BaseApplication;

import app.helpers.AppConstants;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import listeners.FillListener;

import app.model.ExerciseSet;
import app.model.Schedule;
import app.model.Workout;
import app.model.WorkoutSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkoutPlanFiller implements SeedCallback {
    /**
     * Points at this instance so the anonymous Retrofit callback can hand it to refreshToken.
     */
    private SeedCallback listener;
    private PreferenceStore session;
    private FillListener callback;
    private final int initialCount = 1;
    private final int maxCount = 2;
    private int insertCount = initialCount;
    /**
     * Counts completed inserts on this instance; it is incremented inside the transaction.
     */
    private int fillCount = 0;
    private String idKey;

    public WorkoutPlanFiller(PreferenceStore session, String timestamp, FillListener callback) {
        this.listener = this;
        this.idKey = timestamp;
        this.session = session;
        this.callback = callback;
    }

    /**
     * A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe, with
     * the background thread that calls this. It uses the formatter's default time zone. Text not
     * matching yyyy-MM-dd'T'HH:mm:ss.SSS makes parse throw; the trace is printed and 0 is
     * returned.
     */
    private long parseDate(String idKey) {
        SimpleDateFormat dateFormatterUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date = null;
        try {
            date = dateFormatterUTC.parse(idKey);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date == null ? 0 : date.getTime();
    }

    /**
     * Writes on the calling background thread, which has no Looper for an async transaction's
     * callbacks; any exception is logged, not rethrown.
     */
    private void insertData(ArrayList<RealmModel> plans) {
        try {
            try (Realm realm = Realm.getDefaultInstance()) {
                // If insertIntoRealm throws, executeTransaction cancels the transaction and
                // rethrows, so the deletes are rolled back and the outer catch logs the message.
                realm.executeTransaction(backgroundRealm -> insertIntoRealm(plans, backgroundRealm));
            }
        } catch (Exception e) {
            Log.e("TestFillData", "Fill Data error ==>" + e.getMessage());
        }
    }

    private void insertIntoRealm(ArrayList<RealmModel> plans, Realm realm) {

        RealmList<RealmModel> list = new RealmList<>();
        list.addAll(plans);

        // Existing plan data is cleared before the new days are stored
        if (plans.size() > 0) {
            // With an empty list nothing is deleted and the old plan stays, yet the timestamp
            // below is still written.
            realm.delete(Workout.class);
            realm.delete(WorkoutSet.class);
            realm.delete(ExerciseSet.class);
        }
        realm.insertOrUpdate(list);

        Log.e("TestFillData", "Fill Data Inserted=========================>" + insertCount);
        ++fillCount;
        // Runs inside the transaction, after the delete and insert, so it is skipped if either
        // throws; an unparseable idKey stores 0.
        session.putLong("timestamp", parseDate(idKey));
        Log.e("TestFillData", "Fill Data **********************************************************Count> " + fillCount);

    }

    public void fetchWorkoutPlan() {
        Log.e("TestFillData", "getWorkoutPlan accessed");
        String token = session.getString(AppConstants.accessTokenKey);
        BaseApplication.getApiService().getSchedule(token).enqueue(new Callback<Schedule>() {
            @Override
            public void onResponse(Call<Schedule> call, Response<Schedule> response) {
                Log.e("TestFillData", "response==>" + response.toString());

                // Only a successful response with a body reaches the fill task; a null body, a
                // non-401 error or a network failure calls callback with nothing stored.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("TestFillData", "Response DaysWorkoutPlan isSuccessful");
                        Schedule body = response.body();
                        // The copy gives the task its own list of the schedule's days, typed as
                        // RealmModel for the write.
                        ArrayList<RealmModel> plans = new ArrayList<>(body.getDays());
                        new FillDataTask(plans).execute(new Void[0]);
                    } else {
                        callback.onFillFinished();
                    }
                } else {
                    // On 401 onFillFinished is not called here; completion is left to the fetch
                    // that onSeed starts after the refresh.
                    if (response.code() == 401) {
                        Log.e("TestFillData", "Error Response DaysWorkoutPlan  Token want authorize <<401>>");
                        AuthHelper.refreshToken(session, listener);
                    } else {
                        callback.onFillFinished();
                    }
                }
            }

            @Override
            public void onFailure(Call<Schedule> call, Throwable e) {
                Log.e("Error Service", "Error DaysWorkoutPlan==>" + e.getMessage());
                callback.onFillFinished();
            }
        });
    }

    /**
     * Restarts the whole fetch; seed is unused because fetchWorkoutPlan reads the token from the
     * session.
     */
    @Override
    public void onSeed(String seed) {

        fetchWorkoutPlan();

    }


    /**
     * doInBackground runs off the main thread and onPostExecute back on it, so the listener is
     * notified on the main thread.
     */
    private class FillDataTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<RealmModel> plans;

        private FillDataTask(ArrayList<RealmModel> plans) {
            this.plans = plans;
        }

        @Override
        protected Void doInBackground(Void... aVoid) {
            insertData(plans);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("TestFillData", "Fill Data DaysWorkoutPlan Finished");
            // Runs once insertData returns, after the write.
            callback.onFillFinished();
        }
    }

}
