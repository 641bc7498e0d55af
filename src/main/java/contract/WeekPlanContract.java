package contract;

/**
 * What the week plan is told by app.sync.WeatherFetcher: the weather where the phone is.
 */
public interface WeekPlanContract {

    /**
     * @param temperature the text to show, e.g. "18°"
     * @param icon        the name of the weather's drawable, e.g. "ic_weather_clouds"
     */
    void onWeatherLoaded(String temperature, String icon);
}
