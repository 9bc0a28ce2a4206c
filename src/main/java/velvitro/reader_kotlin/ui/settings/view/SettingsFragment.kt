/*
 * Shows the settings menu, a list of rows with an about text, and opens the screen behind the
 * tapped row. On tablets in portrait the chosen screen is placed in settingContainer beside the
 * list and the tapped row is highlighted. Elsewhere it is pushed with showSecondary. Holds,
 * recommendations and the language dialog first need a network connection and show an error
 * otherwise. The highlighted row's id is kept across state saves, and on restore or when shown
 * again the list reselects that row or falls back to bookshelves.
 */
package velvitro.reader_kotlin.ui.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding2.FragmentSettingsBinding
import app.ui.common.isLandscape
import app.ui.common.isTablet
import app.ui.navigation.SecondaryNavFragment
import app.ui.views.dialogs.language.LanguageDialog
import es.velvitro.mirasur.R
import velvitro.reader.utils.network.NetworkUtils
import velvitro.reader.utils.widgets.ItemRowWithIcon

class SettingsFragment : SecondaryNavFragment(), View.OnClickListener {

    private var rootView: View? = null
    /**
     * Highlighted row in the tablet-portrait layout; its view id is what gets saved under
     * "ItemDefault".
     */
    private var selectedRow: ItemRowWithIcon? = null
    /**
     * Set from resources in onCreateView and reapplied to the toolbar whenever the list comes back
     * into view.
     */
    private var title = ""
    private lateinit var binding: FragmentSettingsBinding

    fun bindVersionText() {
        val version = String.format(getString(R.string.STRING_ABOUT_LABEL_VELVITRO_VERSION), "4.1.5")
        // trimIndent strips the shared leading indent, so the four parts become four lines with no
        // leading spaces.
        binding.aboutVelvitro.text = """
            $version
            ${getString(R.string.STRING_ABOUT_LABEL_VELVITRO_TECHNOLOGY)}
            ${getString(R.string.STRING_ABOUT_LABEL_VELVITRO_VERSION_YEAR)}
            ${getString(R.string.STRING_ABOUT_LABEL_VELVITRO_ALL_RIGHTS)}
            """.trimIndent()
        // The row shows only when the first literal contains the second; with these two literals
        // it stays hidden.
        binding.itemRowMode.visibility = if ("brandapp".contains("internaltest")) View.VISIBLE else View.GONE
    }

    fun setupRowListeners() {
        binding.itemRowBookshelves.setOnClickListener(this)
        binding.itemRowHold.setOnClickListener(this)
        binding.itemRowScreen.setOnClickListener(this)
        binding.itemRowMode.setOnClickListener(this)
        binding.itemRowLanguage.setOnClickListener(this)
        binding.itemRecommendation.setOnClickListener(this)
    }

