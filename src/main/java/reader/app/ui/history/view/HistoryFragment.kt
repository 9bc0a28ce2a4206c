/*
 * Shows the loan history through a data-bound layout that reads the view model. The fragment adds
 * the list's layout manager and the back-bar title, and ties the view model's loading flag to a
 * spinner and an empty-state view. Each time the view is created, a load starts through
 * refreshList.
 */
package reader.app.ui.history.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.HistoryBinding
import app.ui.navigation.SecondaryNavFragment
import es.velvitro.mirasur.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader.utils.layout.ActivityLinearLayoutManager
import velvitro.reader_kotlin.ui.history.viewmodels.HistoryViewModel

/**
 * The patron's past loans (More > History), paged; an entry can be hidden.
 */
class HistoryFragment : SecondaryNavFragment() {

    private val viewModel by viewModel<HistoryViewModel>()
    private lateinit var binding: HistoryBinding

    companion object {
        @JvmStatic
        fun newInstance(): HistoryFragment = HistoryFragment()
    }

    override fun getContentView(): View = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HistoryBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData used in the layout's expressions would not update
        // the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.historyRecycler.layoutManager = ActivityLinearLayoutManager(requireContext())
        setTitleWithBack(getString(R.string.MORE_HISTORY))
        viewModel.loading.observe(this) {
            binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
            // The empty view shows only once loading ends with no rows: loading false with 0 items
            // shows it, and loading true hides it while the spinner shows.
            binding.viewSleepingBinding.root.visibility =
                if (!it && viewModel.adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        refreshList()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /** Loads the first page again (MainActivity calls this when the connection returns). */
    fun refreshList() {
        viewModel.loadData()
    }
}
