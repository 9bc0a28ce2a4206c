/*
 * Keeps the screen's callbacks and the selection mode, while the selection itself lives on each
 * UiNotification and selectedItems derives it by filtering. bind gives every row both its
 * notification and the adapter, so the row layout can reach these methods. The adapter turns taps
 * into toggles or callbacks, and the screen decides what deleting or dismissing means.
 */
package velvitro.reader_kotlin.ui.notification.adapter

import androidx.databinding.ViewDataBinding
import app.core.ui.list.adapter.RecyclerAdapter
import es.velvitro.mirasur.BR
import es.velvitro.mirasur.R
import velvitro.reader_kotlin.ui.notification.domain.UiNotification

/**
 * The notification list. A tap opens the notification, or in selection mode selects it; a long
 * tap asks to delete it.
 */
class NotificationAdapter : RecyclerAdapter<UiNotification>(R.layout.notification_list_item_layout) {

    private var onItemClick: ((UiNotification?) -> Unit)? = null
    private var onDeleteSelected: ((List<UiNotification>) -> Unit)? = null
    private var onDeleteItem: ((UiNotification) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private var onSelectableChanged: ((Boolean) -> Unit)? = null

    var selectable = false
        private set
    var hidden = false
        private set

    val selectedItems: List<UiNotification>
        get() = items.filter { it.isSelected }

    fun setOnItemClick(listener: (UiNotification?) -> Unit) {
        onItemClick = listener
    }

    fun setOnDeleteSelected(listener: (List<UiNotification>) -> Unit) {
        onDeleteSelected = listener
    }

    fun setOnDeleteItem(listener: (UiNotification) -> Unit) {
        onDeleteItem = listener
    }

    fun setOnDismiss(listener: () -> Unit) {
        onDismiss = listener
    }

    fun setOnSelectableChanged(listener: (Boolean) -> Unit) {
        onSelectableChanged = listener
    }

    /** Leaving the screen ends the selection mode. */
    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
        // Showing the screen again does not bring the mode back.
        if (hidden && selectable) setSelectable(false)
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        // Leaving the mode clears every selection; notifyDataSetChanged then rebinds all rows so
        // they reflect the mode, and the screen is told last.
        if (!selectable) items.forEach { it.deselect() }
        notifyDataSetChanged()
        onSelectableChanged?.invoke(selectable)
    }

    /**
     * Changes the items only: the mode stays as it is and onSelectableChanged is not called.
     */
    fun setAllSelected(selected: Boolean) {
        items.forEach { if (selected) it.select() else it.deselect() }
        notifyDataSetChanged()
    }

    fun onItemClicked(item: UiNotification) {
        if (selectable) {
            if (item.isSelected) item.deselect() else item.select()
            // Only the toggled row is rebound, located by its index in items.
            notifyItemChanged(items.indexOf(item))
        } else {
            onItemClick?.invoke(item)
        }
    }

    fun onItemLongClicked(item: UiNotification): Boolean {
        onDeleteItem?.invoke(item)
        // Returning true marks the long tap as handled.
        return true
    }

    fun deleteSelected() {
        onDeleteSelected?.invoke(selectedItems)
    }

    fun dismiss() {
        onDismiss?.invoke()
    }

    override fun bind(binding: ViewDataBinding, item: UiNotification, position: Int) {
        binding.setVariable(BR.notification, item)
        binding.setVariable(BR.adapter, this)
    }
}
