/*
 * Posts whether recommendations are shown through the repository and returns the Boolean flow that
 * call produces.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository

class PostShowRecommendationsFlowProvider(private val repository: VelvitroRepository) {

    fun postShowRecommendations(show: Boolean): Flow<Boolean> = repository.postPatronsShowRecommendations(show)

}
