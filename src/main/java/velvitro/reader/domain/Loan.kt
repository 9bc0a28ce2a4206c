package velvitro.reader.domain

/**
 * A past or current loan of the patron; times are epoch milliseconds.
 */
data class Loan(
    val checkoutId: String,
    val recordId: String,
    val title: String,
    val author: String,
    val coverUrl: String,
    val format: String,
    val startTime: Long,
    val endTime: Long
)
