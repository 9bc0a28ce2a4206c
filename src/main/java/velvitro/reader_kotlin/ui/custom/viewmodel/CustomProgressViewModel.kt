package velvitro.reader_kotlin.ui.custom.viewmodel

import kotlinx.coroutines.CoroutineDispatcher
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * The progress dialog's view model (layout_custom_progress_dialog binds no variable).
 */
class CustomProgressViewModel(uiDispatcher: CoroutineDispatcher) : ScopedViewModel(uiDispatcher)
