/*
 * Form question with its list of response options; private fields still take part in the generated
 * equals and hashCode.
 */
package velvitro.reader.domain

data class FormQuestionDTO (
    private var id: Int,
    private val order: Int,
    private val type: String,
    private val title: String,
    private val description: String,
    private val formResponseDTOList: List<FormResponseDTO>
)
