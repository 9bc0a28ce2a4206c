package app.core.ui.adapter.history

import androidx.databinding.ViewDataBinding
import app.core.ui.list.adapter.RecyclerAdapter
import es.velvitro.mirasur.BR
import es.velvitro.mirasur.R
import velvitro.reader.domain.Loan
import velvitro.reader_kotlin.ui.history.viewmodels.ItemHistoryViewModel

/**
 * The patron's past loans, each row through its ItemHistoryViewModel.
 */
class HistoryAdapter : RecyclerAdapter<Loan>(R.layout.item_history) {

    override fun bind(binding: ViewDataBinding, item: Loan, position: Int) {
        binding.setVariable(BR.viewModel, ItemHistoryViewModel().apply { bind(item) })
    }
}
