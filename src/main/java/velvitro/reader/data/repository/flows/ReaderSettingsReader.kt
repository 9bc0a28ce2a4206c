/*
 * Exposes the repository's reader settings as an AppConfig, reading the repository property on
 * every access.
 */
package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.main.model.network.config.AppConfig

class ReaderSettingsReader(private val repository: VelvitroRepository) {

    val readerSettings: AppConfig get() = repository.readerSettings

}
