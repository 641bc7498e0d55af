/*
 * Fills or refreshes the workout plan in Realm through a two-step chain: step 1 fetches a Schedule
 * and writes its days, and step 2 reports to ThemeNavigator.openThemeFragment. The fetch is
 * skipped when a Workout row exists, unless forceReload is set, in which case the write first
 * deletes the stored Workout, WorkoutSet and ExerciseSet rows. Writes run through InsertTask on a
 * background thread, whose onPostExecute advances the chain. A 401 hands this object to
 * AuthHelper.authorize and onSeed reruns the current step, while other errors jump straight to the
 * report.
 */
package app.datafill;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.helpers.AppConstants;
import app.model.ExerciseSet;
import app.model.Schedule;
import app.model.Workout;
import app.model.WorkoutSet;

import com.ralvodor.shefit.BaseApplication;

import download.ConnectionChecker;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import re.ThemeNavigator;

public class WorkoutPlanSeeder implements SeedCallback {

    /**
     * currentStep reaches STEP_END by increment on the normal path, and by direct assignment in
     * failPlanStep.
     */
    private final int STEP_WORKOUT_PLAN = 1;
    private final int STEP_END = 2;

    private int currentStep = STEP_WORKOUT_PLAN;
    private int countDone = 0;
    /**
     * checkFinished needs countDone to equal this exactly, or a failed step; exceeding it does not count.
     */
    private int totalSteps = 2;
    private boolean failed = false;
    /**
     * When true, the fetch runs even if a Workout row exists, and the write clears the three
     * workout tables before inserting.
     */
    private boolean forceReload;

    private Context context;
    private ThemeNavigator listener;
    private SeedCallback self;
    private ConnectionChecker connectionChecker;

    public WorkoutPlanSeeder(Context context, ThemeNavigator listener,boolean forceReload) {
        this.context = context;
        this.listener = listener;
        self = this;
        this.forceReload = forceReload;
        connectionChecker = new ConnectionChecker(context);
    }

    private void fillWorkoutPlan() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        Realm realm = Realm.getDefaultInstance();
        // One Workout row is enough to skip the fetch; forceReload overrides this test.
        boolean checkSuperset = realm.where(Workout.class).findFirst() != null;
        realm.close();

