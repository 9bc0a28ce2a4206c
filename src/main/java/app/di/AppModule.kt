/*
 * Declares the app's Koin dependency graph: singletons for the main-thread dispatcher, the HTTP
 * layer, the library repository, session settings and the statistics service, plus a fresh
 * notification adapter on each request. Each get() inside a definition is resolved by the type the
 * constructor expects, so the order of the lines does not matter, but every type asked for must be
 * defined in a loaded module. There is one scope per activity; only the introduction screen's
 * scope holds definitions, a view model and two settings readers that live as long as that scope.
 */
package app.di

import app.common.preferences.HandlePreferences
import app.core.database.AppDatabase
import app.stats.service.StatisticsService
import app.stats.service.StatisticsServiceImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import velvitro.reader.main.view.MainActivity
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.data.repository.flows.ReaderSettingsReader
import velvitro.reader.data.repository.flows.UserSettingsReader
import velvitro.reader.data.repository.api.LibraryRepository
import velvitro.reader.data.repository.api.RemoteLibraryApi
import velvitro.reader.data.repository.api.SessionSettings
import velvitro.reader.deactivateDevice.view.DeactivateActivity
import velvitro.reader_kotlin.ui.introduction.view.IntroductionActivity
import velvitro.reader_kotlin.ui.introduction.viewmodels.IntroductionViewModel
import velvitro.reader_kotlin.ui.notification.adapter.NotificationAdapter
import velvitro.reader.galteLix.view.GalteLixActivity
import velvitro.reader.findaway.view.FindawayActivity
import velvitro.reader.logIn.view.LoginActivity
import velvitro.reader.media.view.ExoPlayerActivity
import velvitro.reader.onboarding.view.OnBoardingActivity
import velvitro.reader.signUp.view.SignUpActivity
import velvitro.reader.reader.base.view.ReaderActivity
import velvitro.reader.utils.UserPreferences
import velvitro.reader_kotlin.data.local.LibraryCache
import velvitro.reader_kotlin.data.local.PreferencesSessionSettings
import velvitro.reader_kotlin.data.server.AppInterceptor
import velvitro.reader_kotlin.data.server.RetrofitProvider
import velvitro.reader_kotlin.data.server.datasource.RetrofitDataSource

/**
 * The root definitions: the data layer every screen's view model reaches through the flow
 * providers, and the scopes of the screens that declare nothing of their own.
 */
val appModule = module {
    // Any class asking for a CoroutineDispatcher gets the main one, so work launched on it runs on
    // the UI thread.
    single<CoroutineDispatcher> { Dispatchers.Main }
    single { HandlePreferences() }
    single { AppInterceptor(get()) }
    // The library URL is read once, when the provider is first resolved; a later change to the
    // stored URL does not reach this singleton.
    single { RetrofitProvider(UserPreferences.getInstance().libraryUrl) }
    single<RemoteLibraryApi> { RetrofitDataSource(get(), get()) }
    single<LibraryRepository> { LibraryCache() }
    single<SessionSettings> { PreferencesSessionSettings() }
    single { VelvitroRepository(get(), get(), get()) }
    // androidContext() needs the Android context given when Koin starts; the DAO comes from the
    // AppDatabase instance.
    single<StatisticsService> { StatisticsServiceImpl(AppDatabase.getInstance(androidContext()).statisticsDao()) }
    // The notification list's view model injects its adapter from the root.
    factory { NotificationAdapter() }

    // Koin 3.1 opens a screen's scope as the screen is built, so each one needs its scope.
    scope(named<LoginActivity>()) { }
    scope(named<DeactivateActivity>()) { }
    scope(named<SignUpActivity>()) { }
    scope(named<OnBoardingActivity>()) { }
    scope(named<GalteLixActivity>()) { }
    scope(named<ReaderActivity>()) { }
    scope(named<ExoPlayerActivity>()) { }
    scope(named<IntroductionActivity>()) {
        // Each get() is looked up first in this scope, then in the root definitions.
        viewModel { IntroductionViewModel(get(), get()) }
        // scoped gives one instance per IntroductionActivity scope, dropped when that scope
        // closes.
        scoped { ReaderSettingsReader(get()) }
        scoped { UserSettingsReader(get()) }
    }
    scope(named<FindawayActivity>()) { }
    scope(named<MainActivity>()) { }
}
