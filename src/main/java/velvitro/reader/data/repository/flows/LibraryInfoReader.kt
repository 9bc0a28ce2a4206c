package velvitro.reader.data.repository.flows

import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.ItemsShowMore

/**
 * Reads the library's More menu configuration from the repository, with no caching here.
 */
class LibraryInfoReader(private val repository: VelvitroRepository) {

    /**
     * Which entries of the More menu the library's configuration shows, read anew on each call.
     */
    fun getItemsShowMore(): ItemsShowMore = repository.getItemsShowMore()

}
