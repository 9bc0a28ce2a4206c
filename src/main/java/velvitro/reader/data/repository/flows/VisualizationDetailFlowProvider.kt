package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.CheckoutResult

class VisualizationDetailFlowProvider(private val repository: VelvitroRepository) {

    /**
     * issueDate may be null while from is required; the flow may emit null.
     */
    fun checkoutLoan(recordId: String, issueDate: String?, from: String): Flow<CheckoutResult?> =
        repository.checkoutLoan(recordId, issueDate, from)

}
