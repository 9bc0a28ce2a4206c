package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository

class StringFlowProvider(private val repository: VelvitroRepository) {

    /**
     * The flow may emit null when no token is present.
     */
    val token: Flow<String?> get() = repository.getRegistrationUrl()

}
