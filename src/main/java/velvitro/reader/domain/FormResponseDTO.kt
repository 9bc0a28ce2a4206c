/*
 * One response option with its order, text and selected state; equality compares all five fields.
 */
package velvitro.reader.domain

data class FormResponseDTO (
    private var id: Int,
    private val order: Int,
    private val uuid: String,
    private val text: String,
    private val selected: Boolean,
)
