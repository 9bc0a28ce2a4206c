/*
 * List adapter for titles viewed online on top of RecyclerAdapter. Unlike the loan and hold lists,
 * it fills the row's views directly from the Visualization rather than through a view model. Two
 * optional callbacks, set any time before or after binding, receive the row's item when its borrow
 * or delete button is tapped.
 */
package app.core.ui.adapter.visualizations

import androidx.databinding.ViewDataBinding
import app.core.ui.list.adapter.RecyclerAdapter
import app.databinding2.ItemVisualizationBinding
import es.velvitro.mirasur.R
import velvitro.reader.domain.Visualization
import velvitro.reader.utils.ReaderUtils
import velvitro.reader.utils.glide.GlideHelper

/**
 * The titles the patron viewed online; a row's buttons borrow the title again or take it off the
 * list.
 */
class VisualizationAdapter : RecyclerAdapter<Visualization>(R.layout.item_visualization) {

    private var onBorrow: ((Visualization) -> Unit)? = null
    private var onDelete: ((Visualization) -> Unit)? = null

    fun setOnBorrow(listener: (Visualization) -> Unit) {
        onBorrow = listener
    }

    fun setOnDelete(listener: (Visualization) -> Unit) {
        onDelete = listener
    }

    override fun bind(binding: ViewDataBinding, item: Visualization, position: Int) {
        with(binding as ItemVisualizationBinding) {
            visualizationTitle.text = ReaderUtils.stripTrailingBracket(item.title)
            visualizationAuthor.text = ReaderUtils.stripTrailingBracket(item.author)
            // The cover is loaded through GlideHelper with the acsm_thumbnail drawable passed
            // alongside the URL.
            GlideHelper.getInstance().loadImage(item.coverUrl, visualizationCover, R.drawable.acsm_thumbnail, false)
            visualizationBorrow.setOnClickListener { onBorrow?.invoke(item) }
            visualizationDelete.setOnClickListener { onDelete?.invoke(item) }
        }
    }
}
