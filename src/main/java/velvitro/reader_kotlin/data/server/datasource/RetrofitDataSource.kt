/*
 * Implements RemoteLibraryApi by passing each call to the service from
 * RetrofitProvider.getDefaultService and mapping the returned objects to domain types with the
 * app.common.mapper extensions. Every method asks for a new service, so the base URL and the
 * patron id from HandlePreferences are read when the call is made, not cached. Settings calls wrap
 * one key in a JsonObject. checkout builds a string map and picks an overload based on the stored
 * refresh token. No exceptions are caught here, so service failures reach the caller.
 */
package velvitro.reader_kotlin.data.server.datasource

import app.common.mapper.toCheckoutResult
import app.common.mapper.toHold
import app.common.mapper.toLoan
import app.common.mapper.toNotification
import app.common.mapper.toVisualization
import app.common.preferences.HandlePreferences
import velvitro.reader.data.repository.api.RemoteLibraryApi
import com.google.gson.JsonObject
import velvitro.reader.domain.CheckoutResult
import velvitro.reader.domain.Hold
import velvitro.reader.domain.LibraryInfo
import velvitro.reader.domain.Loan
import velvitro.reader.domain.Notification
import velvitro.reader.domain.Visualization
import velvitro.reader_kotlin.data.server.RetrofitProvider

class RetrofitDataSource(
    private val retrofitProvider: RetrofitProvider,
    private val handlePreferences: HandlePreferences
) :
    RemoteLibraryApi {
    override suspend fun getUnreadNotifications(): List<Notification> {
        // An empty list from the service gives an empty result.
        return retrofitProvider.getDefaultService().getNotificationUnreadList(handlePreferences.getPatronId())
            .map { it.toNotification() }
    }

    override suspend fun cancelHold(holdId: String): Hold {
        // Only the hold id is sent here; no patron id is passed, unlike most calls in this class.
        return retrofitProvider.getDefaultService().cancelHold(holdId).toHold()
    }

    override suspend fun deleteVisualization(recordId: String, pdfLink: String): Visualization {
        // The removal goes through the service's putVisualization, with the arguments passed by
        // name, and the returned object is mapped back to a Visualization.
        return retrofitProvider.getDefaultService().putVisualization(
            patronId = handlePreferences.getPatronId(),
            recordId = recordId,
            pdfLink = pdfLink
        ).toVisualization()
    }

    override suspend fun getVisualizationPage(page: Int, size: Int): List<Visualization> {
        // The paged response is unwrapped through its items field before mapping, while the other
        // page methods map the returned list directly.
        return retrofitProvider.getDefaultService()
            .getVisualizations(handlePreferences.getPatronId(), page, size).items
            .map { it.toVisualization() }
    }

    override suspend fun postNotificationRead(notificationId: String) {
        return retrofitProvider.getDefaultService().postNotificationRead(handlePreferences.getPatronId(), notificationId)
    }

    override suspend fun getHoldPage(page: Int, size: Int): List<Hold> {
        // The !! makes any null entry in the returned list throw a NullPointerException rather
        // than be skipped.
        return retrofitProvider.getDefaultService().getHolds(handlePreferences.getPatronId(), page, size)
            .map { it!!.toHold() }
    }

    override suspend fun deleteNotification(notificationId: String) {
        // No response value is returned, so finishing without an exception is the only sign of
        // success.
        retrofitProvider.getDefaultService().deleteNotification(handlePreferences.getPatronId(), notificationId = notificationId)
    }

    override suspend fun getLoanPage(page: Int, size: Int): List<Loan> {
        return retrofitProvider.getDefaultService().getHistoryList(handlePreferences.getPatronId(), page, size)
            .map { it.toLoan() }
    }

    override suspend fun getNotificationPage(page: Int, size: Int): List<Notification> {
        return retrofitProvider.getDefaultService()
            .getNotificationList(handlePreferences.getPatronId(), page, size)
            .map { it.toNotification() }
    }

    override suspend fun postConfigLocale(locale: String) {
        val jsonInput = JsonObject()
        // The body holds this single key, for example {"locale":"es"}, and goes to the same
        // pending settings call that postShowRecommendations uses.
        jsonInput.addProperty("locale", locale)
        return retrofitProvider.getDefaultService()
            .postPatronsPendingSettings(handlePreferences.getPatronId(), jsonInput)
    }

    /**
     * The service already returns a LibraryInfo, so no mapper is applied.
     */
    override suspend fun getLibraryInfo(): LibraryInfo =
        retrofitProvider.getDefaultService().getPatronsInfo(handlePreferences.getPatronId())

    override suspend fun deleteHistory(checkoutId: String): Loan {
        // Hiding uses putHideHistory for the current patron, and the returned entry is mapped to a
        // Loan.
        return retrofitProvider.getDefaultService().putHideHistory(handlePreferences.getPatronId(), checkoutId).toLoan()
    }

    override suspend fun postAutoAcceptHolds(enabled: Boolean) {
        val jsonInput = JsonObject()
        // The flag is sent as the JSON string "true" or "false", unlike postShowRecommendations,
        // which sends a JSON boolean.
        jsonInput.addProperty("autoAcceptHolds", enabled.toString())
        return retrofitProvider.getDefaultService()
            .postPatronsAutoAcceptHold(handlePreferences.getPatronId(), jsonInput)

    }

    override suspend fun checkout(recordId: String, issueDate: String?, from: String): CheckoutResult {
        val body = HashMap<String, String>()
        // The token is read once, before the body is built, and that single read decides which
        // branch below runs.
        val token = handlePreferences.getRefreshToken()

        // issueDate is sent only when it is non-null and non-empty; otherwise the key is
        // omitted.
        if (!issueDate.isNullOrEmpty()) {
            body.put("issueDate", issueDate)
        }
        body.put("patronId", handlePreferences.getPatronId())
        // With issueDate null the map holds only patronId and from, and a non-empty issueDate adds
        // a third key. A HashMap keeps each key once.
        body.put("from", from)

        // With a stored refresh token, its accessToken is passed as authorization. Without a
        // token, the overload that sends no token is used with the same body.
        return token?.let {
            retrofitProvider.getDefaultService().postCheckoutLoan(
                authorization = token.accessToken,
                id = recordId,
                body = body
            ).toCheckoutResult()

        } ?: retrofitProvider.getDefaultService().postCheckoutLoan(recordId, body).toCheckoutResult()

    }

    override suspend fun postShowRecommendations(enabled: Boolean) {
        val jsonInput = JsonObject()
        // A JSON boolean is sent here, so enabling yields {"showRecommendations":true}.
        jsonInput.addProperty("showRecommendations", enabled)
        return retrofitProvider.getDefaultService()
            .postPatronsPendingSettings(handlePreferences.getPatronId(), jsonInput)

    }
}
