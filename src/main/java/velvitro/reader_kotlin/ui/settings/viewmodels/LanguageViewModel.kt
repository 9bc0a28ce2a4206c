package velvitro.reader_kotlin.ui.settings.viewmodels

import kotlinx.coroutines.CoroutineDispatcher
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * The language screen's view model. The language screen keeps and sends its choice through
 * BaseActivity.onLanguageChanged, so nothing calls into this one.
 */
class LanguageViewModel(uiDispatcher: CoroutineDispatcher) : ScopedViewModel(uiDispatcher)
