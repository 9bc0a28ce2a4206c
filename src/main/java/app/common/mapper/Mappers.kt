/*
 * Top-level extension functions, each copying one server response into its domain model. The hold,
 * loan and visualization mappers lift the nested record's id, title, author, cover and format up
 * to the model's own fields. None keeps state or calls anything else.
 */
package app.common.mapper

import velvitro.reader.domain.CheckoutResult
import velvitro.reader.domain.Hold
import velvitro.reader.domain.Loan
import velvitro.reader.domain.Notification
import velvitro.reader.domain.Visualization
import velvitro.reader_kotlin.data.server.response.CheckoutResponse
import velvitro.reader_kotlin.data.server.response.HoldResponse
import velvitro.reader_kotlin.data.server.response.LoanResponse
import velvitro.reader_kotlin.data.server.response.NotificationResponse
import velvitro.reader_kotlin.data.server.response.VisualizationResponse

// From the library server's bodies to the domain models.

fun NotificationResponse.toNotification() = Notification(
    notificationId = id,
    subject = subject,
    content = content,
    dateCreated = dateCreated,
    unread = !read
)

/**
 * A hold also keeps its record's parent id and special format, which the loan and visualization
 * mappers drop.
 */
fun HoldResponse.toHold() = Hold(
    id = id,
    recordId = record.id,
    title = record.title,
    author = record.author,
    coverUrl = record.cover,
    format = record.format,
    parentRecordId = record.parentId,
    available = available,
    startTime = startTime,
    availableUntilTime = availableUntilTime,
    notifiedTime = notifiedTime,
    status = status,
    specialFormat = record.specialFormat,
    issueDate = issueDate
)

/**
 * A loan is identified by its checkout id rather than by an id of its own.
 */
fun LoanResponse.toLoan() = Loan(
    checkoutId = checkoutId,
    recordId = record.id,
    title = record.title,
    author = record.author,
    coverUrl = record.cover,
    format = record.format,
    startTime = startTime,
    endTime = endTime
)

fun VisualizationResponse.toVisualization() = Visualization(
    recordId = record.id,
    title = record.title,
    author = record.author,
    coverUrl = record.cover,
    format = record.format,
    pdfLink = pdfLink,
    date = date
)

/**
 * The checkout body carries the record id at its top level, with no nested record to read.
 */
fun CheckoutResponse.toCheckoutResult() = CheckoutResult(
    checkoutId = checkoutId,
    recordId = recordId,
    startTime = startTime,
    endTime = endTime
)
