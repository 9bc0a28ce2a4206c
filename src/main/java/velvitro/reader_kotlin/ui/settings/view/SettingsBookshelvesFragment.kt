/*
 * Shows the bookshelf download settings: one of three download modes chosen with radio buttons, a
 * size limit chosen from a spinner, and a Wi-Fi-only switch. onCreateView inflates the binding,
 * fills the spinner from the view model's size list, attaches listeners, and then observes the
 * view model's LiveData. Those observers push the stored mode, size and switch state back into the
 * widgets. User actions go the other way, as calls into SettingsBookshelvesViewModel. On phones
 * the toolbar title is set both when the view is created and on each resume.
 */
package velvitro.reader_kotlin.ui.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import app.databinding2.FragmentSettingsBookshelvesBinding
import app.reminder.SyncMode
import app.ui.common.adapters.SizeSpinnerAdapter
import app.ui.common.isTablet
import app.ui.navigation.SecondaryNavFragment
import es.velvitro.mirasur.R
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsBookshelvesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsBookshelvesFragment : SecondaryNavFragment(), View.OnClickListener {

    private lateinit var binding: FragmentSettingsBookshelvesBinding
    /**
     * Set in onCreateView and returned by getContentView; until then it is null, so an earlier
     * getContentView call throws.
     */
    private var rootView: View? = null
    /**
     * Built in setupSpinner, which runs before observeViewModel so the position observer never
     * reads it uninitialised.
     */
    private lateinit var adapter: SizeSpinnerAdapter

    private val viewModel: SettingsBookshelvesViewModel by viewModel()

    override fun onResume() {
        super.onResume()
        if (!requireContext().isTablet()) {
            applyToolbar(requireContext().getString(R.string.BOOKSHELVES), true)
        }
        viewModel.notifyOnResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!requireContext().isTablet()) {
            applyToolbar(requireContext().getString(R.string.BOOKSHELVES), true)
        }
    }

    override fun getContentView(): View {
        return rootView!!
    }

    override fun onClick(v: View) {
        // A row container and its radio button share a branch, so tapping either gives the same
        // result; exactly one of the three radios is checked by hand before the view model is
        // told.
        when (v.id) {
            R.id.container_size_download, R.id.check_select_size_download -> {
                binding.radioAlwaysDownload.isChecked = false
                binding.radioSelectSizeDownload.isChecked = true
                binding.radioNeverDownload.isChecked = false
                viewModel.notifySelectSizeDownload()
            }
            R.id.container_always_download, R.id.check_always_download -> {
                binding.radioAlwaysDownload.isChecked = true
                binding.radioSelectSizeDownload.isChecked = false
                binding.radioNeverDownload.isChecked = false
                viewModel.setAlwaysDownload()
            }
            R.id.container_never_download, R.id.check_never_download -> {
                binding.radioAlwaysDownload.isChecked = false
                binding.radioSelectSizeDownload.isChecked = false
                binding.radioNeverDownload.isChecked = true
                viewModel.notifyNeverDownload()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsBookshelvesBinding.inflate(inflater, container, false)
        rootView = binding.root
        // setupSpinner must run before observeViewModel, because the position and spinner
        // observers use the adapter and the size list behind it.
        setupSpinner()
        setupListeners()
        observeViewModel()
        // rootView is already set here, so a getContentView call made from the base class finds
        // it.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun observeViewModel() {
        // Maps the stored SyncMode onto its radio button.
        viewModel.status.observe(viewLifecycleOwner) {data ->
            when (data) {
                SyncMode.ALWAYS -> {
                    binding.radioAlwaysDownload.isChecked = true
                }
                SyncMode.BY_SIZE -> {
                    binding.radioSelectSizeDownload.isChecked = true
                }
                SyncMode.NEVER -> {
                    binding.radioNeverDownload.isChecked = true
                }
            }
        }
        viewModel.position.observe(viewLifecycleOwner) { position ->
            adapter.selectPosition(adapter.getPosition(position))
        }
        viewModel.spinnerValue.observe(viewLifecycleOwner) { megabytes ->
            val elements = viewModel.sizeList
            // Matches by text, so 100 becomes "100"; a value missing from sizeList gives index -1.
            binding.spinnerSelectSizeDownload.setSelection(elements.indexOf(megabytes.toString()))
        }
        viewModel.onlywifi.observe(viewLifecycleOwner) {
            binding.switchDownloadAlwaysWifi.isChecked = it
        }

    }

    private fun setupSpinner() {
        // The !! throws if the fragment has no context; this runs from onCreateView, where one is
        // attached.
        adapter = context?.let { SizeSpinnerAdapter(it, R.layout.spinner_view_text_item_with_padding, viewModel.sizeList) }!!
        binding.spinnerSelectSizeDownload.adapter = adapter
    }


    private fun setupListeners() {
        binding.spinnerSelectSizeDownload.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // Items are megabyte strings: item "50" sends 50 to the view model and is
                // formatted into the label text, while a non-numeric item would make toInt throw.
                viewModel.selectSizeDownload(adapterView.getItemAtPosition(pos).toString().toInt())
                binding.tvLabelSpinnerSelectSizeDownload.text = String.format(getString(R.string.STRING_SETTINGS_SELECT_SIZE_DOWNLOAD_LABEL), adapterView.getItemAtPosition(pos) as String)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Falls back to the first size in the list.
                binding.spinnerSelectSizeDownload.setSelection(0)
            }
        }

        binding.switchDownloadAlwaysWifi.setOnCheckedChangeListener { _, isChecked ->
            viewModel.notifyWifiSwitchChanged(isChecked)
        }

        // The containers and the radios all route to onClick, with this fragment as their one
        // listener.
        binding.containerNeverDownload.setOnClickListener(this)
        binding.containerAlwaysDownload.setOnClickListener(this)
        binding.containerSizeDownload.setOnClickListener(this)

        binding.radioAlwaysDownload.setOnClickListener(this)
        binding.radioSelectSizeDownload.setOnClickListener(this)
        binding.radioNeverDownload.setOnClickListener(this)

    }

    companion object {
        /**
         * Factory used by SettingsFragment to open this screen.
         */
        fun createFragment(): SettingsBookshelvesFragment = SettingsBookshelvesFragment()
    }
}
