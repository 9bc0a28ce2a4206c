package velvitro.reader.domain

/**
 * How to reach the library, as its configuration gives it.
 */
data class ContactInfo(
    val name: String?,
    val address: String?,
    val phone: String?,
    val website: String?,
    val fax: String?
)
