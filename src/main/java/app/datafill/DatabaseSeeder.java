package app.datafill;

import af.AuthHelper;
import af.PreferenceStore;
import af.SeedCallback;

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

import io.realm.k0_2;
import io.realm.t0_2;
import io.realm.z0_2;

import java.util.ArrayList;

import kl.a0_2;

import app.sync.DatabaseUpdateTask;

import re.SeedListener;
import re.SeedingListener;

/**
 * Fills the local database through a fixed sequence of steps, one at a time. Each step is skipped
 * if its data is already stored; otherwise it fetches and inserts the data. Either way it then
 * starts the next step. Completion is judged by counting finished steps against totalSteps.
 */
public class DatabaseSeeder implements SeedCallback, SeedListener {

    /**
     * runStep dispatches on these numbers, and the order here is the order of the steps.
     * STEP_FINISHED must stay last because it only evaluates the count.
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

    private int currentStep = STEP_SUPERSETS;
    /**
     * Raised for each skipped step, each insert and each call to onResult or onFillComplete.
     * checkFinished compares it with totalSteps. Network failures set failed instead of raising
     * it.
     */
    private int countDone = 0;
    private int totalSteps = 9;
    /**
     * Set by any network failure and never cleared. Together with connectivity, it decides what
     * checkFinished reports.
     */
    private boolean failed = false;

    private Context context;
    /**
     * Kept so the anonymous callbacks can pass this seeder to AuthHelper.authorize as a
     * SeedCallback.
     */
    private SeedCallback self;
    private ConnectionChecker connectionChecker;
    private SeedingListener listener;

    public DatabaseSeeder(Context context, SeedingListener listener) {
        this.context = context;
        this.listener = listener;
        self = this;
        connectionChecker = new ConnectionChecker(context);
    }

    /**
     * Stores Slide rows for STEP_COVER_IMAGE. When the check on Slide gives a non-null result,
     * nothing is fetched.
     */
    private void fillCoverImageDay() {
        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        // Closed before the network call, so no instance stays open while the request is pending.
        k0_2 realm = k0_2.Q0();
        boolean checkCount = realm.b1(Slide.class).h() != null;
        realm.close();

        if(!checkCount){

            Log.e("TestFillData", "Insert All CoverImageDay not exist Data");

            kl.b_2<ArrayList<Slide>> call = BaseApplication.getApiService().getCoverImageDay(token);
            call.t(new kl.d_2<ArrayList<Slide>>() {

                @Override
                public void a(kl.b_2<ArrayList<Slide>> call, a0_2<ArrayList<Slide>> arrayListNutrition) {

                    if (arrayListNutrition.f()) {

                        if (arrayListNutrition.a() != null) {
                            Log.e("TestFillData", "Response CoverImageDay isSuccessful");
                            // The typed list is copied into a list of z0_2, so one InsertTask
                            // serves every step.
                            ArrayList<z0_2> items = new ArrayList<>(arrayListNutrition.a());
                            new InsertTask(items).execute();
                        }
                    } else if (arrayListNutrition.b() == 401) {
                        Log.e("TestFillData", "Error Response CoverImageDay  Token want authorize <<401>>");
                        // Steps are started with runStep(currentStep++), so currentStep is already
                        // one past this step when it runs. Setting it back lets onResult rerun
                        // this step after authorization. Example: this runs with currentStep 8,
                        // the value is set to 7, and onResult calls runStep(7) and leaves it at 8.
                        currentStep = STEP_COVER_IMAGE;
                        AuthHelper.authorize(new PreferenceStore(context), self);
                    }

                }

                @Override
                public void b(kl.b_2<ArrayList<Slide>> call, Throwable t) {
                    Log.e("Error Service", "Error CoverImageDay==>" + t.getMessage());
                    // A failed request still moves on, so one unreachable endpoint does not stop
                    // the later steps. The step is not counted.
                    failed = true;
                    runStep(currentStep++);
                }

            });
        }else{
            Log.e("TestFillData", "Fill Data exist CoverImageDay ///////// **********************************************************Count> "+countDone);
            // Data that is already stored counts as a completed step.
            countDone++;
            runStep(currentStep++);
        }
    }

