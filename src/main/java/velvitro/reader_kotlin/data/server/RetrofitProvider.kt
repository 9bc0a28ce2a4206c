/*
 * Builds Retrofit services for the library API, and every createService call assembles a new
 * lenient Gson, converter chain and OkHttp client. The client gets millisecond timeouts from
 * NetworkTimeoutUtils and the injected AppInterceptor. getDefaultService reads the library URL
 * from HandlePreferences on each call, so a changed preference applies to the next service
 * requested.
 */
package velvitro.reader_kotlin.data.server

import app.common.preferences.HandlePreferences
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import velvitro.reader.utils.Utils
import velvitro.reader.utils.network.NetworkTimeoutUtils
import velvitro.reader.utils.network.NullOnEmptyConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitProvider(
    private val libraryDefault: String
) {

    /**
     * Koin resolves this lazily on first access, but init already calls buildOkHttpClient, so
     * AppInterceptor must be registered before this class is constructed.
     */
    private val interceptor: AppInterceptor by inject(AppInterceptor::class.java)

    private val handlePreferences: HandlePreferences by inject(HandlePreferences::class.java)

    init {
        // the client is built once here; the result is not kept
        buildOkHttpClient()
    }

    private fun buildOkHttpClient(): OkHttpClient {

        val loggingInterceptor = HttpLoggingInterceptor()
        // At level NONE the interceptor stays in the chain but logs nothing.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        val okBuilder = OkHttpClient()
            .newBuilder()
            .connectTimeout(NetworkTimeoutUtils.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(NetworkTimeoutUtils.writeTimeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(NetworkTimeoutUtils.readTimeout.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(interceptor)
            .followRedirects(true)
            .followSslRedirects(true)

        return okBuilder.build()
    }

    /**
     * Obtain a retrofit service from url library, if isn't a valid url return service from library default
     * @param baseUrl
     * @return RetrofitService
     */
    fun createService(baseUrl: String): RetrofitService {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setLenient()
        gsonBuilder.registerTypeAdapterFactory(GsonTypeAdapter())
        val gson = gsonBuilder.create()

        val retrofitClient = Retrofit.Builder()
            .baseUrl(if (!Utils.isUrlValid(baseUrl)) libraryDefault else baseUrl)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(buildOkHttpClient())
            .build()

        return retrofitClient.create(RetrofitService::class.java)


    }

    /**
     * Obtain default retrofit service from library configured in [HandlePreferences] (libraryUrl)
     * @return RetrofitService
     */
    fun getDefaultService(): RetrofitService {
        return createService(handlePreferences.getLibraryUrl())
    }

}
