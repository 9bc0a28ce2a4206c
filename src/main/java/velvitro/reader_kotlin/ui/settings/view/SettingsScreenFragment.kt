/*
 * Shows a switch that keeps the screen powered on and passes each toggle to the view model.
 * onCreateView inflates the binding and keeps its root for getContentView. It then sets the switch
 * from handlePreferences and only afterwards attaches the listener, so setting the starting value
 * sends no notify call. onViewCreated adds the toolbar title on phones.
 */
package velvitro.reader_kotlin.ui.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.databinding2.FragmentSettingsScreenBinding
import app.ui.navigation.SecondaryNavFragment
import app.ui.common.isTablet
import es.velvitro.mirasur.R
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsScreenViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsScreenFragment : SecondaryNavFragment() {

    companion object {
        fun newInstance() = SettingsScreenFragment()
    }

    private lateinit var binding: FragmentSettingsScreenBinding

    private var rootView: View? = null

    private val viewModel by viewModel<SettingsScreenViewModel>()

    // Configurar el listener del switch
    private fun setupSwitchListener() {
        binding.keepScreenSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onPowerChanged(buttonView, isChecked)
        }
    }


    /**
     * Runs for both taps and code changes made after setupSwitchListener, with buttonView ignored,
     * so each change reaches notifyScreenPowerOn.
     */
    private fun onPowerChanged(buttonView: CompoundButton?, isChecked: Boolean) = with(viewModel) {
        notifyScreenPowerOn(isChecked)
    }

 // Cargar y establecer el estado inicial del switch
   private fun loadKeepScreenState() = with(binding) {
       // The initial state is read directly from handlePreferences, not from the view model.
       keepScreenSwitch.isChecked = handlePreferences.isKeepScreenOn()
   }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar title is set once, when the view is created, and only on phones.
        if (!requireContext().isTablet()) {
            val title = requireContext().getString(R.string.SETTINGS_KEEP_SCREEN_POWERED_ON_TITLE)
            applyToolbar(title, true)
        }
    }

    /**
     * Throws if read before onCreateView has set rootView.
     */
    override fun getContentView(): View = rootView!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsScreenBinding.inflate(inflater, container, false)
        rootView = binding.root

        loadKeepScreenState()
        setupSwitchListener()

        // rootView and the switch are ready before the superclass builds the returned view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
