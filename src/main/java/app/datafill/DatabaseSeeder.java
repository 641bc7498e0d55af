/*
 * Fills the local Realm database from the API through a chain of nine numbered steps, each started
 * by runStep. Steps 1 to 7 share one pattern: skip if any row of their model type is already
 * stored, otherwise fetch a list with the stored access token, write it through InsertTask on a
 * background thread, and advance from the task's main-thread completion. A 401 sets currentStep
 * back to the step and passes this object as the SeedCallback to AuthHelper.authorize, and onSeed
 * resumes from there; other errors set failed and the chain continues. Step 8 hands off to
 * DatabaseUpdateTask, and step 9 reports through checkFinished to the SeedingListener.
 */
package app.datafill;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.helpers.AppConstants;
import app.model.Day2;
import app.model.Language;
import app.model.Program;
import app.model.Section;
import app.model.Slide;
import app.model.Video;
import app.model.Video2;

import com.ralvodor.shefit.BaseApplication;

import download.ConnectionChecker;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sync.DatabaseUpdateTask;

import re.SeedListener;
import re.SeedingListener;

public class DatabaseSeeder implements SeedCallback, SeedListener {

    /**
     * Step numbers in the order the chain runs them, 1 to 9, which runStep maps to their work.
     * They must stay consecutive, because every move to the next step is an increment of
     * currentStep.
     */
    private final int STEP_SUPERSETS = 1;
    private final int STEP_LANGUAGE = 2;
    private final int STEP_NUTRITION = 3;
    private final int STEP_CATEGORY = 4;
    private final int STEP_PHOTO_MEAL = 5;
    private final int STEP_COVER_VIDEO = 6;
    private final int STEP_COVER_IMAGE = 7;
    private final int STEP_WORKOUT = 8;
    private final int STEP_FINISHED = 9;

    /**
     * Next step to run; the fill methods, InsertTask.onPostExecute, onSeed and onFillComplete all
     * advance it, and each 401 branch sets it back to its own step.
     */
    private int currentStep = STEP_SUPERSETS;
    /**
     * Raised for each skipped step, each insert and each call to onSeed or onFillComplete.
     * checkFinished compares it with totalSteps. Network failures set failed instead of raising
     * it.
     */
    private int countDone = 0;
    /**
     * Count that checkFinished waits for. The test there is >=, so extra counts, such as the one
     * onSeed adds after each 401 retry, still end the chain.
     */
    private int totalSteps = 9;
    /**
     * Set by any error other than 401 and never cleared; once set, checkFinished acts regardless
     * of countDone and bases its report on the connection state.
     */
    private boolean failed = false;

    private Context context;
    /**
     * Holds this so the anonymous Retrofit callbacks, where this names the callback object, can
     * hand the seeder to AuthHelper.authorize.
     */
    private SeedCallback self;
    private ConnectionChecker connectionChecker;
    private SeedingListener listener;

    public DatabaseSeeder(Context context, SeedingListener listener) {
        this.context = context;
        this.listener = listener;
        self = this;
        // Consulted only in checkFinished, to tell a failure without a connection apart from other
        // failures.
        connectionChecker = new ConnectionChecker(context);
    }

