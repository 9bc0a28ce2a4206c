/*
 * Passes the keep-screen-on choice straight to its provider. The call runs on the caller's thread
 * with no coroutine, though the scope is still opened in init and cancelled in onCleared.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import kotlinx.coroutines.CoroutineDispatcher
import reader.domain.flows.ScreenSettingsProvider
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * Whether the screen is kept on while reading, kept in the settings.
 */
class SettingsScreenViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val storeScreenPowerOn: ScreenSettingsProvider
) : ScopedViewModel(uiDispatcher) {

    init {
        initScope()
    }

    fun notifyScreenPowerOn(enabled: Boolean) = storeScreenPowerOn.setScreenPowerOn(enabled)

    override fun onCleared() {
        destroyScope()
        super.onCleared()
    }
}
