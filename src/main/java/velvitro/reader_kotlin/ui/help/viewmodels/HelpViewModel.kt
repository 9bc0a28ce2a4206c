package velvitro.reader_kotlin.ui.help.viewmodels

import kotlinx.coroutines.CoroutineDispatcher
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * The help screen's view model. HelpFragment loads the library's help link through
 * OtkWebviewFragment's HELP view type, so nothing calls into this one.
 */
class HelpViewModel(uiDispatcher: CoroutineDispatcher) : ScopedViewModel(uiDispatcher)
