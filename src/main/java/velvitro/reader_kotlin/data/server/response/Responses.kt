/*
 * Plain data classes for the server's answers. Each property has a default (an empty string, zero,
 * false, an empty list or an empty RecordSummary), so every class can be built with no arguments
 * and an absent field reads as that default. Holds, loans and visualizations each nest a
 * RecordSummary for their title instead of repeating its fields.
 */
package velvitro.reader_kotlin.data.server.response

/**
 * Bodies the library server answers with (the patron's notifications, holds, loans,
 * visualizations and checkouts); app.common.mapper turns them into the domain models. Times are
 * epoch milliseconds.
 */
data class RecordSummary(
    val id: String = "",
    val title: String = "",
    val author: String = "",
    val cover: String = "",
    val format: String = "",
    val parentId: String = "",
    val specialFormat: String = ""
)

data class NotificationResponse(
    val id: String = "",
    val subject: String = "",
    val content: String = "",
    val dateCreated: Long = 0,
    val read: Boolean = false
)

data class HoldResponse(
    val id: String = "",
    val record: RecordSummary = RecordSummary(),
    val available: Boolean = false,
    val startTime: Long = 0,
    val availableUntilTime: Long = 0,
    val notifiedTime: Long = 0,
    val status: String = "",
    val issueDate: String = ""
)

data class LoanResponse(
    val checkoutId: String = "",
    val record: RecordSummary = RecordSummary(),
    val startTime: Long = 0,
    val endTime: Long = 0
)

data class VisualizationResponse(
    val record: RecordSummary = RecordSummary(),
    val pdfLink: String = "",
    val date: Long = 0
)

/**
 * A page of visualizations: the entries of this page, with total carried beside them.
 */
data class VisualizationPage(
    val items: List<VisualizationResponse> = emptyList(),
    val total: Int = 0
)

data class CheckoutResponse(
    val checkoutId: String = "",
    val recordId: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0
)
