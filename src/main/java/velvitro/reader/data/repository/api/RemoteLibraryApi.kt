package velvitro.reader.data.repository.api

import velvitro.reader.domain.CheckoutResult
import velvitro.reader.domain.Hold
import velvitro.reader.domain.LibraryInfo
import velvitro.reader.domain.Loan
import velvitro.reader.domain.Notification
import velvitro.reader.domain.Visualization

/**
 * Remote calls are suspending; the paged getters take a page index plus a page size.
 */
interface RemoteLibraryApi {

    suspend fun getRecordPage(page: Int, size: Int): List<Hold>
    suspend fun setAutoSync(enabled: Boolean)
    suspend fun getLoanPage(page: Int, size: Int): List<Loan>
    suspend fun getLoan(loanId: String): Loan
    suspend fun deleteLoan(loanId: String)
    suspend fun markRead(recordId: String)
    suspend fun getVisualization(providerId: String, recordId: String): Visualization
    suspend fun getLibraryInfo(): LibraryInfo
    suspend fun setNotifications(enabled: Boolean)
    suspend fun removeRecord(recordId: String)
    suspend fun getHoldPage(page: Int, size: Int): List<Notification>
    suspend fun getRecord(recordId: String): Hold
    /**
     * All three ids are required and non-null for a checkout request.
     */
    suspend fun checkout(
        providerId: String,
        recordId: String,
        resourceId: String
    ): CheckoutResult
    suspend fun getHolds(): List<Notification>
    suspend fun getVisualizationPage(page: Int, size: Int): List<Visualization>
}
