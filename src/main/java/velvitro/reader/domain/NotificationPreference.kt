package velvitro.reader.domain

/**
 * Visibility of the notifications row of the More menu and of its unread badge.
 */
data class NotificationPreference(
    val showNotification: Int,
    val showBadge: Int
)
