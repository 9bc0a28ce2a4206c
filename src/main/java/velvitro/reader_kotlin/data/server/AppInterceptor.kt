package velvitro.reader_kotlin.data.server

import app.common.preferences.HandlePreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every request to the library server with the patron's access token, unless the call sets
 * its own Authorization header.
 */
class AppInterceptor(private val handlePreferences: HandlePreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The token is read on every request, so a newly stored token applies from the next call.
        val token = handlePreferences.getRefreshToken()?.accessToken
        // Without a token the request goes out unsigned. A header set by the caller, as in
        // postCheckoutLoan's header variant, is never overwritten.
        if (token.isNullOrEmpty() || request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