    /**
     * Step 7: stores the day cover images as Slide rows unless at least one Slide is already
     * stored.
     */
    private void fillCoverImageDay() {
        PreferenceStore prefsStore = new PreferenceStore(context);
        // Read again on every call, so a rerun through onSeed after authorization sends whatever
        // token is stored at that moment.
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        Realm realm = Realm.getDefaultInstance();
        // The Realm is opened and closed on the calling thread just to test for one row; any
        // existing row makes the whole step count as done, with no comparison against the server.
        boolean checkCount = realm.where(Slide.class).findFirst() != null;
        realm.close();

        if(!checkCount){

            Log.e("TestFillData", "Insert All CoverImageDay not exist Data");

            Call<ArrayList<Slide>> call = BaseApplication.getApiService().getCoverImageDay(token);
            // Retrofit delivers these callbacks on the Android main thread, which is where
            // AsyncTask.execute and the following runStep call run.
            call.enqueue(new Callback<ArrayList<Slide>>() {

                @Override
                public void onResponse(Call<ArrayList<Slide>> call, Response<ArrayList<Slide>> arrayListSlides) {

                    // A successful response with an empty list still goes through InsertTask and
                    // counts as one insert.
                    if (arrayListSlides.isSuccessful() && arrayListSlides.body() != null) {

                        Log.e("TestFillData", "Response CoverImageDay isSuccessful");
                        // The typed list is copied into a list of RealmModel, so one InsertTask
                        // serves every step.
                        ArrayList<RealmModel> items = new ArrayList<>(arrayListSlides.body());
                        new InsertTask(items).execute();
                    } else if (arrayListSlides.code() == 401) {
                        Log.e("TestFillData", "Error Response CoverImageDay  Token want authorize <<401>>");
                        // Steps are started with runStep(currentStep++), so currentStep is already
                        // one past this step when it runs. Setting it back lets onSeed rerun
                        // this step after authorization. Example: this runs with currentStep 8,
                        // the value is set to 7, and onSeed calls runStep(7) and leaves it at 8.
                        currentStep = STEP_COVER_IMAGE;
                        // Nothing advances the chain after this call; it waits for onSeed on self.
                        AuthHelper.authorize(new PreferenceStore(context), self);
                    } else {
                        // Any other status marks the run failed but moves on: currentStep is
                        // already one past this step, so runStep(8) starts the workout step.
                        failed = true;
                        runStep(currentStep++);
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<Slide>> call, Throwable t) {
                    // Transport or parsing errors are handled the same way as a non-401 status.
                    Log.e("Error Service", "Error CoverImageDay==>" + t.getMessage());
                    failed = true;
                    runStep(currentStep++);
                }

            });
        }else{
            Log.e("TestFillData", "Fill Data exist CoverImageDay ///////// **********************************************************Count> "+countDone);
            // A skipped step adds one to countDone, the same as a completed insert.
            countDone++;
            runStep(currentStep++);
        }
    }

    /**
     * Step 3: stores Program rows from the nutrition endpoint when no Program row exists.
     */
    private void fillNutritionData() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        Realm realm = Realm.getDefaultInstance();
        boolean checkNutrition = realm.where(Program.class).findFirst() != null;
        realm.close();

        if(!checkNutrition){

            Log.e("TestFillData", "Insert All Nutrition not exist Data");

            Call<ArrayList<Program>> call = BaseApplication.getApiService().getNutritionData(token);

            call.enqueue(new Callback<ArrayList<Program>>() {

                @Override
                public void onResponse(Call<ArrayList<Program>> call, Response<ArrayList<Program>> arrayListNutrition) {

                        if (arrayListNutrition.isSuccessful() && arrayListNutrition.body() != null) {

                            Log.e("TestFillData", "Response All Nutrition isSuccessful");
                            ArrayList<RealmModel> items = new ArrayList<>(arrayListNutrition.body());
                            new InsertTask(items).execute();
                        } else if (arrayListNutrition.code() == 401) {
                            Log.e("TestFillData", "Error Response All Nutrition Token want authorize <<401>>");
                            // Points currentStep back at STEP_NUTRITION for the retry in onSeed.
                            currentStep = STEP_NUTRITION;
                            AuthHelper.authorize(new PreferenceStore(context), self);
                        } else {
                            failed = true;
                            runStep(currentStep++);
                        }

                }
                @Override
                public void onFailure(Call<ArrayList<Program>> call, Throwable t) {
                    Log.e("TestFillData", "Error NutritionDataService==>" + t.getMessage());
                    failed = true;
                    runStep(currentStep++);
                }

            });
        }else{
            Log.e("TestFillData", "Fill Data exist All Nutrition ///////// **********************************************************Count> "+countDone);
            countDone++;
            runStep(currentStep++);
        }
    }

    /**
     * Step 5: stores the photo meals, which arrive as Video2 rows, when no Video2 row exists.
     */
    private void fillPhotoMeal() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        Realm realm = Realm.getDefaultInstance();
        boolean checkCount = realm.where(Video2.class).findFirst() != null;
        realm.close();

