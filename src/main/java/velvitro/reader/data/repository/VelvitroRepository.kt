/*
 * Coordinates a remote library API, a local cache of notifications, holds, loans and
 * visualizations, and a session settings store. Most operations return cold Flows that do nothing
 * until collected and then run upstream on Dispatchers.IO. Paged reads fetch a page remotely,
 * reset the cache when the page is 0, append the page and emit it; if any step throws, they emit
 * the whole cached list. Remote writes update local state only after the remote call returns, so a
 * failure leaves the cache as it was and reaches the collector, except
 * postPatronsShowRecommendations, which records the choice as pending instead. The remaining
 * getters and setters read or write the settings store directly, and getItemsShowMore maps the
 * stored account configuration to View visibility constants.
 */
package velvitro.reader.data.repository

import android.view.View
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import velvitro.reader.data.repository.api.LibraryRepository
import velvitro.reader.data.repository.api.RemoteLibraryApi
import velvitro.reader.data.repository.api.SessionSettings
import velvitro.reader.domain.AccountStatus
import velvitro.reader.domain.CheckoutResult
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.ContactInfo
import velvitro.reader.domain.Hold
import velvitro.reader.domain.ItemsShowMore
import velvitro.reader.domain.LibraryInfo
import velvitro.reader.domain.Loan
import velvitro.reader.domain.Notification
import velvitro.reader.domain.NotificationPreference
import velvitro.reader.domain.Visualization
import velvitro.reader.main.model.network.config.AppConfig

