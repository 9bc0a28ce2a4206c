/*
 * Per-item Int values plus a NotificationPreference; callers can reassign showSettings,
 * showIntroduction and showHold, which changes hashCode, so don't mutate an instance while it sits
 * in a hash-based collection.
 */
package velvitro.reader.domain

data class ItemsShowMore (
    val showHistory: Int,
    private var showLists: Int,
    val showVisualization: Int,
    val showBookclub: Int,
    val showStatistics: Int,
    val showHelp: Int,
    var showSettings: Int,
    val showPurchaseSuggestion: Int,
    var showIntroduction: Int,
    var showHold: Int,
    val showOnBoarding: Int,
    val showChallenges: Int,
    val showGamification: Int,
    val showSupport: Int,
    private var showRecommended: Int,
    private val showNotification: NotificationPreference
)