    private void fillNutritionData() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        k0_2 realm = k0_2.Q0();
        boolean checkNutrition = realm.b1(Program.class).h() != null;
        realm.close();

        if(!checkNutrition){

            Log.e("TestFillData", "Insert All Nutrition not exist Data");

            kl.b_2<ArrayList<Program>> call = BaseApplication.getApiService().getNutritionData(token);

            call.t(new kl.d_2<ArrayList<Program>>() {

                @Override
                public void a(kl.b_2<ArrayList<Program>> call, a0_2<ArrayList<Program>> arrayListNutrition) {

                        if (arrayListNutrition.f()) {

                            if (arrayListNutrition.a() != null) {
                                Log.e("TestFillData", "Response All Nutrition isSuccessful");
                                ArrayList<z0_2> items = new ArrayList<>(arrayListNutrition.a());
                                new InsertTask(items).execute();
                            }
                        } else if (arrayListNutrition.b() == 401) {
                            Log.e("TestFillData", "Error Response All Nutrition Token want authorize <<401>>");
                            // Points currentStep back at STEP_NUTRITION for the retry in onResult.
                            currentStep = STEP_NUTRITION;
                            AuthHelper.authorize(new PreferenceStore(context), self);
                        }

                }
                @Override
                public void b(kl.b_2<ArrayList<Program>> call, Throwable t) {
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

    private void fillPhotoMeal() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        k0_2 realm = k0_2.Q0();
        boolean checkCount = realm.b1(Video2.class).h() != null;
        realm.close();

        if(!checkCount){

            Log.e("TestFillData","Insert All PhotoMeal not exist Data");

            kl.b_2<ArrayList<Video2>> call = BaseApplication.getApiService().getPhotoMeals(token);
            call.t(new kl.d_2<ArrayList<Video2>>() {

                @Override
                public void a(kl.b_2<ArrayList<Video2>> call, a0_2<ArrayList<Video2>> arrayVideo) {
                    Log.e("TestFillData","response==>"+arrayVideo.toString());

                    if (arrayVideo.f()) {

                        if (arrayVideo.a() != null) {
                            Log.e("TestFillData","Response PhotoMeal isSuccessful");
                            ArrayList<z0_2> items = new ArrayList<>(arrayVideo.a());
                            new InsertTask(items).execute();
                        }
                    } else if (arrayVideo.b() == 401) {
                        Log.e("TestFillData","Error Response PhotoMeal  Token want authorize <<401>>");
                        // Points currentStep back at STEP_PHOTO_MEAL for the retry in onResult.
                        currentStep = STEP_PHOTO_MEAL;
                        AuthHelper.authorize(new PreferenceStore(context), self);
                    }

                }
                @Override
                public void b(kl.b_2<ArrayList<Video2>> call, Throwable t) {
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

    private void fillSupersets() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        k0_2 realm = k0_2.Q0();
        boolean checkSuperset = realm.b1(Day2.class).h() != null;
        realm.close();

        if(!checkSuperset){

            Log.e("TestFillData", "Insert All Supersets not exist Data");

            kl.b_2<ArrayList<Day2>> call = BaseApplication.getApiService().getSupersets(token);

            call.t(new kl.d_2<ArrayList<Day2>>() {

                @Override
                public void a(kl.b_2<ArrayList<Day2>> call, a0_2<ArrayList<Day2>> arrayListSuperset) {

                        if (arrayListSuperset.f()) {

                            if (arrayListSuperset.a() != null) {
                                Log.e("TestFillData", "Response All Supersets isSuccessful");
                                ArrayList<z0_2> items = new ArrayList<>(arrayListSuperset.a());
                                new InsertTask(items).execute();
                            }
                        } else if (arrayListSuperset.b() == 401) {
                            Log.e("TestFillData", "Error Response All Supersets Token want authorize <<401>>");
                            // Points currentStep back at STEP_SUPERSETS for the retry in onResult.
                            currentStep = STEP_SUPERSETS;
                            AuthHelper.authorize(new PreferenceStore(context), self);
                        }

                }

                @Override
                public void b(kl.b_2<ArrayList<Day2>> call, Throwable t) {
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

    private void fillCoverVideoPlan() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        k0_2 realm = k0_2.Q0();
        boolean checkNutrition = realm.b1(Video.class).h() != null;
        realm.close();

        if(!checkNutrition){

            Log.e("TestFillData", "Insert All CoverVideoPlan not exist Data");

            kl.b_2<ArrayList<Video>> call = BaseApplication.getApiService().getCoverVideoPlan(token);
            call.t(new kl.d_2<ArrayList<Video>>() {

                @Override
                public void a(kl.b_2<ArrayList<Video>> call, a0_2<ArrayList<Video>> arrayVideo) {
                    Log.e("TestFillData", "response==>" + arrayVideo.toString());

                    if (arrayVideo.f()) {

                        if (arrayVideo.a() != null) {
                            Log.e("TestFillData", "Response CoverVideoPlan isSuccessful");

                            ArrayList<z0_2> items = new ArrayList<>(arrayVideo.a());

                            //Add rest
                            Video video = new Video();
                            // A locally built Video with a bundled asset path is added to the
                            // server list, so it is stored in the same insert. Its id and order
                            // share one fixed value.
                            video.assignId(5555555);
                            video.assignOrder(5555555);
                            video.assignVideo("asset:///videoWorkout/restDayVideo.mp4");

                            items.add(video);
                            new InsertTask(items).execute();
                        }
                    } else if (arrayVideo.b() == 401) {
                        Log.e("TestFillData", "Error Response CoverVideoPlan  Token want authorize <<401>>");
                        // Points currentStep back at STEP_COVER_VIDEO for the retry in onResult.
                        currentStep = STEP_COVER_VIDEO;
                        AuthHelper.authorize(new PreferenceStore(context), self);
                    }

                }

                @Override
                public void b(kl.b_2<ArrayList<Video>> call, Throwable t) {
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

    private void fillCategories() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        k0_2 realm = k0_2.Q0();
        boolean checkCategory = realm.b1(Section.class).h() != null;
        realm.close();

        if(!checkCategory){

            Log.e("TestFillData", "Insert Category not exist Data");

            kl.b_2<ArrayList<Section>> call = BaseApplication.getApiService().getCategories(token);

            call.t(new kl.d_2<ArrayList<Section>>() {

                @Override
                public void a(kl.b_2<ArrayList<Section>> call, a0_2<ArrayList<Section>> arrayListCategories) {


                        if (arrayListCategories.f()) {

                            if (arrayListCategories.a() != null) {
                                Log.e("TestFillData", "Response Category isSuccessful");
                                ArrayList<z0_2> items = new ArrayList<>(arrayListCategories.a());
                                new InsertTask(items).execute();

                            }
                        } else if (arrayListCategories.b() == 401) {
                            Log.e("TestFillData", "Error Response Category Token want authorize <<401>>");
                            // Points currentStep back at STEP_CATEGORY for the retry in onResult.
                            currentStep = STEP_CATEGORY;
                            AuthHelper.authorize(new PreferenceStore(context), self);
                        }

                }

                @Override
                public void b(kl.b_2<ArrayList<Section>> call, Throwable t) {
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

    private void fillLanguages() {

        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);

        k0_2 realm = k0_2.Q0();
        boolean checkLanguage = realm.b1(Language.class).h() != null;
        realm.close();

        if(!checkLanguage){

            Log.e("TestFillData","Insert Language not exist Data");

            kl.b_2<ArrayList<Language>> call = BaseApplication.getApiService().getLanguages(token);
            call.t(new kl.d_2<ArrayList<Language>>() {

                @Override
                public void a(kl.b_2<ArrayList<Language>> call, a0_2<ArrayList<Language>> arrayListLanguages) {

                        if (arrayListLanguages.f()) {

                            if (arrayListLanguages.a() != null) {
                                Log.e("TestFillData","Response Language isSuccessful");
                                ArrayList<z0_2> items = new ArrayList<>(arrayListLanguages.a());
                                new InsertTask(items).execute();

                            }
                        } else if (arrayListLanguages.b() == 401) {
                            Log.e("TestFillData","Error Response Language Token want authorize <<401>>");
                            // Points currentStep back at STEP_LANGUAGE for the retry in onResult.
                            currentStep = STEP_LANGUAGE;
                            AuthHelper.authorize(new PreferenceStore(context), self);
                        }

                }

                @Override
                public void b(kl.b_2<ArrayList<Language>> call, Throwable t) {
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
     * Runs on the InsertTask background thread. Errors are only logged: failed is not set, and the
     * sequence still moves on in onPostExecute.
     */
    private void insertAll(ArrayList<z0_2> items) {
        try (k0_2 realm = k0_2.Q0()) {

            realm.N0(transactionRealm -> insertInTransaction(items,transactionRealm));

        } catch (Exception e) {
            Log.e("TestFillData", "Fill Data error ==>" + e.getMessage());
        }
    }

    /**
     * countDone is raised here, inside the transaction callback, and only after Y0 returns. An
     * exception from Y0 leaves the count unchanged.
     */
    private void insertInTransaction(ArrayList<z0_2> items, k0_2 realm) {
        t0_2<z0_2> itemsList = new t0_2<>();
        itemsList.addAll(items);

        realm.Y0(itemsList);

        Log.e("TestFillData", "Fill Data Inserted=========================>"+currentStep);
        countDone++;
        Log.e("TestFillData", "Fill Data **********************************************************Count> "+countDone);

    }

    @Override
    public void onFillComplete() {
        countDone++;
        runStep(currentStep);
    }

    @Override
    public void onResult(String message) {
        countDone++;
        runStep(currentStep++);
    }

    /**
     * Acts only once countDone reaches totalSteps (9). The listener gets true only when no step
     * failed. It gets false only when a step failed and there is no connection. A failure while
     * online reports nothing.
     */
    public void checkFinished() {
        // check if all services send result
        if (countDone >= totalSteps) {
            Log.e("TestFillData", "FillDataBase!!!! All Table checked  count===>" + countDone + " allTable==>" + totalSteps);
            if (failed && !connectionChecker.isConnectingToInternet()) {
                Log.e("TestFillData", "FillDataBase!!! Oops first lunch error Internet Connection Failed");
                listener.onSeedFinished(false);
            } else {
                Log.e("TestFillData", "Run APP and fail===>" + failed);
                if (!failed)
                    listener.onSeedFinished(true);
            }

        }
    }

    public void startFill() {
        // Starts at currentStep without advancing it. Later steps go through
        // runStep(currentStep++), which passes the value from before the increment.
        runStep(currentStep);
    }

    /**
     * A step number with no case matches nothing and does nothing, so the sequence stops there.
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
                // This step does no insert of its own. The sequence continues only if
                // DatabaseUpdateTask calls back into this seeder.
                new DatabaseUpdateTask(new PreferenceStore(context),this).execute();
               break;
            case STEP_FINISHED:
                Log.e("TestFillData", "Finished FILL DATABASE  count in DB==>" + countDone);
                checkFinished();
                break;
        }
    }

    /**
     * Runs the insert off the main thread. onPostExecute runs back on the main thread and starts
     * the next step.
     */
    private class InsertTask extends AsyncTask<Void,Void,Void>{

        private ArrayList<z0_2> items;

        private InsertTask(ArrayList<z0_2> items) {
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
