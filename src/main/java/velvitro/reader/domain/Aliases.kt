package velvitro.reader.domain

import velvitro.reader.logIn.model.models.ClientLibrary as LibraryModel
import velvitro.reader.main.model.network.config.AppConfig
import velvitro.reader.main.model.network.config.ConfigurationResponse
import velvitro.reader.picture.model.network.response.PatronInfoResponse

// Other names the Kotlin side gives to the app's configuration and session models.
typealias BookClubConfig = AppConfig.BookClub
typealias Accessibility = AppConfig.Accessibility
typealias RecommendedConfig = AppConfig.Recommended
/**
 * AccountStatus and SessionData are both ConfigurationResponse, so they can be used in place of
 * each other.
 */
typealias AccountStatus = ConfigurationResponse
typealias SessionData = ConfigurationResponse
/**
 * Imported under another name, so ClientLibrary here means the logIn model.
 */
typealias ClientLibrary = LibraryModel
typealias LibraryInfo = PatronInfoResponse
