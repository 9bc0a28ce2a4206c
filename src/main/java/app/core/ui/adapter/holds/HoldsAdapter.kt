/*
 * List adapter for holds on top of RecyclerAdapter: bind gives each row a new ItemHoldViewModel
 * bound to the hold and its position, and wires the row's delete button.
 */
package app.core.ui.adapter.holds

import androidx.databinding.ViewDataBinding
import app.core.ui.list.adapter.RecyclerAdapter
import app.databinding2.ItemHoldBinding
import es.velvitro.mirasur.BR
import es.velvitro.mirasur.R
import velvitro.reader.domain.Hold
import velvitro.reader_kotlin.ui.holds.viewmodels.ItemHoldViewModel

/**
 * The patron's holds, each row through its ItemHoldViewModel; the row's button cancels the hold.
 */
class HoldsAdapter : RecyclerAdapter<Hold>(R.layout.item_hold) {

    private var onCancel: ((Hold) -> Unit)? = null

    fun setOnCancel(listener: (Hold) -> Unit) {
        onCancel = listener
    }

    override fun bind(binding: ViewDataBinding, item: Hold, position: Int) {
        // The cancel click looks up onCancel only when tapped, so with no listener set it does
        // nothing.
        binding.setVariable(BR.viewModel, ItemHoldViewModel().apply { bind(item, position) })
        (binding as ItemHoldBinding).buttonDelete.setOnClickListener { onCancel?.invoke(item) }
    }
}
