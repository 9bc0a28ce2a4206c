package velvitro.reader.data.repository.api

import velvitro.reader.domain.AccountStatus
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.LibraryInfo
import velvitro.reader.domain.Params

/**
 * Synchronous, non-suspending settings store, so callers read values directly instead of
 * collecting flows.
 */
interface SessionSettings {

    fun setNotificationsEnabled(enabled: Boolean)

    fun setLibraryId(libraryId: String)

    fun getLibraryId(): String
    fun isFirstRun(): Boolean
    fun setFirstRun(value: Boolean)
    fun setLibraryInfo(info: LibraryInfo)
    /**
     * Nullable, so callers must handle the case where no client library has been stored.
     */
    fun getClientLibrary(): ClientLibrary?

    fun isLoggedIn(): Boolean
    /**
     * Nullable, so callers must handle the case where setLibraryInfo has not stored any info yet.
     */
    fun getLibraryInfo(): LibraryInfo?
    fun isTermsAccepted(): Boolean
    fun setTermsAccepted(value: Boolean)

    fun getReaderSettings(): Params

    fun setPreference(key: String, value: Int)

    fun setSyncEnabled(enabled: Boolean)

    /**
     * Nullable, so callers must handle the case where no account status is available.
     */
    fun getUserSettings(): AccountStatus?

    fun getToken(): String
    fun isOfflineMode(): Boolean
    /**
     * Check this before getPreference, because getPreference returns a plain Int with no marker
     * for a missing key.
     */
    fun hasPreference(key: String): Boolean

    fun getPreference(key: String): Int

    fun setPageIndex(page: Int)
    fun setDarkMode(enabled: Boolean)
    fun setDownloadOnWifi(enabled: Boolean)

}
