package com.ralvodor.shefit.callbacks;

import com.ralvodor.shefit.json.model.Categories;
import com.ralvodor.shefit.json.model.Exercises;
import com.ralvodor.shefit.json.model.Items;
import com.ralvodor.shefit.json.model.Languages;
import com.ralvodor.shefit.json.model.Levels;
import com.ralvodor.shefit.json.model.Localizations;
import com.ralvodor.shefit.json.model.Meals;
import com.ralvodor.shefit.json.model.NutritionPlans;
import com.ralvodor.shefit.json.model.Supersets;
import com.ralvodor.shefit.json.model.Updates;
import com.ralvodor.shefit.json.model.Workouts;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

//all endpoints
public interface ApiFemale {
    //получить все категории
    @GET("categories")
    Call<ArrayList<Categories>> getAllCategories();

    //получить все категории по ключу
    @GET("categories/{categoryId}")
    Call<Categories> getCategory(@Path("categoryId") String categoryId);

    //получить все экзешнсы
    @GET("exercises")
    Call<ArrayList<Exercises>> getAllExercises();

    //получить все экзешнсы по ключу
    @GET("exercises/{exerciseId}")
    Call<Exercises> getExercise(@Path("exerciseId") String exerciseId);

    //получаем все айтемы воркаута
    @GET("workouts/{workoutId}/items")
    Call<ArrayList<Items>> getAllItemsFromWorkout(@Path("workoutId") String workoutId);

    //получаем все айтемы воркаута по ключу
    @GET("workouts/{workoutId}/items/{itemId}")
    Call<Items> getItemFromWorkout(@Path("workoutId") String workout, @Path("itemId") String itemId);

    //получаем все язки
    @GET("languages")
    Call<ArrayList<Languages>> getAllLanguages();

    //получаем все уровни
    @GET("levels")
    Call<ArrayList<Levels>> getAllLevels();

    //получаем уровень по ключу
    @GET("levels/{levelId}")
    Call<Levels> getLevel(@Path("levelId") String id);

    //get лист-локализаций по ключу
    @GET("localizations/{languageCode}")
    Call<ArrayList<Localizations>> getAllLocalizations(@Path("languageCode") String languageCode);

    //get локализаций по ключу
    @GET("localizations/{languageCode}/{key}")
    Call<Localizations> getLocalization(@Path("languageCode") String languageCode, @Path("key") String key);

    //получаем все mealы
    @GET("meals")
    Call<ArrayList<Meals>> getAllMeals();

    //получаем все mealы по ключу
    @GET("meals/{mealId}")
    Call<Meals> getMeal(@Path("mealId") String id);

    //получаем все nutritions
    @GET("nutrition-plans")
    Call<ArrayList<NutritionPlans>> getAllNutritionPlans();

    //получаем все nutritions по ключу
    @GET("nutrition-plans/{nutritionPlanId}")
    Call<NutritionPlans> getNutritionPlan(@Path("nutritionPlanId") String id);

    //получаем все суперсеты
    @GET("supersets")
    Call<ArrayList<Supersets>> getAllSupersets();

    //получаем все суперсеты по ключу
    @GET("supersets/{supersetId}")
    Call<Supersets> getSuperset(@Path("supersetId") String id);

    //получаем все апдейты
    @GET("updates/{timestamp}")
    Call<ArrayList<Updates>> getUpdates(@Path("timestamp") String id);

    //получаем все воркауты
    @GET("workouts")
    Call<ArrayList<Workouts>> getAllWorkouts();

    //получаем воркаут по ключу
    @GET("workouts/{workoutId}")
    Call<Workouts> getWorkout(@Path("workoutId") String id);


}
