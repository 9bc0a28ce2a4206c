/*
 * Posts a locale through the repository and returns its flow, whose library info elements may be
 * null.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.LibraryInfo

class LocaleFlowProvider(private val repository: VelvitroRepository) {

    fun postConfigLocale(locale: String): Flow<LibraryInfo?> = repository.postPatronsConfigLocale(locale)

}