        if(!checkCount){

            Log.e("TestFillData","Insert All PhotoMeal not exist Data");

            Call<ArrayList<Video2>> call = BaseApplication.getApiService().getPhotoMeals(token);
            call.enqueue(new Callback<ArrayList<Video2>>() {

                @Override
                public void onResponse(Call<ArrayList<Video2>> call, Response<ArrayList<Video2>> arrayVideo) {
                    Log.e("TestFillData","response==>"+arrayVideo.toString());

                    if (arrayVideo.isSuccessful() && arrayVideo.body() != null) {

                        Log.e("TestFillData","Response PhotoMeal isSuccessful");
                        ArrayList<RealmModel> items = new ArrayList<>(arrayVideo.body());
                        new InsertTask(items).execute();
                    } else if (arrayVideo.code() == 401) {
                        Log.e("TestFillData","Error Response PhotoMeal  Token want authorize <<401>>");
                        // Points currentStep back at STEP_PHOTO_MEAL for the retry in onSeed.
                        currentStep = STEP_PHOTO_MEAL;
                        AuthHelper.authorize(new PreferenceStore(context), self);
                    } else {
                        failed = true;
                        runStep(currentStep++);
                    }

                }
                @Override
                public void onFailure(Call<ArrayList<Video2>> call, Throwable t) {
                    Log.e("Error Service", "Error PhotoMeal==>" + t.getMessage());
                    failed = true;
                    runStep(currentStep++);
                }

            });
        }else{
            Log.e("TestFillData", "Fill Data exist PhotoMeal ///////// **********************************************************Count> "+countDone);
            countDone++;
            runStep(currentStep++);
        }

    }

    /**
     * Step 1: stores Day2 rows from the supersets endpoint when none exist; startFill enters here
     * with currentStep still 1.
     */
    private void fillSupersets() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        Realm realm = Realm.getDefaultInstance();
        boolean checkSuperset = realm.where(Day2.class).findFirst() != null;
        realm.close();

        if(!checkSuperset){

            Log.e("TestFillData", "Insert All Supersets not exist Data");

            Call<ArrayList<Day2>> call = BaseApplication.getApiService().getSupersets(token);

            call.enqueue(new Callback<ArrayList<Day2>>() {

                @Override
                public void onResponse(Call<ArrayList<Day2>> call, Response<ArrayList<Day2>> arrayListSuperset) {

                        if (arrayListSuperset.isSuccessful() && arrayListSuperset.body() != null) {

                            Log.e("TestFillData", "Response All Supersets isSuccessful");
                            ArrayList<RealmModel> items = new ArrayList<>(arrayListSuperset.body());
                            new InsertTask(items).execute();
                        } else if (arrayListSuperset.code() == 401) {
                            Log.e("TestFillData", "Error Response All Supersets Token want authorize <<401>>");
                            // Points currentStep back at STEP_SUPERSETS for the retry in onSeed.
                            currentStep = STEP_SUPERSETS;
                            AuthHelper.authorize(new PreferenceStore(context), self);
                        } else {
                            failed = true;
                            runStep(currentStep++);
                        }

                }

                @Override
                public void onFailure(Call<ArrayList<Day2>> call, Throwable t) {
                    Log.e("Error Service","Error SupersetsDataService==>" + t.getMessage());
                    failed = true;
                    runStep(currentStep++);
                }

            });
        }else{
            Log.e("TestFillData", "Fill Data Exist Supersets ///////// **********************************************************Count> "+countDone);
            countDone++;
            runStep(currentStep++);
        }
    }

    /**
     * Step 6: stores the plan cover videos as Video rows.
     */
    private void fillCoverVideoPlan() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        Realm realm = Realm.getDefaultInstance();
        // The check is on Video rows, and the added rest entry is itself a Video, so once written
        // it alone is enough to skip this step on later runs.
        boolean checkNutrition = realm.where(Video.class).findFirst() != null;
        realm.close();

        if(!checkNutrition){

            Log.e("TestFillData", "Insert All CoverVideoPlan not exist Data");

            Call<ArrayList<Video>> call = BaseApplication.getApiService().getCoverVideoPlan(token);
            call.enqueue(new Callback<ArrayList<Video>>() {

                @Override
                public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> arrayVideo) {
                    Log.e("TestFillData", "response==>" + arrayVideo.toString());

                    if (arrayVideo.isSuccessful() && arrayVideo.body() != null) {

                        Log.e("TestFillData", "Response CoverVideoPlan isSuccessful");

                        ArrayList<RealmModel> items = new ArrayList<>(arrayVideo.body());

                        //Add rest
                        Video video = new Video();
                        // The extra Video has only id, order and a bundled asset URI set; it is
                        // appended after the server items and written in the same transaction as
                        // them.
                        video.assignId(5555555);
                        video.assignOrder(5555555);
                        video.assignVideo("asset:///videoWorkout/restDayVideo.mp4");

                        items.add(video);
                        new InsertTask(items).execute();
                    } else if (arrayVideo.code() == 401) {
                        Log.e("TestFillData", "Error Response CoverVideoPlan  Token want authorize <<401>>");
                        // Points currentStep back at STEP_COVER_VIDEO for the retry in onSeed.
                        currentStep = STEP_COVER_VIDEO;
                        AuthHelper.authorize(new PreferenceStore(context), self);
                    } else {
                        failed = true;
                        runStep(currentStep++);
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                    Log.e("Error Service", "Error CoverVideoPlan==>" + t.getMessage());
                    failed = true;
                    runStep(currentStep++);
                }

            });
        }else{
            Log.e("TestFillData", "Fill Data exist CoverVideoPlan ///////// **********************************************************Count> "+countDone);
            countDone++;
            runStep(currentStep++);
        }
    }

    /**
     * Step 4: stores Section rows from the categories endpoint when no Section row exists.
     */
    private void fillCategories() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        Realm realm = Realm.getDefaultInstance();
        boolean checkCategory = realm.where(Section.class).findFirst() != null;
        realm.close();

        if(!checkCategory){

            Log.e("TestFillData", "Insert Category not exist Data");

            Call<ArrayList<Section>> call = BaseApplication.getApiService().getCategories(token);

            call.enqueue(new Callback<ArrayList<Section>>() {

                @Override
                public void onResponse(Call<ArrayList<Section>> call, Response<ArrayList<Section>> arrayListCategories) {


                        if (arrayListCategories.isSuccessful() && arrayListCategories.body() != null) {

                            Log.e("TestFillData", "Response Category isSuccessful");
                            ArrayList<RealmModel> items = new ArrayList<>(arrayListCategories.body());
                            new InsertTask(items).execute();

                        } else if (arrayListCategories.code() == 401) {
                            Log.e("TestFillData", "Error Response Category Token want authorize <<401>>");
                            // Points currentStep back at STEP_CATEGORY for the retry in onSeed.
                            currentStep = STEP_CATEGORY;
                            AuthHelper.authorize(new PreferenceStore(context), self);
                        } else {
                            failed = true;
                            runStep(currentStep++);
                        }

                }

                @Override
                public void onFailure(Call<ArrayList<Section>> call, Throwable t) {
                    Log.e("TestFillData","Error CategoryDataService==>" + t.getMessage());
                    failed = true;
                    runStep(currentStep++);
                }

            });
        }else{
            Log.e("TestFillData","Fill Data Exist Category ///////// **********************************************************Count> "+countDone);
            countDone++;
            runStep(currentStep++);
        }
    }

    /**
     * Step 2: stores Language rows when none exist.
     */
    private void fillLanguages() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        Realm realm = Realm.getDefaultInstance();
        boolean checkLanguage = realm.where(Language.class).findFirst() != null;
        realm.close();

        if(!checkLanguage){

            Log.e("TestFillData","Insert Language not exist Data");

            Call<ArrayList<Language>> call = BaseApplication.getApiService().getLanguages(token);
            call.enqueue(new Callback<ArrayList<Language>>() {

                @Override
                public void onResponse(Call<ArrayList<Language>> call, Response<ArrayList<Language>> arrayListLanguages) {

                        if (arrayListLanguages.isSuccessful() && arrayListLanguages.body() != null) {

                            Log.e("TestFillData","Response Language isSuccessful");
                            ArrayList<RealmModel> items = new ArrayList<>(arrayListLanguages.body());
                            new InsertTask(items).execute();

                        } else if (arrayListLanguages.code() == 401) {
                            Log.e("TestFillData","Error Response Language Token want authorize <<401>>");
                            // Points currentStep back at STEP_LANGUAGE for the retry in onSeed.
                            currentStep = STEP_LANGUAGE;
                            AuthHelper.authorize(new PreferenceStore(context), self);
                        } else {
                            failed = true;
                            runStep(currentStep++);
                        }

                }

                @Override
                public void onFailure(Call<ArrayList<Language>> call, Throwable t) {
                    Log.e("TestFillData","Error LanguageDataService==>" + t.getMessage());
                    failed = true;
                    runStep(currentStep++);
                }

            });
        }else{
            Log.e("TestFillData","Fill Data Exist Language ///////// **********************************************************Count> "+countDone);
            countDone++;
            runStep(currentStep++);
        }
    }

    /**
     * Runs on InsertTask's background thread, so it opens its own Realm instance, which
     * try-with-resources closes on that thread. executeTransaction commits when the lambda returns
     * and cancels on an exception; that exception is caught and logged here, so a failed write
     * leaves failed unset and countDone unchanged, and onPostExecute still advances the chain.
     */
    private void insertAll(ArrayList<RealmModel> items) {
        try (Realm realm = Realm.getDefaultInstance()) {

            realm.executeTransaction(transactionRealm -> insertInTransaction(items,transactionRealm));

        } catch (Exception e) {
            Log.e("TestFillData", "Fill Data error ==>" + e.getMessage());
        }
    }

    /**
     * countDone is raised here, inside the transaction callback, and only after insertOrUpdate returns. An
     * exception from insertOrUpdate leaves the count unchanged.
     */
    private void insertInTransaction(ArrayList<RealmModel> items, Realm realm) {
        // Wrapped in a RealmList so insertOrUpdate writes the whole batch in one call inside the
        // caller's transaction.
        RealmList<RealmModel> itemsList = new RealmList<>();
        itemsList.addAll(items);

        realm.insertOrUpdate(itemsList);

        Log.e("TestFillData", "Fill Data Inserted=========================>"+currentStep);
        countDone++;
        Log.e("TestFillData", "Fill Data **********************************************************Count> "+countDone);

    }

    /**
     * After step 8 starts, currentStep is already 9, because runStep(currentStep++) passed 8 and
     * then incremented. So runStep(currentStep) with no increment goes straight to STEP_FINISHED,
     * and the countDone increment stands for the workout step.
     */
    @Override
    public void onFillComplete() {
        countDone++;
        runStep(currentStep);
    }

    /**
     * Resume point after AuthHelper.authorize. The 401 branch has pointed currentStep at its own
     * step, so this reruns that step and leaves currentStep one past it. The countDone increment
     * here is in addition to the count the rerun step adds for itself.
     */
    @Override
    public void onSeed(String message) {
        countDone++;
        runStep(currentStep++);
    }

    /**
     * Acts once countDone reaches totalSteps (9) or a step failed. The listener gets false when a
     * step failed and there is no connection, and true otherwise.
     */
    public void checkFinished() {
        // check if all services send result
        if (countDone >= totalSteps || failed) {
            Log.e("TestFillData", "FillDataBase!!!! All Table checked  count===>" + countDone + " allTable==>" + totalSteps);
            // A failure while a connection is present is reported as true, the same as a run with
            // no failures; false needs both a failure and no connection.
            if (failed && !connectionChecker.isConnectingToInternet()) {
                Log.e("TestFillData", "FillDataBase!!! Oops first lunch error Internet Connection Failed");
                listener.onSeedFinished(false);
            } else {
                Log.e("TestFillData", "Run APP and fail===>" + failed);
                listener.onSeedFinished(true);
            }

        }
    }

    /**
     * Runs the step that currentStep names without advancing it, while every later move uses
     * runStep(currentStep++), which passes the value from before the increment. failed and
     * countDone are never reset, so a seeder is meant for one run.
     */
    public void startFill() {
        runStep(currentStep);
    }

    /**
     * A value outside 1 to 9 matches no case and does nothing, which ends the chain with no report
     * to the listener.
     */
    public void runStep(int step) {
        switch (step) {
            case STEP_SUPERSETS:
                fillSupersets();
                break;
            case STEP_LANGUAGE:
                fillLanguages();
                break;
            case STEP_NUTRITION:
                fillNutritionData();
                break;
            case STEP_CATEGORY:
                fillCategories();
                break;
            case STEP_PHOTO_MEAL:
                fillPhotoMeal();
                break;
            case STEP_COVER_VIDEO:
                fillCoverVideoPlan();
                break;
            case STEP_COVER_IMAGE:
                fillCoverImageDay();
                break;
            case STEP_WORKOUT:
                // No Realm check for this step; DatabaseUpdateTask receives this object, and the
                // chain goes on only when onFillComplete or onSeed is called.
                new DatabaseUpdateTask(new PreferenceStore(context),this).execute();
               break;
            case STEP_FINISHED:
                Log.e("TestFillData", "Finished FILL DATABASE  count in DB==>" + countDone);
                // The only call to checkFinished in this class, so the listener hears nothing
                // until the chain reaches step 9.
                checkFinished();
                break;
        }
    }

    /**
     * Keeps the Realm write off the main thread: doInBackground runs insertAll, and onPostExecute,
     * back on the main thread, advances to the next step whether or not the write succeeded.
     */
    private class InsertTask extends AsyncTask<Void,Void,Void>{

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
