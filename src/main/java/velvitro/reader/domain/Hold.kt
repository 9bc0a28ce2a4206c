/*
 * One hold on a record as fourteen read-only values, with no logic of its own; two holds are equal
 * only when every field matches.
 */
package velvitro.reader.domain

data class Hold (
    val id: String,
    val recordId: String,
    val title: String,
    val author: String,
    val coverUrl: String,
    val format: String,
    val parentRecordId: String,
    val available: Boolean,
    val startTime: Long,
    val availableUntilTime: Long,
    val notifiedTime: Long,
    val status: String,
    val specialFormat: String,
    val issueDate: String
)
