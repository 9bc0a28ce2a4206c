/*
 * Answers whether a preference key exists by asking the repository directly.
 */
package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class BooleanReader(private val repository: VelvitroRepository) {

    fun hasPreference(key: String): Boolean = repository.hasPreference(key)

}
