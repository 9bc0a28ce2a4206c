/*
 * Saves a library id by passing the string unchanged to the repository.
 */
package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class StringWriter(private val repository: VelvitroRepository) {

    fun setLibraryId(value: String) = repository.setLibraryId(value)

}
