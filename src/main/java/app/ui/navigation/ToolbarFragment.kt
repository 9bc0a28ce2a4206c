/*
 * Keeps the activity's support action bar in line with a stored title and back-button choice, and
 * passes dialog, error and UI-thread requests to the attaching Context when it implements
 * Callbacks. applyToolbar records the state that refreshToolbar and onHiddenChanged reapply later,
 * so it has to run before either of them. Preferences come lazily from the Koin scope that the
 * fragment extends, and subclasses reach them through handlePreferences.
 */
package app.ui.navigation

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.common.preferences.HandlePreferences
import es.velvitro.mirasur.R
import velvitro.reader.utils.widgets.AlertDialogBuilder
import org.koin.androidx.scope.ScopeFragment

open class ToolbarFragment : ScopeFragment() {
    /**
     * Resolved from the Koin scope on first access, not when the fragment is constructed.
     */
    private val preferences: HandlePreferences by lazy { scope.get<HandlePreferences>() }

    /**
     * Set in onAttach only when the Context implements Callbacks; otherwise every helper that
     * forwards to it does nothing, and getDialogBuilder returns null.
     */
    private var host: Callbacks? = null
    private var showBackButton = false
    private var currentTitle: String? = null

    /**
     * Implemented by the attaching Context; each method is reached through one of the helpers in
     * this class.
     */
    interface Callbacks {

        fun runOnUiThread(runnable: Runnable)

        fun createDialogBuilder(title: String): AlertDialogBuilder

        fun showAlertDialog(
            title: Int, message: Int, textButton: Int,
            listener: DialogInterface.OnClickListener
        )

        fun showErrorMessage(message: String)

        fun showConfirmDialog(
            title: Int, message: Int, textButton: Int,
            listener: DialogInterface.OnClickListener,
            textCancelButton: Int,
            listenerCancel: DialogInterface.OnClickListener
        )
    }


    fun getDialogBuilder(title: String): AlertDialogBuilder? {
        return host?.createDialogBuilder(title)
    }

    protected fun refreshToolbar() {
        // Throws if applyToolbar has never run, because currentTitle starts out null.
        applyToolbar(currentTitle!!, showBackButton)
    }

    protected fun runOnHost(runnable: Runnable) {
        host?.runOnUiThread(runnable)
    }

    fun setTitleWithBack(title: String) {
        applyToolbar(title, true)
    }

    fun applyToolbar(title: String, showBack: Boolean) {
        currentTitle = title
        showBackButton = showBack

        // The cast throws unless the host is an AppCompatActivity, while a missing action bar is
        // tolerated by the safe calls below.
        val appCompatActivity = requireActivity() as AppCompatActivity

        val actionBar: ActionBar? = appCompatActivity.getSupportActionBar()

        actionBar?.run {
            show()
        }

        actionBar?.run {
            setDisplayShowTitleEnabled(true)
        }

        if (showBack) {
            // allow back navigation
            actionBar?.run {
                setDisplayHomeAsUpEnabled(true)
            }

            actionBar?.run {
                setDisplayShowHomeEnabled(true)
            }

            actionBar?.run {
                setHomeAsUpIndicator(
                    ContextCompat.getDrawable(requireContext(), R.drawable.i_arrow_back_header_24)
                )
            }

            // Gives the up arrow a spoken label for screen readers.
            actionBar?.run { setHomeActionContentDescription(R.string.STRING_REUSABLE_BACK_BUTTON) }
        } else {
            // Remove toolbar back button
            actionBar?.run {
                setDisplayHomeAsUpEnabled(false)
            }

            actionBar?.run {
                setDisplayShowHomeEnabled(false)
            }
        }

        actionBar?.setTitle(title)
        // The activity title is set as well, even when there is no action bar.
        requireActivity().setTitle(title)
    }


    fun showDialog(
        title: Int, message: Int, textButton: Int,
        listener: DialogInterface.OnClickListener
    ) {
        host?.showAlertDialog(title, message, textButton, listener)
    }

    fun showTwoButtonDialog(
        title: Int, message: Int, textButtonOk: Int, listener: DialogInterface.OnClickListener,
        textButtonCancel: Int, listenerCancel: DialogInterface.OnClickListener
    ) {
        host?.showConfirmDialog(title, message, textButtonOk, listener, textButtonCancel, listenerCancel)
    }

    protected val handlePreferences: HandlePreferences
        get() = preferences


    fun showError(textId: Int) {
        host?.showErrorMessage(getString(textId))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other Context is accepted but leaves host null.
        if (context is Callbacks) {
            host = context
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The view may not exist yet when this is called, so its accessibility flag is changed
        // only when it is present.
        if (view != null) {
            requireView().importantForAccessibility = if (hidden) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        if (!hidden) {
            // Showing the fragment again restores its stored title and back button, which needs
            // applyToolbar to have run before.
            refreshToolbar()
        }
    }
}
