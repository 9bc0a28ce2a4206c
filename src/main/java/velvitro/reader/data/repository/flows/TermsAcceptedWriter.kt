/*
 * Records whether the terms were accepted by forwarding the flag to the repository.
 */
package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class TermsAcceptedWriter(private val repository: VelvitroRepository) {

    fun setTermsAccepted(accepted: Boolean) = repository.setTermsAccepted(accepted)

}
