/*
 * Copies the five fields between the two notification types by position, so the order of each
 * constructor's parameters is what pairs them. The flag passes through as unread in both
 * directions, and a mapped UiNotification starts unselected.
 */
package velvitro.reader_kotlin.mappers

import velvitro.reader.domain.Notification
import velvitro.reader_kotlin.ui.notification.domain.UiNotification

/**
 * Converts between the repository's notification and the one the list shows.
 */
object NotificationMapper {

    fun toUiNotification(notification: Notification): UiNotification = UiNotification(
        notification.notificationId,
        notification.subject,
        notification.content,
        notification.dateCreated,
        notification.unread
    )

    fun toNotification(notification: UiNotification): Notification = Notification(
        notification.contentId,
        notification.contentTitle,
        notification.description,
        notification.creationDate,
        notification.unread
    )
}
