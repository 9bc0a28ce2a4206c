/*
 * Reads an integer preference by key straight from the repository.
 */
package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class IntReader(private val repository: VelvitroRepository) {

    fun getPreference(key: String): Int = repository.getPreference(key)

}
