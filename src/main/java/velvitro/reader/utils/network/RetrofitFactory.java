package velvitro.reader.utils.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import app.common.preferences.HandlePreferences;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader_kotlin.data.server.AppInterceptor;

/**
 * Retrofit instances for the Java (RxJava) services, signed with the patron's token. The one for
 * the library's own URL is kept until the library changes or the client is reset.
 */
public class RetrofitFactory {

    private static RetrofitFactory instance;
    /**
     * Built on demand for the library URL stored in UserPreferences.
     */
    private Retrofit defaultRetrofit;

    /**
     * Created on first call and kept for the life of the process.
     */
    public static RetrofitFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    public Retrofit getDefaultRetrofit() {
        String url = UserPreferences.getInstance().getLibraryUrl();
        // The URLs are compared as text, so switching library rebuilds the instance with no reset.
        if (defaultRetrofit == null || !defaultRetrofit.baseUrl().toString().equals(url)) {
            defaultRetrofit = getRetrofit(url);
        }
        return defaultRetrofit;
    }

    public Retrofit getRetrofit(String url) {
        // Each call builds a new OkHttpClient with its own connection pool; only the default
        // instance is kept.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(NetworkTimeoutUtils.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(NetworkTimeoutUtils.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(NetworkTimeoutUtils.readTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(new AppInterceptor(new HandlePreferences()))
                .build();
        // Retrofit rejects a base URL whose path does not end in '/'.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                // Callbacks of enqueued calls run on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Package-private: NetworkUtils.resetClient is the way in.
     */
    void reset() {
        defaultRetrofit = null;
    }
}
