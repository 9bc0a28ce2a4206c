package app.ui.common.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * The bookshelf's download size limits in a spinner; the open list marks the chosen one in bold.
 */
class SizeSpinnerAdapter(context: Context, layout: Int, sizes: List<String>) :
    ArrayAdapter<String>(context, layout, sizes) {

    /**
     * -1 matches no position, so no row is bold until selectPosition is called.
     */
    private var selectedPosition = -1

    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast holds only when the layout's root view is a TextView.
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.setTypeface(null, if (position == selectedPosition) Typeface.BOLD else Typeface.NORMAL)
        return view
    }
}
