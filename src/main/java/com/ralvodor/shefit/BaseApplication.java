package com.ralvodor.shefit;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvodor.shefit.callbacks.ApiService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.sync.WeatherFetcher;

import io.realm.Realm;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import storage.DownloadPaths;
import zlc.season.rxdownload3.core.DownloadConfig;

/**
 * The manifest's application: opens the database, readies the image loader and gives the screens
 * the server's API and the players' caches.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static Retrofit retrofit;
    private static final Map<String, Cache> caches = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        retrofit = null;
        Realm.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DownloadConfig.setDefaultPath(DownloadPaths.getDownloadDir(this));
    }

    /** The server's base URL is the setting R.string.api_base_url. */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = build(R.string.api_base_url);
        }
        return retrofit;
    }

    /** Gson bodies; callbacks come on the main thread. */
    private static Retrofit build(int baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(instance.getString(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static ApiService getApiService() {
        return retrofit().create(ApiService.class);
    }

    /** The weather service that WeatherFetcher asks: its base URL is the setting R.string.weather_base_url. */
    public static WeatherFetcher.WeatherService getWeatherService() {
        return build(R.string.weather_base_url).create(WeatherFetcher.WeatherService.class);
    }

    /**
     * Clips that the exercise screens and the personal plan play, written as they stream. Nothing
     * is evicted, but it lies in the cache directory, which the system may clear.
     */
    public static Cache getDownloadCache(Context context) {
        return cache(context, "downloads", false);
    }

    /** Streamed workout videos: the least recently played go first beyond 100 MB. */
    public static Cache getVideoCache(Context context) {
        return cache(context, "video", true);
    }

    private static synchronized Cache cache(Context context, String name, boolean evict) {
        File dir = new File(context.getCacheDir(), name);
        return caches.computeIfAbsent(dir.getAbsolutePath(), path -> new SimpleCache(dir,
                evict ? new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024) : new NoOpCacheEvictor(),
                new StandaloneDatabaseProvider(context)));
    }
}
