/*
 * Gamification display settings; only showGamificationSection can be read from outside, yet every
 * field counts in equals.
 */
package velvitro.reader.domain

data class GmfConfig (
    val showGamificationSection: Boolean,
    private val showRanking: Boolean,
    private val showPoints: Boolean,
    private val showBadges: Boolean,
    private val rankingScope: String,
    private val rankingScopeAsEnum: String,
)