class VelvitroRepository(
    private val remoteDataSource: RemoteLibraryApi,
    private val localDataSource: LibraryRepository,
    private val localFileDataSource: SessionSettings
) {
    /**
     * Counts unread notifications from the remote list. If the remote call throws, it counts
     * cached notifications with unread set, which may be stale.
     */
    fun getCountUnreadNotifications(): Flow<Int> {
        return flow {
            emit(remoteDataSource.getUnreadNotifications().size)
        }.catch {
            emit(localDataSource.getNotifications().filter { it.unread }.size)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Builds the menu visibilities positionally from the stored AccountStatus, so the argument
     * order must match the ItemsShowMore constructor. Four slots are always GONE, even with a
     * configuration. When no configuration is stored, all fifteen slots are GONE, and the
     * NotificationPreference gets GONE in both of its arguments.
     */
    fun getItemsShowMore(): ItemsShowMore {
        val stats = configuration
        return if (stats != null) ItemsShowMore(
            getHistoryVisibility(stats), getVisibility(false),
            getVisibility(stats.visualizationEnabled), getVisibility(stats.bookClubEnabled),
            getVisibility(stats.statisticsEnabled), getVisibility(stats.helpText.isNotEmpty()),
            getVisibility(false), getVisibility(stats.purchaseSuggestionEnabled),
            getVisibility(hasContactInfo(stats)), getVisibility(false), getOnBoardingVisibility(stats),
            getVisibility(stats.challengesEnabled), getVisibility(stats.gamification.isGamificationEnabled),
            getVisibility(stats.supportEnabled),
            getVisibility(false),
            NotificationPreference(getVisibility(false), 0)
        ) else ItemsShowMore(
            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
            NotificationPreference(View.GONE, View.GONE)
        )
    }

    /**
     * History shows only when the feature flag is on and historyText is non-null and non-empty. A
     * flag of true with an empty text gives GONE.
     */
    private fun getHistoryVisibility(stats: AccountStatus): Int {
        return getVisibility(stats.historyEnabled && !stats.historyText.isNullOrEmpty())
    }

    /**
     * Read from the settings store on every access, never cached here, so it reflects the latest
     * stored configuration.
     */
    val configuration: AccountStatus?
        get() = localFileDataSource.configuration

    /**
     * True when contactInfo exists and at least one of its five fields has non-blank text. A
     * contact object made only of whitespace counts as absent.
     */
    private fun hasContactInfo(stats: AccountStatus): Boolean {
        return stats.contactInfo != null && hasContactStatus(stats.contactInfo!!)
    }

    private fun hasContactStatus(contactInfo: ContactInfo): Boolean {
        return !contactInfo.name.isNullOrBlank() || !contactInfo.address.isNullOrBlank() ||
                !contactInfo.phone.isNullOrBlank() || !contactInfo.website.isNullOrBlank() ||
                !contactInfo.fax.isNullOrBlank()
    }

    /**
     * Onboarding needs all three: a questions object, the enabled flag, and a non-empty items
     * list. If the items list is null or empty, the result is GONE.
     */
    private fun getOnBoardingVisibility(stats: AccountStatus): Int {
        return getVisibility(
            stats.onboardingQuestions != null && stats.isOnBoardingEnabled &&
                    stats.onboardingQuestions?.items != null && stats.onboardingQuestions?.items!!.isNotEmpty()
        )
    }

    /**
     * Maps true to View.VISIBLE and false to View.GONE. INVISIBLE is never produced, so hidden
     * items take no layout space.
     */
    private fun getVisibility(enabled: Boolean): Int {
        return if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * notificaciones
     *
     * @param page peticion a pagina a cargar
     * @return retorna lista de notificaiones
     */
    fun getNotificationList(page: Int, size: Int): Flow<List<Notification>> {
        // Because a cache failure also reaches catch, a page that loaded remotely but failed to
        // save falls back to the cached list. Example: with page 2 and no network, the collector
        // gets every cached notification, not page 2 alone.
        return flow {
            val notifications: List<Notification> = remoteDataSource.getNotificationPage(page, size)
            /**
             * reset cuando actualiza
             */
            if (page == 0) localDataSource.clearNotifications()
            /**
             * carga datos a memoria
             */
            localDataSource.saveNotifications(notifications)
            emit(notifications)
        }.catch {
            emit(localDataSource.getNotifications())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * @param page Pagina a cargar
     * @return Multi reservaicon de libros
     */
    fun getHolds(page: Int, size: Int): Flow<List<Hold>> {
        // Follows the same paging rule as the notification list. A refresh at page 0 replaces
        // cached holds, later pages append, and failures emit all cached holds.
        return flow {
            val holds: List<Hold> = remoteDataSource.getHoldPage(page, size)
            /**
             * Limpia las reservas al recargar
             */
            if (page == 0) localDataSource.clearHolds()
            /**
             * Carga multi reserva libros
             */
            localDataSource.saveHolds(holds)
            emit(holds)
        }.catch {
            emit(localDataSource.getHolds())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * @return Configuraciones del lector
     */
    val readerSettings: AppConfig
        get() = localFileDataSource.readerSettings

    fun cancelHold(id: String): Flow<Hold?> {
        // The hold returned by the server is saved locally rather than removed, so the cache keeps
        // the server's updated copy. Errors are rethrown to the collector.
        return flow {
            val hold: Hold = remoteDataSource.cancelHold(id)
            localDataSource.saveHold(hold)
            emit(hold)
        }.catch { throw it }.flowOn(Dispatchers.IO)
    }

    fun checkoutLoan(recordId: String, issueDate: String?, from: String): Flow<CheckoutResult?> {
        return flow {
            // The checkout result goes straight to the collector. The local cache is not touched
            // here.
            emit(remoteDataSource.checkout(recordId, issueDate, from))
        }.catch { throw it }.flowOn(Dispatchers.IO)
    }

    /**
     * @param checkoutId registro de prestamo
     * @return prestamo eliminado del historial
     */
    fun deleteHistory(checkoutId: String): Flow<Loan?> {
        return flow {
            // The server's returned loan, not the id passed in, is what gets deleted from the
            // local cache.
            val loan: Loan = remoteDataSource.deleteHistory(checkoutId)
            localDataSource.deleteLoan(loan)
            emit(loan)
        }.catch { throw it }.flowOn(Dispatchers.IO)
    }

    fun deleteNotification(notificationId: String): Flow<Notification> {
        // The remote delete happens before the local lookup. If the id is not cached,
        // requireNonNull throws a NullPointerException with the message "Notification is null",
        // after the server has already deleted the notification.
        return flow {
            remoteDataSource.deleteNotification(notificationId)
            val notification = Objects.requireNonNull(
                localDataSource.getNotification(notificationId),
                "Notification is null"
            )!!
            localDataSource.removeNotification(notification)
            emit(notification)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Avoids a cache lookup by taking the notification object. Its notificationId is sent to the
     * server, and the same object is removed locally.
     */
    fun deleteNotification(notification: Notification): Flow<Notification> {
        return flow {
            remoteDataSource.deleteNotification(notification.notificationId)
            localDataSource.removeNotification(notification)
            emit(notification)
        }.flowOn(Dispatchers.IO)
    }

    fun deleteVisualization(recordId: String, pdfLink: String): Flow<Visualization?> {
        return flow {
            val visualization: Visualization = remoteDataSource.deleteVisualization(recordId, pdfLink)
            localDataSource.deleteVisualization(visualization)
            emit(visualization)
        }
            .catch { throw it }
            .flowOn(Dispatchers.IO)
    }

    /**
     * @param value asigna el cliene (library)
     * a usar por sesion y libreria
     */
    fun setLibraryId(value: String) {
        localFileDataSource.setLibraryId(value)
    }

    /**
     * The remote call's result is not emitted, so collectors receive no value from this flow.
     */
    fun postPatronsConfigLocale(locale: String): Flow<LibraryInfo?> {
        return flow<LibraryInfo?> {
            remoteDataSource.postConfigLocale(locale)
        }.flowOn(Dispatchers.IO)
    }

    fun postPatronsAutoAcceptHolds(autoAcceptHolds: Boolean): Flow<Boolean> {
        return flow {
            // Emits the requested value only after the remote call returns. If it throws, the
            // error goes to the collector and nothing is stored locally.
            remoteDataSource.postAutoAcceptHolds(autoAcceptHolds)
            emit(autoAcceptHolds)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * @param pending marca los ajustes del usuario como pendientes de enviar
     */
    fun setSettingPending(pending: Boolean) {
        localFileDataSource.setSettingPending(pending)
    }

    /**
     * @param termsAccepted aceptar terminos
     */
    fun setTermsAccepted(termsAccepted: Boolean) {
        localFileDataSource.setTermsAccepted(termsAccepted)
    }

    /**
     * @param megabytes se guarda multiplicado por 1000000
     */
    fun setStorageLimit(megabytes: Int) {
        // Stored in bytes using decimal megabytes, so 500 becomes 500,000,000. Inputs above 2147
        // exceed Int range and wrap around.
        localFileDataSource.setStorageLimit(megabytes * 1000000)
    }

    /**
     * @param key guarda la preferencia
     * por medio de clave
     */
    fun setPreference(key: String, value: Int) {
        localFileDataSource.setPreference(key, value)
    }

    fun getPatronsShowRecommendation(): Flow<Boolean> {
        return flow {
            // A successful fetch refreshes the stored library info before emitting. On failure,
            // the fallback reads stored settings and does not fetch again.
            remoteDataSource.getLibraryInfo().let { libraryInfo: LibraryInfo ->
                localFileDataSource.setLibraryInfo(libraryInfo)
                emit(libraryInfo.isShowRecommendation)
            }
        }.catch {
            emit(showRecommendationEnabled())
        }.flowOn(Dispatchers.IO)
    }

    fun getPatronsAutoAcceptHolds(): Flow<Boolean> {
        return flow {
            // Works like getPatronsShowRecommendation, but emits the auto-accept flag and falls
            // back to autoAcceptHoldsEnabled.
            remoteDataSource.getLibraryInfo().let { libraryInfo: LibraryInfo ->
                localFileDataSource.setLibraryInfo(libraryInfo)
                emit(libraryInfo.isAutoAcceptHolds)
            }
        }.catch {
            emit(autoAcceptHoldsEnabled())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * @param notification notificacion leida
     */
    fun postNotificationRead(notification: Notification): Flow<Notification> {
        // Has no catch, so if the remote read mark fails, the error reaches the collector and the
        // cached notification stays unread.
        return flow {
            remoteDataSource.postNotificationRead(notification.notificationId)
            // The notification is saved locally as read only after the remote read mark succeeds,
            // so the cached unread count drops with it.
            val read = notification.copy(unread = false)
            localDataSource.saveNotification(read)
            emit(read)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * @return url de registro
     */
    fun getRegistrationUrl(): Flow<String?> {
        return flow {
            val params = localFileDataSource.readerSettings
            // When the reader settings carry no registration URL, a fallback is built from the
            // library id and the locale. The locale replaces %s, so locale "es" gives
            // "<libraryId>/opac/?locale=es&client=app#4".
            if (params?.urlRegistration.isNullOrBlank()) {
                emit(
                    String.format(
                        "${localFileDataSource.libraryId}/opac/?locale=%s&client=app#4",
                        localFileDataSource.locale
                    )
                )
            } else {
                emit(params?.urlRegistration)
            }
        }.catch { throw it }.flowOn(Dispatchers.IO)
    }

    fun hasPreference(key: String): Boolean {
        return localFileDataSource.hasPreference(key)
    }

    fun getPreference(key: String): Int {
        return localFileDataSource.getPreference(key)
    }

    fun getHistoryList(page: Int, size: Int): Flow<List<Loan>> {
        // Same paging and fallback rule as the other lists, applied to loan history.
        return flow {
            val checkouts: List<Loan> = remoteDataSource.getLoanPage(page, size)
            /**
             * Limpia el historial al recargar
             */
            if (page == 0) localDataSource.clearLoans()
            /**
             * Carga libros checkout a la lista
             */
            localDataSource.saveLoans(checkouts)
            emit(checkouts)
        }.catch {
            emit(localDataSource.getLoans())
        }.flowOn(Dispatchers.IO)
    }

    fun postPatronsShowRecommendations(show: Boolean): Flow<Boolean> {
        return flow {
            remoteDataSource.postShowRecommendations(show)
            // On success the patron's settings are no longer pending. On failure, in the catch
            // below, they stay pending, so ReminderManager.syncPatronInfo sends them again. In both
            // cases the requested recommendation choice is kept locally.
            localFileDataSource.setSettingPending(false)
            localFileDataSource.setShowRecommendations(show)
            emit(true)
        }.catch {
            localFileDataSource.setSettingPending(true)
            localFileDataSource.setShowRecommendations(show)
            emit(false)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Each access creates a new flow, and the client library is read when collected, not when the
     * property is read.
     */
    val clientLibrary: Flow<ClientLibrary>
        get() = flow {
            emit(localFileDataSource.clientLibrary)
        }.flowOn(Dispatchers.IO)

    fun getSettingsMode(): Flow<Boolean> {
        return flow {
            emit(localFileDataSource.isSettingsMode)
        }.flowOn(Dispatchers.IO)
    }

    fun storeSettingsAutoAcceptHolds(enable: Boolean): Flow<Unit> {
        // Writes the setting on the IO dispatcher and emits no value, so collectors only see
        // completion.
        return flow<Unit> {
            localFileDataSource.setAutoAcceptHolds(enable)
        }.flowOn(Dispatchers.IO)
    }

    fun storeSettingsMode(enabled: Boolean): Flow<Boolean> {
        return flow {
            localFileDataSource.setSettingsMode(enabled)
            emit(enabled)
        }.flowOn(Dispatchers.IO)
    }

    fun setAutoAcceptHoldsEnabled(enabled: Boolean) {
        localFileDataSource.setAutoAcceptHoldsEnabled(enabled)
    }

    fun isDownloadOnlyWifi(): Flow<Boolean> {
        return flow {
            emit(localFileDataSource.isDownloadOnlyWifi)
        }.flowOn(Dispatchers.IO)
    }

    fun setDownloadOnlyWifi(enabled: Boolean) {
        localFileDataSource.setDownloadOnlyWifi(enabled)
    }

    fun setScreenPowerOn(enabled: Boolean) {
        localFileDataSource.setScreenPowerOn(enabled)
    }

    /**
     * paginacion
     *
     * @param page numero de pagina
     * @param size tamaño de pagina
     * @return listado de libros
     */
    fun getVisualizations(page: Int, size: Int): Flow<List<Visualization>> {
        // Uses the same paging rule. A refresh at page 0 clears cached visualizations, and
        // failures emit the full cached list.
        return flow {
            val remoteBooks: List<Visualization> = remoteDataSource.getVisualizationPage(page, size)
            /**
             * limpiar libros al recargar
             */
            if (page == 0) localDataSource.clearVisualizations()
            /**
             * Guardar libros visto
             */
            localDataSource.saveVisualizations(remoteBooks)
            emit(remoteBooks)
        }.catch {
            emit(localDataSource.getVisualizations())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * A logged-in user's own setting wins. Otherwise the library default is read from stored
     * library info, which must already be saved, as by a successful getPatronsAutoAcceptHolds, or
     * the `!!` throws.
     */
    fun autoAcceptHoldsEnabled(): Boolean {
        return if (localFileDataSource.isLoggedIn) localFileDataSource.isAutoAcceptHolds else localFileDataSource.libraryInfo!!.isAutoAcceptHolds
    }

    /**
     * Mirrors autoAcceptHoldsEnabled for recommendations. When not logged in, it needs stored
     * library info or it throws a NullPointerException.
     */
    fun showRecommendationEnabled(): Boolean {
        return if (localFileDataSource.isLoggedIn) localFileDataSource.isShowRecommendations else localFileDataSource.libraryInfo!!.isShowRecommendation
    }
}
