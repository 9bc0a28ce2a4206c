package velvitro.reader_kotlin.ui.settings.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.databinding2.FragmentSettingsModeBinding
import app.ui.navigation.SecondaryNavFragment
import app.ui.common.isTablet
import es.velvitro.mirasur.R
import kotlinx.coroutines.flow.collect
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsModeViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsModeViewModel.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsModeFragment : SecondaryNavFragment() {

    companion object {
        fun newInstance() = SettingsModeFragment()
    }

    private lateinit var binding: FragmentSettingsModeBinding
    private var rootView: View? = null

    private val viewModel by viewModel<SettingsModeViewModel>()

    // Observar el estado 'isEnable' para actualizar el switch
    private fun observeEnable() {
        // Each emitted value sets the switch and then attaches its listener again.
        viewModel.isEnable.observe(viewLifecycleOwner) { isEnable ->
            updateSwitch(isEnable)
        }
    }

    // Actualizar el estado del switch basado en 'isEnable'
    private fun updateSwitch(isEnable: Boolean) = with(binding) {
        modeSwitch.isChecked = isEnable
        // The listener is set after isChecked, so the change made in code is not seen by it;
        // onModeChanged also filters on isPressed.
        modeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onModeChanged(buttonView, isChecked)
        }
    }

    // Manejar cambios en el estado del switch
    private fun onModeChanged(buttonView: CompoundButton?, isChecked: Boolean) = with(viewModel) {
        // Only a change the user makes by pressing the switch is sent; changes made in code are
        // ignored.
        if (buttonView?.isPressed == true) { // Asegurarse de que el cambio fue por interacción del usuario
            notifyChangeMode(isChecked)
        }
    }

    private fun loadStatusMode() = with(viewModel) {
        getStatusMode()
    }

        /**
         * Loading shows the loading view and Loaded hides it; the when covers both cases.
         */
        private fun applyViewState(state: ViewState) {
            when (state) {
                ViewState.Loading -> binding.loadingView.visibility = View.VISIBLE
                is ViewState.Loaded -> binding.loadingView.visibility = View.GONE
            }
        }

    // Sets the toolbar title on phones
    override fun onResume() {
        super.onResume()
        if (!requireContext().isTablet()) {
            val title = requireContext().getString(R.string.STRING_SETTINGS_MODE_TITLE)
            applyToolbar(title, true)
        }
    }

    override fun getContentView(): View = rootView!!

    // Cargar el modo cuando el fragmento se adjunta
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The mode is requested in onAttach, before any view exists; the result reaches the screen
        // through observers registered in onCreateView.
        loadStatusMode()
    }

    // Crear la vista
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first binding, its root view and its observers are kept for the fragment's whole
        // life; later calls return that root.
        if (rootView == null) {
            binding = FragmentSettingsModeBinding.inflate(inflater, container, false)
            rootView = binding.root

            // Recolectar el estado de la vista usando ViewState
            lifecycleScope.launchWhenStarted {
                viewModel.viewState.collect { state ->
                    applyViewState(state)
                }
            }

            observeEnable() // Observar cambios en el switch

        }

        // Returned directly, unlike the other settings screens, which return super.onCreateView.
        return rootView
    }

}
