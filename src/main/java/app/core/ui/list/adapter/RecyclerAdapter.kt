package app.core.ui.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView

/**
 * A paged list of items, each shown through the data-bound layout [layoutId]. Reaching the last
 * item of a full page asks for the next one.
 */
abstract class RecyclerAdapter<T>(private val layoutId: Int) :
    RecyclerView.Adapter<RecyclerAdapter.BindingHolder>() {

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Code that changes this list directly must make its own notify call.
     */
    val items: MutableList<T> = mutableListOf()

    private var onLoadMore: ((page: Int, pageSize: Int) -> Unit)? = null
    private var lastPage = 0
    /**
     * Cleared when a page is requested and set again only by addItems or setItems, so the last row
     * asks once per page.
     */
    private var hasMore = false

    fun setOnLoadMore(listener: (page: Int, pageSize: Int) -> Unit) {
        onLoadMore = listener
    }

    /** Page 0 replaces the list; a later page is appended. */
    fun addItems(page: Int, list: List<T>) {
        if (page == 0) items.clear()
        items.addAll(list)
        lastPage = page
        // A page shorter than PAGE_SIZE is taken as the last one.
        hasMore = list.size >= PaginationRecyclerView.PAGE_SIZE
        notifyDataSetChanged()
    }

    /** The whole list loaded so far, page after page: a full last page means there may be more. */
    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        // Index of the last page held: 2 × PAGE_SIZE items give page 1, and an empty list gives
        // page 0.
        lastPage = (list.size - 1).coerceAtLeast(0) / PaginationRecyclerView.PAGE_SIZE
        // An exact multiple of PAGE_SIZE may hide a further page. An empty list never asks for
        // more.
        hasMore = list.isNotEmpty() && list.size % PaginationRecyclerView.PAGE_SIZE == 0
        notifyDataSetChanged()
    }

    fun removeItem(item: T) {
        // Found by equals: only the first match is removed, and an absent item is ignored.
        val position = items.indexOf(item)
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
        BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        bind(holder.binding, items[position], position)
        holder.binding.executePendingBindings()
        // Only binding the last row triggers the next page, and only once until new items arrive.
        if (hasMore && position == items.size - 1) {
            hasMore = false
            onLoadMore?.invoke(lastPage + 1, PaginationRecyclerView.PAGE_SIZE)
        }
    }

    protected abstract fun bind(binding: ViewDataBinding, item: T, position: Int)
}
