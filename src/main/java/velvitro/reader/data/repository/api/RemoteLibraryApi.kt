/*
 * Declares suspend calls for a library account, so callers must run them from a coroutine. Four
 * paged reads take a page number and a size. Some actions return the affected hold, loan,
 * visualization or checkout result. Setting posts and read marks return nothing.
 */
package velvitro.reader.data.repository.api

import velvitro.reader.domain.CheckoutResult
import velvitro.reader.domain.Hold
import velvitro.reader.domain.LibraryInfo
import velvitro.reader.domain.Loan
import velvitro.reader.domain.Notification
import velvitro.reader.domain.Visualization

interface RemoteLibraryApi {

    /**
     * The interface sets no rule for page or size values, so implementations decide how zero or
     * negative values behave.
     */
    suspend fun getHoldPage(page: Int, size: Int): List<Hold>
    suspend fun postShowRecommendations(enabled: Boolean)
    suspend fun getLoanPage(page: Int, size: Int): List<Loan>
    suspend fun deleteHistory(checkoutId: String): Loan
    suspend fun postConfigLocale(locale: String)
    suspend fun deleteNotification(notificationId: String)
    suspend fun deleteVisualization(recordId: String, pdfLink: String): Visualization
    suspend fun getLibraryInfo(): LibraryInfo
    suspend fun postAutoAcceptHolds(enabled: Boolean)
    suspend fun postNotificationRead(notificationId: String)
    suspend fun getNotificationPage(page: Int, size: Int): List<Notification>
    suspend fun cancelHold(holdId: String): Hold
    /**
     * issueDate may be null; from names where the checkout was asked from.
     */
    suspend fun checkout(
        recordId: String,
        issueDate: String?,
        from: String
    ): CheckoutResult
    suspend fun getUnreadNotifications(): List<Notification>
    suspend fun getVisualizationPage(page: Int, size: Int): List<Visualization>
}
