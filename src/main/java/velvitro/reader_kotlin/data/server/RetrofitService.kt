/*
 * Declares the patron endpoints as Retrofit suspend functions. Most paths take the patron id, and
 * list calls take page and size query parameters. A function whose return type is the body gives
 * the parsed response and throws Retrofit's HttpException on a non-2xx status. The base URL and
 * converters come from the Retrofit instance that builds this interface.
 */
package velvitro.reader_kotlin.data.server

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.domain.LibraryInfo
import velvitro.reader_kotlin.data.server.response.CheckoutResponse
import velvitro.reader_kotlin.data.server.response.HoldResponse
import velvitro.reader_kotlin.data.server.response.LoanResponse
import velvitro.reader_kotlin.data.server.response.NotificationResponse
import velvitro.reader_kotlin.data.server.response.VisualizationPage
import velvitro.reader_kotlin.data.server.response.VisualizationResponse

/**
 * The library server's patron API. Pages are counted from 0.
 */
interface RetrofitService {

    /**
     * Because the path starts with a slash, Retrofit keeps only the base URL's host and replaces
     * any path it has.
     */
    @GET("/opac/api/v2/patrons/{patronId}/notifications/unread")
    suspend fun getNotificationUnreadList(@Path("patronId") patronId: String): List<NotificationResponse>

    /**
     * Page 0 with size 20 asks for the first twenty notifications, and page 1 asks for the next
     * twenty.
     */
    @GET("/opac/api/v2/patrons/{patronId}/notifications")
    suspend fun getNotificationList(
        @Path("patronId") patronId: String, @Query("page") page: Int, @Query("size") size: Int
    ): List<NotificationResponse>

    /**
     * With no return type, the body is ignored, and only a failing status throws.
     */
    @POST("/opac/api/v2/patrons/{patronId}/notifications/{notificationId}/read")
    suspend fun postNotificationRead(@Path("patronId") patronId: String, @Path("notificationId") notificationId: String)

    @DELETE("/opac/api/v2/patrons/{patronId}/notifications/{notificationId}")
    suspend fun deleteNotification(@Path("patronId") patronId: String, @Path("notificationId") notificationId: String)

    /**
     * Entries may be null, so callers must filter them out before mapping.
     */
    @GET("/opac/api/v2/patrons/{patronId}/holds")
    suspend fun getHolds(
        @Path("patronId") patronId: String, @Query("page") page: Int, @Query("size") size: Int
    ): List<HoldResponse?>

    /**
     * Addressed by hold id alone, with no patron in the path; it returns the hold as the server
     * sends it back.
     */
    @DELETE("/opac/api/v2/holds/{holdId}")
    suspend fun cancelHold(@Path("holdId") id: String): HoldResponse

    @GET("/opac/api/v2/patrons/{patronId}/history")
    suspend fun getHistoryList(
        @Path("patronId") patronId: String, @Query("page") page: Int, @Query("size") size: Int
    ): List<LoanResponse>

    /**
     * Hides one checkout from the history; both the patron id and the checkout id go in the path.
     */
    @PUT("/opac/api/v2/patrons/{patronId}/history/{checkoutId}/hide")
    suspend fun putHideHistory(@Path("patronId") patronId: String, @Path("checkoutId") checkoutId: String): LoanResponse

    /**
     * Returns one page object, unlike the other list calls, which return bare lists.
     */
    @GET("/opac/api/v2/patrons/{patronId}/visualizations")
    suspend fun getVisualizations(
        @Path("patronId") patronId: String, @Query("page") page: Int, @Query("size") size: Int
    ): VisualizationPage

    /**
     * Takes the record off the patron's visualizations.
     */
    @PUT("/opac/api/v2/patrons/{patronId}/visualizations/{recordId}")
    suspend fun putVisualization(
        @Path("patronId") patronId: String, @Path("recordId") recordId: String, @Query("pdfLink") pdfLink: String
    ): VisualizationResponse

    @GET("/opac/api/v2/patrons/{patronId}")
    suspend fun getPatronsInfo(@Path("patronId") patronId: String): LibraryInfo

    /**
     * The converter serializes the JsonObject body as it is.
     */
    @POST("/opac/api/v2/patrons/{patronId}/settings")
    suspend fun postPatronsPendingSettings(@Path("patronId") patronId: String, @Body settings: JsonObject)

    @POST("/opac/api/v2/patrons/{patronId}/autoAcceptHolds")
    suspend fun postPatronsAutoAcceptHold(@Path("patronId") patronId: String, @Body settings: JsonObject)

    /**
     * This overload sends its own Authorization header. AppInterceptor leaves a header that is
     * already set, so this value is sent as given.
     */
    @POST("/opac/api/v2/records/{recordId}/checkout")
    suspend fun postCheckoutLoan(
        @Header("Authorization") authorization: String, @Path("recordId") id: String, @Body body: Map<String, String>
    ): CheckoutResponse

    /**
     * Same path as the overload above, but the Authorization header is left to the HTTP client.
     */
    @POST("/opac/api/v2/records/{recordId}/checkout")
    suspend fun postCheckoutLoan(@Path("recordId") id: String, @Body body: Map<String, String>): CheckoutResponse
}
