/*
 * Holds the viewed titles in one LiveData that loadData fills page by page and that delete trims
 * once the server confirms, while borrowAgain reports its checkout through borrowed. Every failure
 * ends as a localizedMessage in showError, and only loadData drives loading.
 */
package velvitro.reader_kotlin.ui.visualizations.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import velvitro.reader.data.repository.flows.VisualizationDetailFlowProvider
import velvitro.reader.data.repository.flows.VisualizationFlowProvider
import velvitro.reader.data.repository.flows.VisualizationPageFlowProvider
import velvitro.reader.domain.CheckoutResult
import velvitro.reader.domain.Visualization
import velvitro.reader.record.model.network.response.RecordItem
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * The titles the patron viewed online: a title can be taken off the list or borrowed again.
 */
class VisualizationViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getVisualizations: VisualizationPageFlowProvider,
    private val deleteVisualization: VisualizationFlowProvider,
    private val checkout: VisualizationDetailFlowProvider
) : ScopedViewModel(uiDispatcher) {

    private val _visualizations = MutableLiveData<List<Visualization>>(emptyList())
    val visualizations: LiveData<List<Visualization>> = _visualizations

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _borrowed = MutableLiveData<CheckoutResult?>()
    val borrowed: LiveData<CheckoutResult?> = _borrowed

    private val _showError = MutableLiveData<String?>()
    val showError: LiveData<String?> = _showError

    init {
        initScope()
    }

    fun loadData(page: Int = 0, pageSize: Int = PaginationRecyclerView.PAGE_SIZE) = launch {
        // Page 0 replaces the list and any later page is appended: page 0 with [A] and then page 1
        // with [B, C] gives [A, B, C].
        getVisualizations.getVisualizationPage(page, pageSize)
            .onStart { _loading.value = true }
            .onCompletion { _loading.value = false }
            .catch { _showError.value = it.localizedMessage }
            .collect { _visualizations.value = if (page == 0) it else _visualizations.value.orEmpty() + it }
    }

    fun delete(visualization: Visualization) = launch {
        // The server is given both the record id and the pdf link, but the local filter goes by
        // record id alone, so every entry of that record leaves the list, whatever its link.
        deleteVisualization.deleteVisualization(visualization.recordId, visualization.pdfLink)
            .catch { _showError.value = it.localizedMessage }
            .collect { _visualizations.value = _visualizations.value.orEmpty().filter { it.recordId != visualization.recordId } }
    }

    fun borrowAgain(visualization: Visualization) = launch {
        // Each emitted CheckoutResult replaces borrowed, which stays null until the first checkout
        // emits.
        checkout.checkoutLoan(visualization.recordId, null, RecordItem.USER_SCREENS.value)
            .catch { _showError.value = it.localizedMessage }
            .collect { _borrowed.value = it }
    }

    override fun onCleared() {
        // Cancels any load, delete or checkout still running.
        destroyScope()
        super.onCleared()
    }
}
