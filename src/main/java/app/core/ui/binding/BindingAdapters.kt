/*
 * Static helpers that set images, visibility, adapters, animators and dividers on views from
 * data-bound layouts; @JvmStatic lets generated Java binding code call them as plain static
 * methods.
 */
package app.core.ui.binding

import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.data.model.book.icon.BookIcon
import com.bumptech.glide.Glide
import es.velvitro.mirasur.R
import velvitro.reader.utils.widgets.recyclerview.CustomAnimator

/**
 * The binding adapters of the app's data-bound layouts.
 */
object BindingAdapters {

    /** The small mark of a title's format. */
    @JvmStatic
    fun setIconFormat(view: ImageView, format: BookIcon?) {
        // Null leaves the current image; EPUB and PDF get the book mark, AUDIOBOOK the audio mark,
        // and every other format, BOOK included, the video mark.
        if (format == null) return
        view.setImageResource(
            when (format) {
                BookIcon.EPUB, BookIcon.PDF -> R.drawable.i_format_book
                BookIcon.AUDIOBOOK -> R.drawable.i_format_audio
                else -> R.drawable.i_format_video
            }
        )
    }

    /** A cover: its URL, or a drawable's id when the title has none. */
    @JvmStatic
    fun setCover(view: ImageView, cover: Any?) {
        // Glide takes either a URL string or a drawable id here; null leaves the view unchanged.
        if (cover != null) Glide.with(view).load(cover).into(view)
    }

    @JvmStatic
    fun setIconResource(view: ImageView, resource: Int?) {
        // Null or 0 clears the image, which is what BookIcon.BOOK's icon id of 0 yields.
        if (resource != null && resource != 0) view.setImageResource(resource) else view.setImageDrawable(null)
    }

    /** The view visibility the view model gives the button. */
    @JvmStatic
    fun setButtonVisibility(button: Button, visibility: Int?) {
        if (visibility != null) button.visibility = visibility
    }

    @JvmStatic
    fun setAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
    }

    @JvmStatic
    fun setCustomAnimator(recyclerView: RecyclerView, animator: CustomAnimator?) {
        recyclerView.itemAnimator = animator
    }

    @JvmStatic
    fun setDivider(recyclerView: RecyclerView, divider: Drawable?) {
        // Each call adds one more vertical divider decoration, so binding twice draws two.
        if (divider == null) return
        val decoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(divider)
        recyclerView.addItemDecoration(decoration)
    }
}
