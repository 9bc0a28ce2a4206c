/*
 * Forwards an auto-accept-holds switch straight to the repository and returns whatever that call
 * returns.
 */
package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class AutoAcceptHoldsWriter(private val repository: VelvitroRepository) {

    fun setAutoAcceptHoldsEnabled(enabled: Boolean) = repository.setAutoAcceptHoldsEnabled(enabled)

}
