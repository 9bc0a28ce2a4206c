package velvitro.reader.domain

/**
 * A record the patron viewed online, with the link it was viewed at.
 */
data class Visualization(
    val recordId: String,
    val title: String,
    val author: String,
    val coverUrl: String,
    val format: String,
    val pdfLink: String,
    val date: Long
)
