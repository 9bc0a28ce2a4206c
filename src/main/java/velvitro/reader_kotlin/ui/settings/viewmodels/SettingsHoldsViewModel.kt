/*
 * Mirrors the auto-accept setting in holdChecked, and writes a change to the local store before
 * posting it to the library.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import velvitro.reader.data.repository.flows.AutoAcceptHoldsFlowProvider
import velvitro.reader.data.repository.flows.PostAutoAcceptHoldsFlowProvider
import velvitro.reader.data.repository.flows.SyncFlowProvider
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * Whether the patron's holds are accepted as soon as they are ready: read from the library, sent
 * to it on a change and kept locally either way.
 */
class SettingsHoldsViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getAutoAcceptHolds: AutoAcceptHoldsFlowProvider,
    private val postAutoAcceptHolds: PostAutoAcceptHoldsFlowProvider,
    private val storeAutoAcceptHolds: SyncFlowProvider
) : ScopedViewModel(uiDispatcher) {

    private val _holdChecked = MutableLiveData<Boolean>()
    val holdChecked: LiveData<Boolean> = _holdChecked

    init {
        initScope()
    }

    fun requestAutoAcceptHolds() = launch {
        // The empty catch swallows a failed read, so holdChecked keeps its last value, or none if
        // it never had one.
        getAutoAcceptHolds.autoAcceptHolds.catch { }.collect { _holdChecked.value = it }
    }

    fun notifyAutoAcceptHolds(checked: Boolean) = launch {
        // The local store is collected to the end first and has no catch, so if it throws, the
        // post is never attempted; a failed post is swallowed and the local value stays.
        storeAutoAcceptHolds.storeAutoAcceptHolds(checked).collect()
        postAutoAcceptHolds.postAutoAcceptHolds(checked).catch { }.collect()
    }

    override fun onCleared() {
        destroyScope()
        super.onCleared()
    }
}
