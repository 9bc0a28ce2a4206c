/*
 * Tells Koin how to build each screen's view model and the data providers it uses. One view model
 * is declared at the top level, and every other one sits inside a scope keyed by a fragment or
 * activity class, next to the providers it draws on. Each get() is filled by type when the view
 * model is created: Koin looks first in that scope's own definitions and then in definitions
 * outside it. A screen must therefore open its scope before asking for its view model, and a type
 * that no reachable definition provides makes creation fail at runtime.
 */
package app.di

import velvitro.reader_kotlin.ui.bookclub.viewmodels.BookClubViewModel
import velvitro.reader_kotlin.ui.custom.viewmodel.CustomProgressViewModel
import velvitro.reader_kotlin.ui.help.viewmodels.HelpViewModel
import velvitro.reader_kotlin.ui.history.viewmodels.HistoryViewModel
import velvitro.reader_kotlin.ui.holds.viewmodels.HoldsViewModel
import velvitro.reader_kotlin.ui.information.viewmodels.InformationWebViewViewModel
import velvitro.reader_kotlin.ui.more.viewmodels.MoreViewModel
import velvitro.reader_kotlin.ui.notification.viewmodels.NotificationInfoViewModel
import velvitro.reader_kotlin.ui.notification.viewmodels.NotificationViewModel
import velvitro.reader.settings.view.LanguageActivity
import velvitro.reader_kotlin.ui.settings.view.SettingsBookshelvesFragment
import velvitro.reader_kotlin.ui.settings.view.SettingsFragment
import velvitro.reader_kotlin.ui.settings.view.SettingsHoldsFragment
import velvitro.reader_kotlin.ui.settings.view.SettingsModeFragment
import velvitro.reader_kotlin.ui.settings.view.SettingsRecommendationsFragment
import velvitro.reader_kotlin.ui.settings.view.SettingsScreenFragment
import velvitro.reader_kotlin.ui.settings.viewmodels.LanguageViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsBookshelvesViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsHoldsViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsModeViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsRecommendationsViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsScreenViewModel
import velvitro.reader_kotlin.ui.visualizations.viewmodels.VisualizationViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import reader.app.ui.bookclub.view.BookClubFragment
import reader.app.ui.help.view.HelpFragment
import reader.app.ui.history.view.HistoryFragment
import reader.app.ui.holds.view.HoldsFragment
import information.webview.InformationWebViewFragment
import more.view.MoreFragment
import notification.views.NotificationDetailFragment
import notification.views.NotificationFragment
import reader.app.ui.visualizations.view.VisualizationFragment
import velvitro.reader.data.repository.flows.ShowRecommendationsFlowProvider
import velvitro.reader.data.repository.flows.SettingsModeFlowProvider
import velvitro.reader.data.repository.flows.PostAutoAcceptHoldsFlowProvider
import velvitro.reader.data.repository.flows.PostShowRecommendationsFlowProvider
import velvitro.reader.data.repository.flows.AutoAcceptHoldsWriter
import reader.domain.flows.BookshelvesFlowProvider
import velvitro.reader.data.repository.flows.BooleanReader
import velvitro.reader.data.repository.flows.IntPreferenceWriter
import velvitro.reader.data.repository.flows.IntReader
import velvitro.reader.data.repository.flows.CheckoutFlowProvider
import velvitro.reader.data.repository.flows.ClientLibraryFlowProvider
import velvitro.reader.data.repository.flows.HoldFlowProvider
import velvitro.reader.data.repository.flows.HoldPageFlowProvider
import velvitro.reader.data.repository.flows.IntFlowProvider
import velvitro.reader.data.repository.flows.IntWriter
import velvitro.reader.data.repository.flows.LibraryInfoReader
import velvitro.reader.data.repository.flows.LocaleFlowProvider
import velvitro.reader.data.repository.flows.BooleanFlowProvider
import velvitro.reader.data.repository.flows.NotificationFlowProvider
import velvitro.reader.data.repository.flows.ReaderSettingsReader
import velvitro.reader.data.repository.flows.RecordFlowProvider
import velvitro.reader.data.repository.flows.RecordListFlowProvider
import velvitro.reader.data.repository.flows.RecordPageFlowProvider
import reader.domain.flows.ScreenSettingsProvider
import velvitro.reader.data.repository.flows.AutoAcceptHoldsFlowProvider
import velvitro.reader.data.repository.flows.StringFlowProvider
import velvitro.reader.data.repository.flows.StringWriter
import velvitro.reader.data.repository.flows.SyncFlowProvider
import velvitro.reader.data.repository.flows.UserSettingsReader
import velvitro.reader.data.repository.flows.VisualizationDetailFlowProvider
import velvitro.reader.data.repository.flows.VisualizationFlowProvider
import velvitro.reader.data.repository.flows.VisualizationPageFlowProvider

/**
 * These definitions take effect only once this module is loaded into the Koin application.
 */
