package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository

class IntWriter(private val repository: VelvitroRepository) {

    /**
     * Forwards the page index unchanged, without any range check here.
     */
    fun setPageIndex(page: Int) = repository.setStorageLimit(page)

}
