package reader.app.ui.help.view

import android.os.Bundle
import android.view.View
import app.reader.otk.model.type.OtkViewType
import es.velvitro.mirasur.R
import velvitro.reader.otk.view.OtkWebviewFragment

/**
 * The library's help page (its "help" link) in the app's web view (More > Help).
 */
class HelpFragment : OtkWebviewFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): HelpFragment = HelpFragment().apply {
            // The view type travels as its ordinal, so it depends on the order of OtkViewType's
            // constants.
            arguments = Bundle().apply { putInt("viewtype_fragment", OtkViewType.HELP.ordinal) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyToolbar(getString(R.string.MORE_HELP), true)
        applyInitialViewType()
    }

    /** The connection is back: the page loads again. */
    fun setOnline(online: Boolean) {
        // Before the view exists there is nothing to reload. onViewCreated does the first load.
        if (online && view != null) applyInitialViewType()
    }
}
