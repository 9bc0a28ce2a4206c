package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class IntWriter(private val repository: VelvitroRepository) {

    /**
     * Forwards the size limit in megabytes unchanged, without any range check here.
     */
    fun setStorageLimit(megabytes: Int) = repository.setStorageLimit(megabytes)

}
