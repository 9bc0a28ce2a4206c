/*
 * Passes a settings-mode value to the repository's store call and hands back the Boolean flow it
 * produces.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository

class BooleanFlowProvider(private val repository: VelvitroRepository) {

    fun storeSettingsMode(enabled: Boolean): Flow<Boolean> {
        return repository.storeSettingsMode(enabled)
    }

}
