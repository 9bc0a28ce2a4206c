/*
 * Stores an integer preference under a key by forwarding both to the repository.
 */
package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class IntPreferenceWriter(private val repository: VelvitroRepository) {

    fun setPreference(key: String, value: Int) = repository.setPreference(key,value)

}
