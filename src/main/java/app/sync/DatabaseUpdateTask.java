/*
 * Runs the seeder's update step. On a worker thread it records whether any Workout row is stored,
 * then fetches the server's updates since the stored timestamp using the access token. Back on the
 * main thread, a 401 refreshes the token and starts a new task. Otherwise each update is sent on
 * by type and action, and one failure does not stop the rest. Deletes and whole records go to
 * RecordSyncer. Translations and week plans go to their own classes. Other kinds go to updaters
 * that share one UpdateStore. Last, it fills a missing plan or tells the seeder it is done.
 */
package app.sync;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.json.model.Updates;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.datafill.DatabaseSeeder;
import app.helpers.AppConstants;
import app.model.Day;
import app.model.Day2;
import app.model.Exercise;
import app.model.Language;
import app.model.Level;
import app.model.Meal;
import app.model.MealEntry;
import app.model.Program;
import app.model.Section;
import app.model.Slide;
import app.model.Video;
import app.model.Video2;
import app.model.Workout;
import app.model.Workout2;
import app.model.WorkoutItem;
import app.sync2.CategoryUpdater;
import app.sync2.ExerciseUpdater;
import app.sync2.LanguagesUpdater;
import app.sync2.LocalizationSyncer;
import app.sync2.RecordSyncer;
import app.sync2.SupersetUpdater;
import app.sync2.WorkoutItemUpdater;
import app.sync2.WorkoutLevelUpdater;
import app.sync2.WorkoutPlanFiller;
import app.sync2.WorkoutUpdater;
import auth.AuthHelper;
import callbacks.UpdateCallback;
import io.realm.Realm;
import io.realm.RealmObject;
import listeners.FillListener;
import prefs.PreferenceStore;
import retrofit2.Response;

/**
 * The seeder's last step: fills the week plan when none is stored, then fetches the changes the
 * server lists since the stored "timestamp" and hands each to its app/sync2 class, which stores
 * it. Then it tells the seeder.
 */
