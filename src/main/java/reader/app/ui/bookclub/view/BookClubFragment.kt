package reader.app.ui.bookclub.view

import android.os.Bundle
import android.view.View
import es.velvitro.mirasur.R
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import velvitro.reader.otk.view.OtkWebviewFragment
import velvitro.reader_kotlin.ui.bookclub.viewmodels.BookClubViewModel

/**
 * The library's book club page in the app's web view (More > Book club).
 */
class BookClubFragment : OtkWebviewFragment(), AndroidScopeComponent {

    /**
     * The Koin scope lives and ends with this fragment.
     */
    override val scope: Scope by fragmentScope()

    private val viewModel by viewModel<BookClubViewModel>()

    companion object {
        @JvmStatic
        fun newInstance(): BookClubFragment = BookClubFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyToolbar(getString(R.string.MORE_BOOKCLUB), true)
        // An empty url is skipped, so nothing loads until the view model has a real address.
        viewModel.url.observe(viewLifecycleOwner) { if (it.isNotEmpty()) loadUrlDeferred(it) }
        // Each new view loads the page once. Later calls come through loadBookClub.
        viewModel.loadBookClub()
    }

    /** MainActivity calls this each time the screen is shown; before its view exists, onViewCreated loads. */
    fun loadBookClub() {
        if (view != null) viewModel.loadBookClub()
    }

    /** The connection is back: the page loads again. */
    fun setOnline(online: Boolean) {
        if (online) loadBookClub()
    }
}
