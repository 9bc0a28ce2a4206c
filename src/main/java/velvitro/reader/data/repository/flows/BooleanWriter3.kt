package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class BooleanWriter3(private val repository: VelvitroRepository) {

    /**
     * Forwards the flag to the repository unchanged.
     */
    fun setFirstRun(value: Boolean) = repository.setSyncEnabled(value)

}
