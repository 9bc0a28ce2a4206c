/*
 * Exposes the repository's configuration typed as nullable SessionData, read again on every
 * access.
 */
package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.SessionData

class SessionDataReader(private val repository: VelvitroRepository) {

    val sessionData: SessionData? get() = repository.configuration

}
