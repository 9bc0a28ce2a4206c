package app.di

import app.common.preferences.HandlePreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.data.repository.api.LibraryRepository
import velvitro.reader.data.repository.api.RemoteLibraryApi
import velvitro.reader.data.repository.api.SessionSettings
import velvitro.reader.utils.UserPreferences
import velvitro.reader_kotlin.data.local.LibraryCache
import velvitro.reader_kotlin.data.local.PreferencesSessionSettings
import velvitro.reader_kotlin.data.server.AppInterceptor
import velvitro.reader_kotlin.data.server.RetrofitProvider
import velvitro.reader_kotlin.data.server.datasource.RetrofitDataSource

/**
 * The root definitions: the data layer every screen's view model reaches through the flow
 * providers.
 */
val dataModule = module {
    single<CoroutineDispatcher> { Dispatchers.Main }
    single { HandlePreferences() }
    single { AppInterceptor(get()) }
    single { RetrofitProvider(UserPreferences.getInstance().libraryUrl) }
    single<RemoteLibraryApi> { RetrofitDataSource(get(), get()) }
    single<LibraryRepository> { LibraryCache() }
    single<SessionSettings> { PreferencesSessionSettings() }
    single { VelvitroRepository(get(), get(), get()) }
}
