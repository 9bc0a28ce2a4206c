/*
 * Declares session state as read-only properties beside setters that return nothing, covering
 * library id, auto-accept holds, recommendations, settings mode, Wi-Fi-only downloads, terms,
 * storage limit and integer preferences by key. libraryInfo and configuration may be null. A
 * caller sees a change by reading the matching property again where one exists.
 */
package velvitro.reader.data.repository.api

import velvitro.reader.domain.AccountStatus
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.LibraryInfo
import velvitro.reader.main.model.network.config.AppConfig

interface SessionSettings {

    fun setSettingPending(pending: Boolean)

    fun setLibraryId(libraryId: String)

    val libraryId: String
    val isAutoAcceptHolds: Boolean
    fun setAutoAcceptHolds(value: Boolean)
    fun setLibraryInfo(info: LibraryInfo)
    /**
     * With no library stored, the one of the app's own settings.
     */
    val clientLibrary: ClientLibrary

    val isLoggedIn: Boolean
    val libraryInfo: LibraryInfo?
    val isShowRecommendations: Boolean
    fun setTermsAccepted(value: Boolean)

    val readerSettings: AppConfig

    fun setPreference(key: String, value: Int)

    fun setAutoAcceptHoldsEnabled(enabled: Boolean)

    val configuration: AccountStatus?

    val locale: String
    val isSettingsMode: Boolean
    /**
     * Check this before getPreference, which returns a plain Int and has no way to report a
     * missing key.
     */
    fun hasPreference(key: String): Boolean

    fun getPreference(key: String): Int

    fun setStorageLimit(bytes: Int)
    fun setShowRecommendations(enabled: Boolean)
    fun setSettingsMode(enabled: Boolean)
    val isDownloadOnlyWifi: Boolean
    fun setDownloadOnlyWifi(enabled: Boolean)
    fun setScreenPowerOn(enabled: Boolean)

}
