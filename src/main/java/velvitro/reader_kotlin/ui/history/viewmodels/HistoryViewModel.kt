/*
 * Drives the history list through its adapter rather than through LiveData. The adapter asks for
 * more pages through the load-more callback and reports hides through the hide callback, and both
 * answers go straight back into the adapter. loading and showError carry only progress and error
 * messages to the view.
 */
package velvitro.reader_kotlin.ui.history.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.ui.adapter.history.HistoryAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import velvitro.reader.data.repository.flows.CheckoutFlowProvider
import velvitro.reader.data.repository.flows.RecordPageFlowProvider
import velvitro.reader.domain.Loan
import velvitro.reader.utils.widgets.recyclerview.CustomAnimator
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * The patron's history, page by page; an entry can be hidden from it.
 */
class HistoryViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getHistoryList: RecordPageFlowProvider,
    private val hideHistory: CheckoutFlowProvider
) : ScopedViewModel(uiDispatcher) {

    val adapter = HistoryAdapter()

    val customAnimator = CustomAnimator()

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _showError = MutableLiveData<String?>()
    val showError: LiveData<String?> = _showError

    init {
        initScope()
        // The adapter supplies the page and page size; loadData's defaults give page 0 when it is
        // called without arguments.
        adapter.setOnLoadMore { page, pageSize -> loadData(page, pageSize) }
        adapter.setOnHide { hide(it) }
    }

    fun loadData(page: Int = 0, pageSize: Int = PaginationRecyclerView.PAGE_SIZE) = launch {
        // loading goes true on start and false on completion, whether or not the load failed, and
        // a failure's localizedMessage, possibly null, lands in showError.
        getHistoryList.getHistoryList(page, pageSize)
            .onStart { _loading.value = true }
            .onCompletion { _loading.value = false }
            .catch { _showError.value = it.localizedMessage }
            .collect { adapter.addItems(page, it) }
    }

    fun hide(loan: Loan) = launch {
        // The row leaves the adapter only once the delete flow emits; a failure leaves it in
        // place.
        hideHistory.deleteHistory(loan.checkoutId)
            .catch { _showError.value = it.localizedMessage }
            .collect { adapter.removeItem(loan) }
    }

    override fun onCleared() {
        destroyScope()
        super.onCleared()
    }
}