    private fun replaceFragment(fragment: Fragment) {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.settingContainer, fragment, fragment.tag)
        transaction.commit()
        // Runs the commit at once instead of leaving it queued, so the new child is attached when
        // this returns.
        parentFragmentManager.executePendingTransactions()
    }

    private fun openBookshelvesSettings() {
        // A tablet in portrait shows the detail next to the list; phones and tablets in landscape
        // use showSecondary, keyed by the class name.
        if(requireContext().isTablet() && !requireContext().isLandscape()) {
            replaceFragment(SettingsBookshelvesFragment.createFragment())
        } else {
            showSecondary(SettingsBookshelvesFragment.createFragment(),SettingsBookshelvesFragment::class.java.name)
        }
    }

    private fun openHoldSettings() {
        if (!NetworkUtils.isConnected()) {
            showError(R.string.ERROR_NO_INTERNET_CONNECTION)
        } else {
            if (requireContext().isTablet() && !requireContext().isLandscape()) {
                replaceFragment(SettingsHoldsFragment.newInstance())
            } else {
                showSecondary(SettingsHoldsFragment.newInstance(), SettingsHoldsFragment::class.java.name)
            }
        }
    }

    private fun openRecommendationSettings() {
        if (!NetworkUtils.isConnected()) {
            showError(R.string.ERROR_NO_INTERNET_CONNECTION)
        } else {
            if (requireContext().isTablet() && !requireContext().isLandscape()) {
                replaceFragment(SettingsRecommendationsFragment.newInstance())
            } else {
                showSecondary(SettingsRecommendationsFragment.newInstance(), SettingsRecommendationsFragment::class.java.name)
            }
        }
    }

    private fun openScreenSettings() {
        if (requireContext().isTablet() && !requireContext().isLandscape()) {
            replaceFragment(SettingsScreenFragment.newInstance())
        } else {
            showSecondary(SettingsScreenFragment.newInstance(), SettingsScreenFragment::class.java.name)
        }
    }

    private fun openModeSettings() {
        if (requireContext().isTablet() && !requireContext().isLandscape()) {
            replaceFragment(SettingsModeFragment.newInstance())
        } else {
            showSecondary(SettingsModeFragment.newInstance(), SettingsModeFragment::class.java.name)
        }
    }

    private fun openLanguageDialog() {
        if (!NetworkUtils.isConnected()) {
            showError(R.string.ERROR_NO_INTERNET_CONNECTION)
        } else {
            val languageDialog = LanguageDialog()
            // init is given the host activity before show is called.
            languageDialog.init(activity)
            languageDialog.show()
        }
    }

    private fun onRowSelected(id: Int?) {
        // A null id, from a null view, does nothing, and ids with no branch are ignored.
        if (id != null) {
            when (id) {
                R.id.item_row_bookshelves -> openBookshelvesSettings()
                R.id.item_row_hold -> openHoldSettings()
                R.id.item_row_screen -> openScreenSettings()
                R.id.item_row_mode -> openModeSettings()
                R.id.item_row_language -> openLanguageDialog()
                R.id.item_recommendation -> openRecommendationSettings()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (selectedRow != null)
            // Only the row's view id is stored; onViewStateRestored looks the row up again with
            // findViewById.
            outState.putInt("ItemDefault", (selectedRow as ItemRowWithIcon).id)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // On tablets in portrait, restore the saved row or select bookshelves by default
        if (requireContext().isTablet() && !requireContext().isLandscape()) {
            // getInt returns 0 when the key is absent, so 0 means no row was saved and bookshelves
            // is selected.
            if (savedInstanceState == null || savedInstanceState.getInt("ItemDefault") == 0)
                onClick(binding.itemRowBookshelves)
            else {
                applyToolbar(title, true)
                // Goes through onClick so the restored row is highlighted and its screen is
                // reopened.
                onClick(rootView!!.findViewById<View>(savedInstanceState.getInt("ItemDefault")))
            }
        }
        super.onViewStateRestored(savedInstanceState)
    }

    override fun getContentView(): View {
        return rootView!!
    }

    override fun setSecondaryVisible(visible: Boolean) {
        super.setSecondaryVisible(visible)
        // Passes visible as the hidden flag, so hiding the secondary (false) runs the shown branch
        // of onHiddenChanged, which on tablet portrait reselects bookshelves.
        onHiddenChanged(visible)
        if (!visible) {
            applyToolbar(title, true)
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // On tablets in portrait, highlight the clicked row, except for the language row

        if (requireContext().isTablet() && !requireContext().isLandscape()) {
            // The language row opens a dialog instead of a panel, so it never takes the highlight.
            if (id != R.id.item_row_language) {
                if (selectedRow != null)
                    selectedRow!!.setSelectedView(false)
                // The cast assumes each clickable row is an ItemRowWithIcon; the previous row is
                // cleared first so only one stays highlighted.
                selectedRow = view as ItemRowWithIcon?
                selectedRow!!.setSelectedView(true)
            }
        }
        // Navigation happens on every device; only the highlighting is limited to tablet portrait.
        onRowSelected(id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        rootView = binding.root
        title = getString(R.string.SETTINGS)
        setTitleWithBack(title)
        bindVersionText()
        setupRowListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (requireContext().isTablet()	&& !requireContext().isLandscape()) {
                // Each time the list is shown again on tablet portrait, bookshelves is reselected,
                // replacing whichever panel was open.
                onClick(rootView!!.findViewById(R.id.item_row_bookshelves))
                applyToolbar(title, true)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SettingsFragment = SettingsFragment()
    }
}
