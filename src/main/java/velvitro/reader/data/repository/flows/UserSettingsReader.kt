/*
 * Exposes the repository's configuration as nullable AccountStatus, reading it again on every
 * access.
 */
package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.AccountStatus

class UserSettingsReader(private val repository: VelvitroRepository) {

    val configuration: AccountStatus? get() = repository.configuration

}
