package velvitro.reader.domain

/**
 * The loan a checkout made; times are epoch milliseconds.
 */
data class CheckoutResult(
    val checkoutId: String,
    val recordId: String,
    val startTime: Long,
    val endTime: Long
)
