/*
 * Lists holds in a paged adapter owned by this fragment. The adapter's page requests and cancel
 * taps go straight to the view model through callbacks. The view model's holds, loading and error
 * LiveData flow back into the adapter, a spinner, an empty view and toasts. Each view creation,
 * and each refreshList call, starts a fresh load.
 */
package reader.app.ui.holds.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.core.ui.adapter.holds.HoldsAdapter
import app.databinding2.FragmentHoldsBinding
import app.ui.navigation.SecondaryNavFragment
import es.velvitro.mirasur.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader.utils.layout.ActivityLinearLayoutManager
import velvitro.reader_kotlin.ui.holds.viewmodels.HoldsViewModel

/**
 * The patron's holds (More > Holds), with each one's place in the queue; a hold can be cancelled.
 */
class HoldsFragment : SecondaryNavFragment() {

    private val viewModel by viewModel<HoldsViewModel>()
    private lateinit var binding: FragmentHoldsBinding
    private val adapter = HoldsAdapter()

    companion object {
        @JvmStatic
        fun newInstance(): HoldsFragment = HoldsFragment()
    }

    override fun getContentView(): View = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHoldsBinding.inflate(inflater, container, false)
        binding.holdsRecycler.layoutManager = ActivityLinearLayoutManager(requireContext())
        binding.holdsRecycler.adapter = adapter
        // The adapter picks the page number and size; the fragment only forwards them.
        adapter.setOnLoadMore { page, pageSize -> viewModel.loadData(page, pageSize) }
        adapter.setOnCancel { viewModel.cancel(it) }
        setTitleWithBack(getString(R.string.MORE_HOLD))
        // Both the list and the loading observers check the empty view again, since either change
        // can flip it.
        viewModel.holds.observe(viewLifecycleOwner) {
            adapter.setItems(it)
            showEmptyState()
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
            showEmptyState()
        }
        viewModel.showError.observe(viewLifecycleOwner) {
            // A null error is ignored; any other message shows as a long toast.
            if (it != null) Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
        refreshList()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun showEmptyState() {
        // loading.value != true counts an unset (null) flag as not loading, so with no value yet
        // and 0 items the empty view shows.
        binding.holdsEmpty.visibility =
            if (viewModel.loading.value != true && adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /** Loads the first page again (MainActivity calls this when the connection returns). */
    fun refreshList() {
        viewModel.loadData()
    }
}
