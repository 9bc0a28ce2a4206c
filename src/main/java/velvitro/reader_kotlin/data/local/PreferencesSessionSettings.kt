/*
 * Maps the SessionSettings interface onto the shared UserPreferences instance, mostly with one
 * call per member. A few members translate values. The library id is stored inside the saved
 * client library. Terms acceptance is stored inverted. Being logged in is read from whether a user
 * and password are stored.
 */
package velvitro.reader_kotlin.data.local

import velvitro.reader.data.repository.api.SessionSettings
import velvitro.reader.domain.AccountStatus
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.LibraryInfo
import velvitro.reader.main.model.network.config.AppConfig
import velvitro.reader.utils.UserPreferences

/**
 * The session's settings as UserPreferences keeps them.
 */
class PreferencesSessionSettings : SessionSettings {

    /**
     * A getter, so each use fetches the current shared instance rather than one held from
     * construction.
     */
    private val preferences: UserPreferences get() = UserPreferences.getInstance()

    /**
     * Marks the patron's settings as still to be sent to the server.
     */
    override fun setSettingPending(pending: Boolean) = preferences.setSettingPending(pending)

    /**
     * Reads the stored client library, changes it and writes it back, so its other fields are kept
     * and only the client id changes.
     */
    override fun setLibraryId(libraryId: String) {
        val library = preferences.clientLibrary
        library.clientId = libraryId
        preferences.setClientLibrary(library)
    }

    /**
     * Read from preferences.clientId, not from the clientLibrary property.
     */
    override val libraryId: String get() = preferences.clientId

    override val isAutoAcceptHolds: Boolean get() = preferences.isAutoAcceptHolds

    override fun setAutoAcceptHolds(value: Boolean) = preferences.setAutoAcceptHolds(value)

    override fun setLibraryInfo(info: LibraryInfo) = preferences.setPatrons(info)

    override val clientLibrary: ClientLibrary get() = preferences.clientLibrary

    /**
     * True whenever a user and password are stored. No token is checked here.
     */
    override val isLoggedIn: Boolean get() = preferences.hasUserAndPassword()

    /**
     * Nullable, so callers must handle a missing patron record.
     */
    override val libraryInfo: LibraryInfo? get() = preferences.patrons

    override val isShowRecommendations: Boolean get() = preferences.isShowRecommendations

    /**
     * Inverted: accepting the terms (true) stores false for showing them, and false makes them
     * show again.
     */
    override fun setTermsAccepted(value: Boolean) = preferences.setShowTermsAndConditions(!value)

    override val readerSettings: AppConfig get() = preferences.params

    override fun setPreference(key: String, value: Int) = preferences.setPreference(key, value)

    override fun setAutoAcceptHoldsEnabled(enabled: Boolean) = preferences.setAutoAcceptHoldsEnabled(enabled)

    override val configuration: AccountStatus? get() = preferences.configuration

    override val locale: String get() = preferences.languageCode

    override val isSettingsMode: Boolean get() = preferences.isSettingsMode

    override fun hasPreference(key: String): Boolean = preferences.hasPreference(key)

    override fun getPreference(key: String): Int = preferences.getPreference(key)

    /**
     * Stored as the download size limit, in bytes held in an Int, so the largest limit is
     * 2,147,483,647 bytes, about 2 GiB.
     */
    override fun setStorageLimit(bytes: Int) = preferences.setDownloadLimitSize(bytes)

    override fun setShowRecommendations(enabled: Boolean) = preferences.setShowRecommendations(enabled)

    override fun setSettingsMode(enabled: Boolean) = preferences.setSettingsMode(enabled)

    override val isDownloadOnlyWifi: Boolean get() = preferences.isDownloadOnlyWifi

    override fun setDownloadOnlyWifi(enabled: Boolean) = preferences.setDownloadOnlyWifi(enabled)

    override fun setScreenPowerOn(enabled: Boolean) = preferences.setScreenPowerOn(enabled)
}
