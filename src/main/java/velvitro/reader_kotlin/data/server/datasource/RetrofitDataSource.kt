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

/**
 * Every method fetches the default service anew. Each request therefore rebuilds Retrofit and its
 * client against the library URL and patron id stored at that moment.
 */
class RetrofitDataSource(
    private val retrofitDb: RetrofitProvider,
    private val handlePreferences: HandlePreferences
) :
    RemoteLibraryApi {
    override suspend fun getUnreadNotifications(): List<Notification> {
        return retrofitDb.getDefaultService().getNotificationUnreadList(handlePreferences.getPatronId())
            .map { it.toNotification() }
    }

    override suspend fun cancelHold(id: String): Hold {
        return retrofitDb.getDefaultService().cancelHold(id).toHold()
    }

    override suspend fun deleteVisualization(id: String, pdfLink: String): Visualization {
        return retrofitDb.getDefaultService().putVisualization(
            patrondId = handlePreferences.getPatronId(),
            recordId = id,
            pdfLink = pdfLink
        ).toVisualization()
    }

    override suspend fun getVisualizationPage(page: Int, size: Int): List<Visualization> {
        // Only the items of the paged response are mapped; any other fields of the page are
        // dropped.
        return retrofitDb.getDefaultService()
            .getVisualizations(handlePreferences.getPatronId(), page, size).items
            .map { it.toVisualization() }
    }

    override suspend fun postNotificationRead(holdId: String) {
        return retrofitDb.getDefaultService().postNotificationRead(handlePreferences.getPatronId(), holdId)
    }

    override suspend fun getHoldPage(page: Int, size: Int): List<Hold> {
        // The !! throws NullPointerException if the server list holds a null element, failing the
        // whole page rather than skipping it.
        return retrofitDb.getDefaultService().getHolds(handlePreferences.getPatronId(), page, size)
            .map { it!!.toHold() }
    }

    override suspend fun deleteNotification(id: String) {
        retrofitDb.getDefaultService().deleteNotification(handlePreferences.getPatronId(), holdId = id)
    }

    override suspend fun getLoanPage(page: Int, size: Int): List<Loan> {
        return retrofitDb.getDefaultService().getHistoryList(handlePreferences.getPatronId(), page, size)
            .map { it.toLoan() }
    }

    override suspend fun getNotificationPage(page: Int, size: Int): List<Notification> {
        return retrofitDb.getDefaultService()
            .getNotificationList(handlePreferences.getPatronId(), page, size)
            .map { it.toNotification() }
    }

    override suspend fun postConfigLocale(id: String) {
        val jsonInput = JsonObject()
        jsonInput.addProperty("locale", id)
        return retrofitDb.getDefaultService()
            .postPatronsPendingSettings(handlePreferences.getPatronId(), jsonInput)
    }

    override suspend fun getLibraryInfo(): LibraryInfo =
        retrofitDb.getDefaultService().getPatronsInfo(handlePreferences.getPatronId())

    override suspend fun deleteHistory(id: String): Loan {
        return retrofitDb.getDefaultService().putHideHistory(handlePreferences.getPatronId(), id).toLoan()
    }

    override suspend fun postAutoAcceptHolds(active: Boolean) {
        val jsonInput = JsonObject()
        // The flag is sent as the JSON string "true" or "false", unlike postShowRecommendations,
        // which sends a JSON boolean.
        jsonInput.addProperty("autoAcceptHolds", active.toString())
        return retrofitDb.getDefaultService()
            .postPatronsAutoAcceptHold(handlePreferences.getPatronId(), jsonInput)

    }

    override suspend fun checkout(id: String, returnDate: String?, from: String): CheckoutResult {
        val body = HashMap<String, String>()
        val token = handlePreferences.getRefreshToken()

        // issueDate is sent only when returnDate is non-null and non-empty; otherwise the key is
        // omitted.
        if (!returnDate.isNullOrEmpty()) {
            body.put("issueDate", returnDate)
        }
        body.put("patronId", handlePreferences.getPatronId())
        body.put("from", from)

        // With a stored refresh token, its accessToken is passed as tokenType. Without a token,
        // the overload that sends no token is used with the same body.
        return token?.let {
            retrofitDb.getDefaultService().postCheckoutLoan(
                tokenType = token.accessToken,
                id = id,
                body = body
            ).toCheckoutResult()

        } ?: retrofitDb.getDefaultService().postCheckoutLoan(id, body).toCheckoutResult()

    }

    override suspend fun postShowRecommendations(active: Boolean) {
        val jsonInput = JsonObject()
        jsonInput.addProperty("showRecommendations", active)
        return retrofitDb.getDefaultService()
            .postPatronsPendingSettings(handlePreferences.getPatronId(), jsonInput)

    }
}
