/*
 * Passes the pending-setting flag unchanged to the repository and keeps no local state.
 */
package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class BooleanWriter(private val repository: VelvitroRepository) {

    fun setSettingPending(pending: Boolean) = repository.setSettingPending(pending)

}
