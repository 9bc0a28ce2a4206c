/*
 * List adapter for past loans built on RecyclerAdapter, which calls bind and then executes pending
 * bindings, so each row shows its new ItemHistoryViewModel at once.
 */
package app.core.ui.adapter.history

import android.view.View
import androidx.databinding.ViewDataBinding
import app.core.ui.list.adapter.RecyclerAdapter
import es.velvitro.mirasur.BR
import es.velvitro.mirasur.R
import velvitro.reader.domain.Loan
import velvitro.reader_kotlin.ui.history.viewmodels.ItemHistoryViewModel

/**
 * The patron's past loans, each row through its ItemHistoryViewModel; the row's options button
 * hides the entry.
 */
class HistoryAdapter : RecyclerAdapter<Loan>(R.layout.item_history) {

    private var onHide: ((Loan) -> Unit)? = null

    fun setOnHide(listener: (Loan) -> Unit) {
        onHide = listener
    }

    override fun bind(binding: ViewDataBinding, item: Loan, position: Int) {
        binding.setVariable(BR.viewModel, ItemHistoryViewModel().apply { bind(item) })
        // onHide is read at tap time, so a listener set after binding still applies; with none
        // set, the tap does nothing.
        binding.root.findViewById<View>(R.id.history_options).setOnClickListener { onHide?.invoke(item) }
    }
}
