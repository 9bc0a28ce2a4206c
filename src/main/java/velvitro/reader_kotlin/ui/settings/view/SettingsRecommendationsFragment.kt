package velvitro.reader_kotlin.ui.settings.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.databinding2.FragmentSettingsRecommendationsBinding
import app.ui.navigation.SecondaryNavFragment
import app.ui.common.isTablet
import es.velvitro.mirasur.R
import kotlinx.coroutines.flow.collect
import velvitro.reader.main.view.MainView
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsRecommendationsViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsRecommendationsViewModel.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsRecommendationsFragment : SecondaryNavFragment() {

    companion object {
        fun newInstance() = SettingsRecommendationsFragment()
    }

    private lateinit var binding: FragmentSettingsRecommendationsBinding
    private var rootView: View? = null

    private var listener: MainView? = null
    private val viewModel by viewModel<SettingsRecommendationsViewModel>()

    // Observar cambios en las recomendaciones
    private fun observeRecommendations() {
        viewModel.recommendationsChecked.observe(viewLifecycleOwner) { isChecked ->
            onRecommendationsChecked(isChecked)
        }
        viewModel.showRecommendations.observe(viewLifecycleOwner) { isChecked ->
            onShowRecommendations(isChecked)
        }
    }

    private fun onRecommendationsChecked(isChecked: Boolean) {
        // The switch is updated only through runOnHost, so nothing happens when the host is not
        // available.
        runOnHost { updateRecommendationsSwitch(isChecked) }
    }

    // Actualizar el switch de recomendaciones
    private fun updateRecommendationsSwitch(isChecked: Boolean) {
        binding.recommendationsSwitch.isChecked = isChecked
        // The listener is attached after isChecked is set, so the value set in code is not sent
        // back; it is attached again on every emission.
        binding.recommendationsSwitch.setOnCheckedChangeListener { buttonView, isShowRecommendations ->
            onShowRecommendationsChanged(buttonView, isShowRecommendations)
        }
    }

    private fun onShowRecommendationsChanged(buttonView: CompoundButton?, isChecked: Boolean) = with(viewModel) {
        notifyShowRecommendations(isChecked)
    }

    // Refrescar el catálogo
    private fun onShowRecommendations(showRecommendations: Boolean) {
        // Every emission refreshes the catalog, whatever the value of showRecommendations.
        listener?.refreshCatalog()
    }

    // Aplicar el nuevo estado de la vista
    private fun applyViewState(state: ViewState) {
        when (state) {
            is ViewState.Visible -> binding.loadingView.visibility = View.VISIBLE
            is ViewState.Hidden -> binding.loadingView.visibility = View.GONE
            ViewState.Idle -> binding.loadingView.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        if (!requireContext().isTablet()) {
            val title = requireContext().getString(R.string.RECOMMENDATIONS)
            applyToolbar(title, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requested once per view creation, after the observers registered in onCreateView are in
        // place.
        viewModel.requestShowRecommendations()
    }

    override fun getContentView(): View = rootView!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MainView, otherwise this cast throws
        // ClassCastException.
        listener = context as MainView
    }

    // Función principal de creación de la vista
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsRecommendationsBinding.inflate(inflater, container, false)
        rootView = binding.root

        observeRecommendations() // Observa las recomendaciones

        // Observar el estado de la vista utilizando Flow y aplicarlo
        lifecycleScope.launchWhenStarted {
            viewModel.viewState.collect { state ->
                applyViewState(state)
            }
        }

        // rootView must be set before this call because the superclass reads contentView.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