public class DatabaseUpdateTask extends AsyncTask<Void, Void, Response<ArrayList<Updates>>>
        implements UpdateCallback, FillListener {

    /** The model of each kind of record; an update of a WHOLE kind carries the whole record. */
    private static final Map<String, Class<? extends RealmObject>> RECORDS = new HashMap<>();
    /**
     * Kinds whose update JSON is stored as it comes. Kinds not listed here (Superset, Category,
     * Workout, WorkoutItem, Exercise, Level, Language) are fetched again by an updater, unless the
     * action is Delete.
     */
    private static final List<String> WHOLE = Arrays.asList("NutritionPlan", "NutritionDay",
            "NutritionMeal", "Meal", "PhotoMeal", "CoverVideo", "CoverImage");

    static {
        // Every type that can reach RecordSyncer needs its model class here: each WHOLE kind, and
        // any kind whose action is Delete.
        RECORDS.put("NutritionPlan", Program.class);
        RECORDS.put("NutritionDay", Day.class);
        RECORDS.put("NutritionMeal", MealEntry.class);
        RECORDS.put("Meal", Meal.class);
        RECORDS.put("PhotoMeal", Video2.class);
        RECORDS.put("CoverVideo", Video.class);
        RECORDS.put("CoverImage", Slide.class);
        RECORDS.put("Superset", Day2.class);
        RECORDS.put("Category", Section.class);
        RECORDS.put("Workout", Workout2.class);
        RECORDS.put("WorkoutItem", WorkoutItem.class);
        RECORDS.put("Exercise", Exercise.class);
        RECORDS.put("Level", Level.class);
        RECORDS.put("Language", Language.class);
    }

    private final PreferenceStore prefs;
    private final DatabaseSeeder seeder;
    /**
     * One store is shared by every updater this task creates, so all the records they fetch are
     * written through the same visitor.
     */
    private final UpdateStore store = new UpdateStore();
    /**
     * Written on the worker thread in doInBackground, and read in onPostExecute, which AsyncTask
     * runs after doInBackground returns.
     */
    private boolean planMissing;

    public DatabaseUpdateTask(PreferenceStore prefs, DatabaseSeeder seeder) {
        this.prefs = prefs;
        this.seeder = seeder;
    }

    @Override
    protected Response<ArrayList<Updates>> doInBackground(Void... params) {
        // A Realm instance belongs to one thread, so the worker opens its own, and
        // try-with-resources closes it before the network call.
        try (Realm realm = Realm.getDefaultInstance()) {
            // Any stored Workout counts as a plan. When there is none, onPostExecute fills the
            // plan after the updates are applied.
            planMissing = realm.where(Workout.class).findFirst() == null;
        }
        try {
            // execute() is synchronous, which is allowed here because this runs off the main
            // thread. The timestamp is 0 when none is stored.
            return BaseApplication.getApiService()
                    .getUpdates(prefs.getString(AppConstants.accessTokenKey), prefs.getLong("timestamp", 0))
                    .execute();
        } catch (IOException e) {
            Log.e("DatabaseUpdateTask", "Updates not fetched: " + e.getMessage());
            // null means no response at all. onPostExecute then applies no updates, but still
            // fills the plan or tells the seeder.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Response<ArrayList<Updates>> response) {
        // Expired token: AuthHelper stores the new token, and a fresh task runs because an
        // AsyncTask executes only once. This task returns without telling the seeder, and the new
        // task does so instead.
        if (response != null && response.code() == 401) {
            AuthHelper.refreshToken(prefs, token -> new DatabaseUpdateTask(prefs, seeder).execute());
            return;
        }
        // Other failed answers apply no updates, but the code below still runs, so seeding
        // continues.
        if (response != null && response.isSuccessful() && response.body() != null) {
            for (Updates update : response.body()) {
                // Each update is applied on its own. A bad JSON body or a runtime error skips only
                // that update.
                try {
                    apply(update);
                } catch (JSONException | RuntimeException e) {
                    Log.e("DatabaseUpdateTask", "Update " + update.getType() + " skipped: " + e.getMessage());
                }
            }
        }
        // The plan is filled only after the updates are dispatched. The seeder then hears back
        // through onFillFinished; otherwise it is told directly.
        if (planMissing) {
            // The plan fetched now is the server's as of now (the filler records the time it is given).
            String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date());
            // this is passed as the FillListener, and its onFillFinished is what tells the seeder.
            new WorkoutPlanFiller(prefs, now, this).fetchWorkoutPlan();
        } else {
            seeder.onFillComplete();
        }
    }

    @Override
    public void onFillFinished() {
        seeder.onFillComplete();
    }

    private void apply(Updates update) throws JSONException {
        String type = update.getType();
        // Parsed for every type first, so a body that is not a JSON object throws here and the
        // update is skipped.
        JSONObject record = new JSONObject(update.getJson());
        // optString does not throw when "id" is missing, unlike getString on "workout" further
        // down.
        String id = record.optString("id");
        if ("Translation".equals(type)) {
            new LocalizationSyncer(type, update.getAction(), update.getJson(), update.getCreatedAt(), prefs).syncLanguage();
        } else if ("WorkoutPlan".equals(type)) {
            // A plan update fetches the whole plan again. Its listener only logs, so the seeder is
            // not told about it.
            new WorkoutPlanFiller(prefs, update.getCreatedAt(), () -> Log.i("DatabaseUpdateTask", "Week plan updated")).fetchWorkoutPlan();
        } else if ("Delete".equals(update.getAction()) || WHOLE.contains(type)) {
            new RecordSyncer(id, update.getAction(), update.getJson(), update.getCreatedAt(), prefs)
                    .process(new Gson().fromJson(update.getJson(), RECORDS.get(type)));
        } else if ("Superset".equals(type)) {
            new SupersetUpdater(prefs, this, store).updateSuperset(id);
        } else if ("Category".equals(type)) {
            new CategoryUpdater(prefs, this, store).updateCategory(id);
        } else if ("Workout".equals(type)) {
            new WorkoutUpdater(prefs, this, store).updateWorkout(id);
        } else if ("WorkoutItem".equals(type)) {
            // Item updates need the id of their workout. getString throws when the record has no
            // "workout", and the update is then skipped.
            new WorkoutItemUpdater(prefs, this, store).updateWorkoutItem(record.getString("workout"), id);
        } else if ("Exercise".equals(type)) {
            new ExerciseUpdater(prefs, this, store).updateExercise(id);
        } else if ("Level".equals(type)) {
            new WorkoutLevelUpdater(prefs, this, store).updateWorkoutLevel(id);
        } else if ("Language".equals(type)) {
            new LanguagesUpdater(prefs, this, store).updateLanguages(id);
        }
    }
}
