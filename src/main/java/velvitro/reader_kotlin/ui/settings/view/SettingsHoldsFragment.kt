package velvitro.reader_kotlin.ui.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.databinding2.FragmentSettingsHoldsBinding
import app.ui.navigation.SecondaryNavFragment
import app.ui.common.isTablet
import es.velvitro.mirasur.R
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsHoldsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Settings screen for the auto-accept holds switch; the switch state comes from the view model and
 * each toggle is passed back to it.
 */
class SettingsHoldsFragment : SecondaryNavFragment() {

    companion object {
        fun newInstance() = SettingsHoldsFragment()
    }

    private lateinit var binding: FragmentSettingsHoldsBinding
    private var rootView: View? = null

    private val viewModel by viewModel<SettingsHoldsViewModel>()

    // Configurar el listener del switch
    private fun setupSwitchListener() {
        // Every change to the switch is reported, including changes made in code by updateSwitch,
        // so an observed value is also passed back to the view model.
        binding.holdsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChanged(buttonView, isChecked)
        }
    }

    private fun onSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        viewModel.notifyAutoAcceptHolds(isChecked)
    }

    // Observar cambios del switch
    private fun observeHoldChecked() {
        viewModel.holdChecked.observe(viewLifecycleOwner) { isChecked ->
            updateSwitch(isChecked)
        }
    }

    // Actualizar el switch
    private fun updateSwitch(isChecked: Boolean) {
        binding.holdsSwitch.isChecked = isChecked
    }

    override fun onResume() {
        super.onResume()
        // The toolbar title is set here only on phones; a tablet shows the page beside the menu.
        if (!requireContext().isTablet()) {
            val title = requireContext().getString(R.string.HOLDS)
            applyToolbar(title, true)
        }
        // Runs on every resume, so the switch is refreshed each time the screen comes back to the
        // front.
        viewModel.requestAutoAcceptHolds()
    }

    override fun getContentView(): View = rootView!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsHoldsBinding.inflate(inflater, container, false)
        rootView = binding.root

        setupSwitchListener()
        observeHoldChecked()

        // The superclass builds the returned view and is expected to read contentView, so
        // rootView must be set before this call.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
