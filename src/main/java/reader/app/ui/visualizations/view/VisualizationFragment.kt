/*
 * Lists viewed titles in a paged adapter owned by this fragment. Page requests, borrow-again taps
 * and delete taps from the rows go straight to the view model. Its list, loading, borrowed and
 * error LiveData update the adapter, a spinner, an empty view and toasts. A load starts on each
 * view creation and on each refreshList call.
 */
package reader.app.ui.visualizations.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.core.ui.adapter.visualizations.VisualizationAdapter
import app.databinding2.FragmentVisualizationBinding
import app.ui.navigation.SecondaryNavFragment
import es.velvitro.mirasur.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader.utils.layout.ActivityLinearLayoutManager
import velvitro.reader_kotlin.ui.visualizations.viewmodels.VisualizationViewModel

/**
 * The titles the patron viewed online (More > Viewed titles): a title can be borrowed again or
 * taken off the list.
 */
class VisualizationFragment : SecondaryNavFragment() {

    private val viewModel by viewModel<VisualizationViewModel>()
    private lateinit var binding: FragmentVisualizationBinding
    private val adapter = VisualizationAdapter()

    companion object {
        @JvmStatic
        fun newInstance(): VisualizationFragment = VisualizationFragment()
    }

    override fun getContentView(): View = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVisualizationBinding.inflate(inflater, container, false)
        binding.visualizationRecycler.layoutManager = ActivityLinearLayoutManager(requireContext())
        binding.visualizationRecycler.adapter = adapter
        // The adapter supplies the page number and size for each further page.
        adapter.setOnLoadMore { page, pageSize -> viewModel.loadData(page, pageSize) }
        adapter.setOnBorrow { viewModel.borrowAgain(it) }
        // The tapped row's item is passed to the view model as it is.
        adapter.setOnDelete { viewModel.delete(it) }
        setTitleWithBack(getString(R.string.MORE_VISUALIZATION))
        viewModel.visualizations.observe(viewLifecycleOwner) {
            adapter.setItems(it)
            showEmptyState()
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
            showEmptyState()
        }
        viewModel.borrowed.observe(viewLifecycleOwner) {
            // Any non-null value shows the same fixed confirmation; the value itself is not read,
            // and null is skipped.
            if (it != null) Toast.makeText(requireContext(), R.string.VISUALIZATION_BORROWED, Toast.LENGTH_LONG).show()
        }
        viewModel.showError.observe(viewLifecycleOwner) {
            // A null error is ignored; any other message shows as a long toast.
            if (it != null) Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
        refreshList()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun showEmptyState() {
        // A null loading value counts as not loading, so an empty adapter already shows the empty
        // view before the first loading value arrives; for example, loading false with 3 items
        // keeps it hidden.
        binding.visualizationEmpty.visibility =
            if (viewModel.loading.value != true && adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /** Loads the first page again (MainActivity calls this when the connection returns). */
    fun refreshList() {
        viewModel.loadData()
    }
}
