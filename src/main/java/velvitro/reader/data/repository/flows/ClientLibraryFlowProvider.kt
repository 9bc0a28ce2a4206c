/*
 * Exposes the repository's client-library flow through a getter, so each access reads the
 * repository property again.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.ClientLibrary

class ClientLibraryFlowProvider(private val repository: VelvitroRepository) {

    val clientLibrary: Flow<ClientLibrary> get() = repository.clientLibrary

}