val viewModelModule = module {
	// Declared outside every scope, so any screen can get it without opening a scope. Its one
	// dependency cannot come from the scoped providers below, because those are not visible from
	// the root.
	viewModel { CustomProgressViewModel(get()) }

	// The scope qualifier is the screen's class type. A scoped definition yields one instance per
	// open scope, which everything resolved in that scope shares and which is dropped when the
	// scope closes.
	scope(named<HistoryFragment>()) {
		// The get() calls match constructor parameters by type, not by their order in this block.
		// Any parameter whose type is neither of the two providers below is resolved from outside
		// this scope.
		viewModel { HistoryViewModel(get(), get(), get()) }
		scoped { RecordPageFlowProvider(get()) }
		scoped { CheckoutFlowProvider(get()) }
	}

	// Four arguments but only three scoped providers here, so the same outside-lookup rule applies
	// to any parameter they don't cover.
	scope(named<VisualizationFragment>()) {
		viewModel {
			VisualizationViewModel(
				get(),
				get(),
				get(),
				get()
			)
		}
		scoped { VisualizationPageFlowProvider(get()) }
		scoped { VisualizationFlowProvider(get()) }
		scoped { VisualizationDetailFlowProvider(get()) }
	}

	// HoldFlowProvider is also declared in the NotificationFragment scope, and each of the two
	// scopes builds its own separate instance.
	scope(named<HoldsFragment>()) {
		viewModel {
			HoldsViewModel(
				get(),
				get(),
				get()
			)
		}
		scoped { RecordListFlowProvider(get()) }
		scoped { RecordFlowProvider(get()) }
		scoped { HoldFlowProvider(get()) }
	}

	// ReaderSettingsReader is declared again in the BookClubFragment and
	// InformationWebViewFragment scopes, so the three screens never share one reader instance.
	scope(named<HelpFragment>()) {
		viewModel { HelpViewModel(get()) }
		scoped { ReaderSettingsReader(get()) }
	}

	scope(named<BookClubFragment>()) {
		viewModel { BookClubViewModel(get(), get()) }
		scoped { ReaderSettingsReader(get()) }
	}

	// This scope is keyed by an activity rather than a fragment, so its scoped instances are tied
	// to that activity's scope.
	scope(named<LanguageActivity>()) {
		viewModel { LanguageViewModel(get()) }
		scoped { LocaleFlowProvider(get()) }
		scoped { AutoAcceptHoldsWriter(get()) }
		scoped { StringWriter(get()) }
	}

	scope(named<NotificationFragment>()) {
		viewModel { NotificationViewModel(get(), get(), get(), get()) }
		scoped { HoldPageFlowProvider(get()) }
		scoped { HoldFlowProvider(get()) }
		scoped { NotificationFlowProvider(get()) }
	}

	// This NotificationFlowProvider is separate from the one in the NotificationFragment scope, so
	// the list screen and the detail screen each get their own.
	scope(named<NotificationDetailFragment>()) {
		viewModel { NotificationInfoViewModel(get(), get()) }
		scoped { NotificationFlowProvider(get()) }
	}

	// Scope is declared without any definitions
	scope(named<SettingsFragment>()) {
	}

	// Five arguments are drawn from four scoped readers and providers plus whatever outside
	// definitions match the remaining parameter types.
	scope(named<MoreFragment>()) {
		viewModel { MoreViewModel(get(), get(), get(), get(), get()) }
		scoped { UserSettingsReader(get()) }
		scoped { IntFlowProvider(get()) }
		scoped { ClientLibraryFlowProvider(get()) }
		scoped { LibraryInfoReader(get()) }
	}

	// ScreenSettingsProvider comes from the domain flows package, while most other providers here
	// come from the data repository flows package.
	scope(named<SettingsScreenFragment>()) {
		viewModel { SettingsScreenViewModel(get(), get()) }
		scoped { ScreenSettingsProvider(get()) }
	}

	// The view model takes four arguments and three providers are scoped here; any remaining type
	// is looked up outside the scope.
	scope(named<SettingsHoldsFragment>()) {
		viewModel {
			SettingsHoldsViewModel(
				get(),
				get(),
				get(),
				get()
			)
		}
		scoped { PostAutoAcceptHoldsFlowProvider(get()) }
		scoped { AutoAcceptHoldsFlowProvider(get()) }
		scoped { SyncFlowProvider(get()) }
	}

	scope(named<SettingsRecommendationsFragment>()) {
		viewModel { SettingsRecommendationsViewModel(get(), get(), get()) }
		scoped { ShowRecommendationsFlowProvider(get()) }
		scoped { PostShowRecommendationsFlowProvider(get()) }
	}

	scope(named<SettingsModeFragment>()) {
		viewModel { SettingsModeViewModel(get(), get(), get()) }
		scoped { BooleanFlowProvider(get()) }
		scoped { SettingsModeFlowProvider(get()) }
	}

	// This is the largest scope here, with five scoped readers, writers and providers serving a
	// single view model.
	scope(named<SettingsBookshelvesFragment>()) {
		// The first six arguments are resolved by type. The seventh is the application's
		// Resources, which androidContext() takes from the Android context registered with Koin at
		// startup, and that call throws if no context was registered.
		viewModel { SettingsBookshelvesViewModel(get(), get(), get(), get(), get(), get(), androidContext().resources) }
		scoped { IntReader(get()) }
		scoped { BooleanReader(get()) }
		scoped { IntPreferenceWriter(get()) }
		scoped { IntWriter(get()) }
		scoped { BookshelvesFlowProvider(get()) }
	}

	// UserSettingsReader is also scoped under MoreFragment, and each of the two scopes creates its
	// own instance.
	scope(named<InformationWebViewFragment>()) {
		viewModel { InformationWebViewViewModel(get(), get(), get(), get()) }
		scoped { ReaderSettingsReader(get()) }
		scoped { UserSettingsReader(get()) }
		scoped { StringFlowProvider(get()) }
	}
}
