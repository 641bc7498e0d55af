/*
 * Retrofit declarations for the content server: each method names a path relative to the base URL,
 * and a call runs only when the caller enqueues or executes the returned Call. The sign-in and
 * refresh calls send a JSON body and get a raw JsonObject back, while the rest are GETs whose
 * bodies Gson decodes into the model types.
 */
package com.ralvodor.shefit.callbacks;

import com.google.gson.JsonObject;
import com.ralvodor.shefit.json.model.Updates;

import java.util.ArrayList;

import app.model.Day2;
import app.model.Exercise;
import app.model.Language;
import app.model.Level;
import app.model.Program;
import app.model.Schedule;
import app.model.Section;
import app.model.Slide;
import app.model.Translation;
import app.model.Video;
import app.model.Video2;
import app.model.Workout2;
import app.model.WorkoutItem;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The content server's API, as BaseApplication.getApiService() gives it. Every call but the two
 * sign-in calls carries the access token that AuthHelper stores.
 */
public interface ApiService {

    @POST("auth/token")
    Call<JsonObject> signIn(@Body JsonObject device);

    @POST("auth/refresh")
    Call<JsonObject> refresh(@Body JsonObject refreshToken);

    /**
     * The token string goes into the Authorization header exactly as given; Retrofit adds no
     * scheme and leaves the header out when the value is null.
     */
    @GET("supersets")
    Call<ArrayList<Day2>> getSupersets(@Header("Authorization") String token);

    @GET("supersets/{id}")
    Call<Day2> getSuperset(@Header("Authorization") String token, @Path("id") String id);

    @GET("languages")
    Call<ArrayList<Language>> getLanguages(@Header("Authorization") String token);

    @GET("languages/{id}")
    Call<Language> getLanguage(@Header("Authorization") String token, @Path("id") String id);

    @GET("nutrition-plans")
    Call<ArrayList<Program>> getNutritionData(@Header("Authorization") String token);

    @GET("categories")
    Call<ArrayList<Section>> getCategories(@Header("Authorization") String token);

    @GET("categories/{id}")
    Call<Section> getCategory(@Header("Authorization") String token, @Path("id") String id);

    @GET("exercises/{id}")
    Call<Exercise> getExercise(@Header("Authorization") String token, @Path("id") String id);

    @GET("photo-meals")
    Call<ArrayList<Video2>> getPhotoMeals(@Header("Authorization") String token);

    @GET("cover-videos")
    Call<ArrayList<Video>> getCoverVideoPlan(@Header("Authorization") String token);

    @GET("cover-images")
    Call<ArrayList<Slide>> getCoverImageDay(@Header("Authorization") String token);

    /**
     * The whole language's list, where getLocalization below fetches a single key.
     */
    @GET("localizations/{languageCode}")
    Call<ArrayList<Translation>> getTranslations(@Header("Authorization") String token, @Path("languageCode") String languageCode);

    /**
     * The key is URL-encoded into its path segment, so a slash in it stays inside that one
     * segment.
     */
    @GET("localizations/{languageCode}/{key}")
    Call<Translation> getLocalization(@Header("Authorization") String token, @Path("languageCode") String languageCode, @Path("key") String key);

    @GET("workout-plan")
    Call<Schedule> getWorkoutPlan(@Header("Authorization") String token);

    /**
     * Same request as getWorkoutPlan under a second name.
     */
    @GET("workout-plan")
    Call<Schedule> getSchedule(@Header("Authorization") String token);

    @GET("levels/{id}")
    Call<Level> getWorkoutLevel(@Header("Authorization") String token, @Path("id") String id);

    @GET("workouts/{id}")
    Call<Workout2> getWorkout(@Header("Authorization") String token, @Path("id") String id);

    /**
     * Retrofit binds path values by name, so the arguments come itemId first although the URL puts
     * the workout first.
     */
    @GET("workouts/{workoutId}/items/{itemId}")
    Call<WorkoutItem> getWorkoutItem(@Header("Authorization") String token, @Path("itemId") String itemId, @Path("workoutId") String workoutId);

    /**
     * The long is written into the path as its decimal digits.
     */
    @GET("updates/{timestamp}")
    Call<ArrayList<Updates>> getUpdates(@Header("Authorization") String token, @Path("timestamp") long timestamp);
}
