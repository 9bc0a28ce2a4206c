package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.CheckoutResult

class VisualizationDetailFlowProvider(private val repository: VelvitroRepository) {

    /**
     * resourceId may be null while from is required; the flow may emit null.
     */
    fun getCheckoutResult(recordId: String, resourceId: String?, from: String): Flow<CheckoutResult?> =
        repository.checkoutLoan(recordId, resourceId, from)

}
