/*
 * Exposes the reading mode twice: isEnable as a plain Boolean and viewState as Loading or Loaded.
 * getStatusMode updates both on each value read, while notifyChangeMode updates only viewState
 * with what the store emits, so after a change isEnable still holds the last value read.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import velvitro.reader.data.repository.flows.BooleanFlowProvider
import velvitro.reader.data.repository.flows.SettingsModeFlowProvider
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * The reading mode switch, kept in the settings.
 */
class SettingsModeViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getSettingsMode: SettingsModeFlowProvider,
    private val storeSettingsMode: BooleanFlowProvider
) : ScopedViewModel(uiDispatcher) {

    private val _isEnable = MutableLiveData<Boolean>()
    val isEnable: LiveData<Boolean> = _isEnable

    private val _viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    /**
     * Loaded is a data class and a StateFlow drops a value equal to its current one, so a second
     * Loaded(true) after Loaded(true) reaches no collector.
     */
    val viewState: StateFlow<ViewState> = _viewState

    init {
        initScope()
    }

    fun getStatusMode() = launch {
        getSettingsMode.isSettingsMode
            .onStart { _viewState.value = ViewState.Loading }
            .collect {
                _isEnable.value = it
                _viewState.value = ViewState.Loaded(it)
            }
    }

    /**
     * Neither this call nor getStatusMode has a catch, so a failing flow ends the coroutine with
     * its exception.
     */
    fun notifyChangeMode(enabled: Boolean) = launch {
        storeSettingsMode.storeSettingsMode(enabled).collect { _viewState.value = ViewState.Loaded(it) }
    }

    override fun onCleared() {
        destroyScope()
        super.onCleared()
    }

    sealed class ViewState {
        object Loading : ViewState()
        data class Loaded(val enabled: Boolean) : ViewState()
    }
}