        if(!checkSuperset || forceReload){
            Log.e("TestFillData", "Insert All DaysWorkoutPlan not exist Data");

            Call<Schedule> call = BaseApplication.getApiService().getWorkoutPlan(token);
            call.enqueue(new Callback<Schedule>() {

                @Override
                public void onResponse(Call<Schedule> call, Response<Schedule> arrayListSchedule) {
                    Log.e("TestFillData", "response==>" + arrayListSchedule.toString());

                    if (arrayListSchedule.isSuccessful()) {

                        if (arrayListSchedule.body() != null) {
                            Log.e("TestFillData", "Response DaysWorkoutPlan isSuccessful");
                            Schedule schedule = arrayListSchedule.body();
                            // Only the days of the Schedule are written; the Schedule object
                            // itself is not stored here.
                            ArrayList<RealmModel> items = new ArrayList<>(schedule.getDays());
                            new InsertTask(items).execute();
                        } else {
                            // A successful status with no body counts as a failure.
                            failPlanStep();
                        }
                    } else if (arrayListSchedule.code() == 401) {
                        Log.e("TestFillData", "Error Response DaysWorkoutPlan  Token want authorize <<401>>");
                        // Setting this back lets onSeed rerun the fetch after authorization.
                        currentStep = STEP_WORKOUT_PLAN;
                        // Nothing advances the chain after this call; onSeed reruns the fetch.
                        AuthHelper.authorize(new PreferenceStore(context), self);
                    } else {
                        failPlanStep();
                    }

                }

                @Override
                public void onFailure(Call<Schedule> call, Throwable t) {
                    Log.e("Error Service", "Error DaysWorkoutPlan==>" + t.getMessage());
                    failPlanStep();
                }
            });
        }else{

            // A skipped fetch adds one to countDone, like a completed write.
            countDone++;
            Log.e("TestFillData", "Fill Data else**********************************************************Count> "+countDone);
            runStep(currentStep++);

        }
    }

    /**
     * Unlike the success path, a failure skips the increment and runs STEP_END at once, so
     * checkFinished reports immediately with failed set.
     */
    private void failPlanStep() {
        failed = true;
        currentStep = STEP_END;
        runStep(currentStep);
    }

    private void insertAll(ArrayList<RealmModel> items) {
        // An exception from the transaction is logged and leaves countDone unchanged, but
        // onPostExecute still advances the chain.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> insertInTransaction(items,transactionRealm));

        } catch (Exception e) {
            Log.e("TestFillData", "Fill Data error ==>" + e.getMessage());
        }
    }

    private void insertInTransaction(ArrayList<RealmModel> items, Realm realm) {
        RealmList<RealmModel> itemsList = new RealmList<>();
        itemsList.addAll(items);

        // With forceReload, delete is applied to Workout, WorkoutSet and ExerciseSet inside the same
        // transaction callback, before the new days are written.
        if(forceReload) {
            // executeTransaction cancels the whole transaction on an exception, so if
            // insertOrUpdate throws, these deletions are undone and the stored plan stays.
            realm.delete(Workout.class);
            realm.delete(WorkoutSet.class);
            realm.delete(ExerciseSet.class);
        }

        realm.insertOrUpdate(itemsList);

        Log.e("TestFillData", "Fill Data Inserted=========================>"+currentStep);
        countDone++;
        Log.e("TestFillData", "Fill Data **********************************************************Count> "+countDone);
    }


    @Override
    public void onSeed(String message) {
        // Reruns the step the 401 branch pointed at without raising countDone or currentStep, so
        // the retry counts only through its own write or skip.
        runStep(currentStep);
    }


    /**
     * Reports false when a failure comes with no connection, and true otherwise.
     */
    public void checkFinished() {
        // check if all services send result
        if (countDone == totalSteps || failed) {
            Log.e("TestFillData", "FillDataBase!!!! All Table checked  count===>" + countDone + " allTable==>" + totalSteps + "fail==>"+failed+" !ch.isConnectingToInternet()==>" + !connectionChecker.isConnectingToInternet());
            // With failed set and a connection present, the report is still true.
            if (failed && !connectionChecker.isConnectingToInternet()) {
                Log.e("TestFillData", "FillDataBase!!! Oops first lunch error Internet Connection Failed");
                listener.openThemeFragment(false);
            } else {
                Log.e("TestFillData", "Run APP and fail===>" + failed);
                listener.openThemeFragment(true);
            }

        }
    }

    /**
     * Runs the step that currentStep names without advancing it, while later moves use
     * runStep(currentStep++), which passes the value from before the increment.
     */
    public void startFill() {
        runStep(currentStep);
    }

    /**
     * Values other than 1 and 2 match no case, which ends the chain with no report.
     */
    public void runStep(int step) {
        switch (step) {
            case STEP_WORKOUT_PLAN:
                fillWorkoutPlan();
                break;
            case STEP_END:
                Log.e("TestFillData", "Finished FILL DATABASE  count in DB==>" + countDone);
                checkFinished();
                break;
        }
    }

    /**
     * Background write, then onPostExecute on the main thread advances with runStep(currentStep++)
     * whether or not the write succeeded.
     */
    private class InsertTask extends AsyncTask<Void,Void,Void> {

        private ArrayList<RealmModel> items;

        private InsertTask(ArrayList<RealmModel> items) {
            this.items = items;
        }

        @Override
        protected Void doInBackground(Void... Params) {
            insertAll(items);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            runStep(currentStep++);
        }
    }

}
