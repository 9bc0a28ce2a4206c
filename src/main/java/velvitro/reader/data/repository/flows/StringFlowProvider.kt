package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository

class StringFlowProvider(private val repository: VelvitroRepository) {

    /**
     * The flow may emit null when no registration URL is present.
     */
    val registrationUrl: Flow<String?> get() = repository.getRegistrationUrl()

}
