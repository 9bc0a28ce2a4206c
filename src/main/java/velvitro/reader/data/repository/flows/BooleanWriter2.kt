package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class BooleanWriter2(private val repository: VelvitroRepository) {

    /**
     * Forwards the flag to the repository unchanged.
     */
    fun setDarkMode(enabled: Boolean) = repository.setTermsAccepted(enabled)

}
