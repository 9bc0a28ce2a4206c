/*
 * Keeps the holds in a LiveData that loadData fills page by page and that cancel trims once the
 * server confirms. Failures from either call end up as a message in showError, and only loadData
 * drives loading.
 */
package velvitro.reader_kotlin.ui.holds.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import velvitro.reader.data.repository.flows.RecordFlowProvider
import velvitro.reader.data.repository.flows.RecordListFlowProvider
import velvitro.reader.domain.Hold
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * The patron's holds; a hold can be cancelled, which takes it off the list.
 */
class HoldsViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getHolds: RecordListFlowProvider,
    private val cancelHold: RecordFlowProvider
) : ScopedViewModel(uiDispatcher) {

    private val _holds = MutableLiveData<List<Hold>>(emptyList())
    val holds: LiveData<List<Hold>> = _holds

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _showError = MutableLiveData<String?>()
    val showError: LiveData<String?> = _showError

    init {
        initScope()
    }

    fun loadData(page: Int = 0, pageSize: Int = PaginationRecyclerView.PAGE_SIZE) = launch {
        // Page 0 replaces the list and any other page is appended: loading page 0 with [A, B] and
        // then page 1 with [C] gives [A, B, C], and reloading page 0 starts over.
        getHolds.getHolds(page, pageSize)
            .onStart { _loading.value = true }
            .onCompletion { _loading.value = false }
            .catch { _showError.value = it.localizedMessage }
            .collect { _holds.value = if (page == 0) it else _holds.value.orEmpty() + it }
    }

    fun cancel(hold: Hold) = launch {
        // Every hold with the cancelled id is filtered out on each emission; if the flow fails,
        // the list stays unchanged.
        cancelHold.cancelHold(hold.id)
            .catch { _showError.value = it.localizedMessage }
            .collect { _holds.value = _holds.value.orEmpty().filter { it.id != hold.id } }
    }

    override fun onCleared() {
        destroyScope()
        super.onCleared()
    }
}
