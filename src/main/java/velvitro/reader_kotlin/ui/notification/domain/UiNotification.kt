package velvitro.reader_kotlin.ui.notification.domain

/**
 * A notification as the list shows it; the selection is the screen's own state and takes no part
 * in equality, so a notification is found again after it was deselected.
 */
data class UiNotification(
    val contentId: String,
    val contentTitle: String,
    val description: String,
    val creationDate: Long,
    val unread: Boolean
) {
    /**
     * Declared in the body, so copy() does not carry it: a copy starts unselected.
     */
    var isSelected: Boolean = false

    fun select() {
        isSelected = true
    }

    fun deselect() {
        isSelected = false
    }
}
