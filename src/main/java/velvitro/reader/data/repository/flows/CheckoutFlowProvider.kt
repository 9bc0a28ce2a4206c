package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Loan

class CheckoutFlowProvider(private val repository: VelvitroRepository) {

    /**
     * The flow may emit null, so collectors must handle a loan that does not come back.
     */
    fun deleteHistory(checkoutId: String): Flow<Loan?> {
        return repository.deleteHistory(checkoutId)
    }

}
