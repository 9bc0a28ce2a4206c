/*
 * One notification's id, subject, content, creation time and unread flag as immutable values.
 */
package velvitro.reader.domain

data class Notification (
    val notificationId: String,
    val subject: String,
    val content: String,
    val dateCreated: Long,
    val unread: Boolean
)
