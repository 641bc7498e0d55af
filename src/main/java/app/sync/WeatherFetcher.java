package app.sync;

import android.util.Log;

import com.ralvodor.shefit.BaseApplication;

import contract.WeekPlanContract;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the weather service for the weather at a place and tells the week plan, on the main
 * thread, the temperature in whole degrees Celsius and the name of the condition's icon. On a
 * failure the plan is told nothing.
 */
public class WeatherFetcher {

    /** The weather service's API (BaseApplication.getWeatherService()). */
    public interface WeatherService {
        @GET("weather")
        Call<Weather> getWeather(@Query("lat") String latitude, @Query("lon") String longitude);
    }

    /** The answer: degrees Celsius and one of clear, clouds, rain, snow, storm, fog. */
    public static class Weather {
        double temperature;
        String condition;
    }

    private final WeekPlanContract contract;

    public WeatherFetcher(WeekPlanContract contract) {
        this.contract = contract;
    }

    public void fetchWeather(String latitude, String longitude) {
        BaseApplication.getWeatherService().getWeather(latitude, longitude).enqueue(new Callback<Weather>() {
            @Override
            public void onResponse(Call<Weather> call, Response<Weather> response) {
                Weather weather = response.body();
                if (response.isSuccessful() && weather != null && weather.condition != null) {
                    contract.onWeatherLoaded(Math.round(weather.temperature) + "°", "ic_weather_" + weather.condition);
                } else {
                    Log.e("WeatherFetcher", "weather service answered " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Weather> call, Throwable t) {
                Log.e("WeatherFetcher", "weather service failed: " + t.getMessage());
            }
        });
    }
}
