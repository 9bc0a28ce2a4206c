/*
 * Hosts a primary content view and a stack of secondary fragments layered over it in a child
 * container, with both sharing one toolbar. Subclasses supply the primary view through
 * getContentView. openRecord, openRecordView and openSearchResult each build a fragment and push
 * it with showSecondary, which hides the primary frame on the first push and adds every fragment
 * to the child back stack. handleBackPress unwinds that stack and brings the primary frame back
 * when nothing is left, while closeSecondary clears the whole stack in one call. Hidden-state
 * changes and menu selections go to whichever fragment sits on top of the secondary container.
 */
package app.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.databinding2.FragmentBinding
import core.data.record.model.entity.Record
import es.velvitro.mirasur.R
import velvitro.reader.main.view.BackPressHandler
import velvitro.reader.main.view.BaseNavigationFragment
import velvitro.reader.record.model.network.response.RecordItem
import velvitro.reader.record.view.RecordFragment
import velvitro.reader.search.view.searchResult.SearchResultFragment

abstract class SecondaryNavFragment : ToolbarFragment() {

    /**
     * Inflated only on the first onCreateView call and reused after that, so setSecondaryVisible
     * needs onCreateView to have run at least once.
     */
    private lateinit var binding: FragmentBinding

    /**
     * Kept across view recreations, so onCreateView returns the same inflated layout every time.
     */
    private var rootView: View? = null

    /**
     * Attached only to animations loaded in onCreateAnimation, and passes their start and end on
     * to the two hooks below.
     */
    private val secondaryAnimationListener: Animation.AnimationListener = object :
        Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            onSecondaryAnimationEnd()
        }

        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {
            onSecondaryAnimationStart()
        }
    }

    /**
     * Called on every onCreateView; the view it returns becomes the only child of contentFrame,
     * which setSecondaryVisible reads as child 0.
     */
    protected abstract fun getContentView(): View?

    open fun closeSecondary(hideSecondary: Boolean) {
        // A null name with POP_BACK_STACK_INCLUSIVE queues removal of every entry; this pop is
        // asynchronous, unlike the immediate pops in handleBackPress.
        if (isAdded) {
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            if (hideSecondary) {
                setSecondaryVisible(false)
            }
        }
    }

    open fun handleBackPress(): Boolean {
        // It is necessary to get the lowest BaseNavigationFragment in the
        // tree to handle the back press either if it is the topmost
        // fragment or it contains secondary fragments
        if (hasSecondaryFragment()) {
            var currentFragment: Fragment =
                childFragmentManager.findFragmentById(R.id.secondary_framelayout)!!
            var newFragment =
                currentFragment.childFragmentManager.findFragmentById(R.id.secondary_framelayout)
            // Walks down while the fragment in each nested secondary_framelayout is a
            // BaseNavigationFragment; e.g. if this holds A (a BaseNavigationFragment) and A holds
            // a plain B, the walk stops with currentFragment set to A.
            while (newFragment is BaseNavigationFragment) {
                currentFragment = newFragment
                newFragment =
                    currentFragment.childFragmentManager.findFragmentById(R.id.secondary_framelayout)
            }

            // Three fallbacks, in order: the deepest fragment's own BackPressHandler, then a pop
            // of its child stack, then a pop of this fragment's stack; each one runs only if the
            // one before did not handle the press.
            var handled =
                currentFragment is BackPressHandler && (currentFragment as BackPressHandler).handleBackPress()

            // The deepest fragment's child stack is popped only while it holds more than one
            // fragment.
            if (!handled && currentFragment.childFragmentManager.fragments.size > 1) {
                handled = currentFragment.childFragmentManager.popBackStackImmediate()
            }
            if (!handled) {
                // Pops this fragment's own stack; the fragment now on top is read by screen readers
                // again and told it is visible, or the primary content comes back when none is left.
                handled = childFragmentManager.popBackStackImmediate()
                val currentFragmentParent =
                    childFragmentManager.findFragmentById(R.id.secondary_framelayout)
                if (currentFragmentParent != null && currentFragmentParent.isAdded) {
                    currentFragmentParent.requireView().importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                    currentFragmentParent.onHiddenChanged(false)
                } else {
                    setSecondaryVisible(false)
                }
            }

            // After the last fallback, this is true only if this fragment's own stack had an entry
            // to pop.
            return handled
        } else {
            // Keep the secondary container shown while entries remain in the back stack
            setSecondaryVisible(childFragmentManager.backStackEntryCount > 0)
            // No secondary fragment is showing, so the caller has to handle the press itself.
            return false
        }
    }

    protected open fun hasSecondaryFragment(): Boolean {
        // Every lookup of the container that uses !! in this class is guarded by this check first.
        return isAdded && childFragmentManager.findFragmentById(R.id.secondary_framelayout) != null
                && childFragmentManager.findFragmentById(R.id.secondary_framelayout)
            ?.isAdded == true
    }

    open fun openRecord(recordId: String, recordItem: RecordItem) {
        // Opens the record by id alone: no Record object is passed, and the availability flag is
        // false, whereas openRecordView takes both from the record.
        val recordFragment = RecordFragment.newInstance(
            null, recordId,
            recordItem.getValue(), false
        )
        // The tag and back-stack name are the class name plus the id, e.g. the RecordFragment
        // class name followed by "42", so entries for different records differ.
        showSecondary(recordFragment, recordFragment.javaClass.name + recordId)
    }

    protected fun onSecondaryAnimationEnd() {}

    protected fun onSecondaryAnimationStart() {}

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val nextAnimation: Animation?
        if (nextAnim == 0) {
            nextAnimation = super.onCreateAnimation(transit, enter, nextAnim)
        } else {
            // Only a non-zero anim resource is loaded here and given the listener; otherwise the
            // result from super is returned unchanged.
            nextAnimation = AnimationUtils.loadAnimation(requireActivity(), nextAnim)
            nextAnimation.setAnimationListener(secondaryAnimationListener)
        }
        return nextAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only once, and the binding's lifecycleOwner is the fragment itself rather than
        // its view lifecycle.
        if (rootView == null) {
            binding = FragmentBinding.inflate(inflater, container, false)
            binding.lifecycleOwner = this
            rootView = binding.root
        }

        // A reused root still holds the content of its last view: it is replaced by the one
        // getContentView returns now.
        binding.contentFrame.removeAllViews()
        binding.contentFrame.addView(getContentView())

        return rootView
    }


    open fun openSearchResult(query: String, type: String?) {
        val searchResultFragment = SearchResultFragment.newInstance(query, type)
        showSecondary(searchResultFragment, searchResultFragment.javaClass.name + query)
    }

    protected open fun setSecondaryVisible(visible: Boolean) {
        val wrapper = binding.contentFrame
        // Index 0 is the view added from getContentView in onCreateView.
        wrapper.getChildAt(0).importantForAccessibility =
            if (visible) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // The parameter refers to the secondary stack: true makes the primary frame GONE and hides
        // it from screen readers together with all its descendants.
        wrapper.visibility = if (visible) View.GONE else View.VISIBLE

        // The stored title and back state are reapplied only when returning to the primary
        // content, which needs applyToolbar to have run before.
        if (!visible) {
            // Refresh title
            refreshToolbar()
        }
    }

    protected open fun showSecondary(fragment: Fragment?, tag: String?) {
        // The first push hides the primary frame; later pushes instead hide the current top
        // fragment from accessibility, because add keeps that fragment in place under the new one.
        if (!hasSecondaryFragment()) {
            setSecondaryVisible(true)
        } else {
            childFragmentManager.findFragmentById(R.id.secondary_framelayout)!!
                .requireView().importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
        childFragmentManager.run {
            beginTransaction().apply {
                // Enter, exit, pop-enter and pop-exit all use the slide-from-right pair.
                setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_right,
                    R.anim.slide_in_right, R.anim.slide_out_right
                )
                // fragment must be non-null; add stacks it over any existing fragment instead of
                // replacing it.
                add(R.id.secondary_framelayout, fragment!!, tag)
                addToBackStack(tag)
                commit()
            }
            // Runs the commit now, so the new fragment is already in the container when this
            // returns, for example when hasSecondaryFragment is checked next.
            executePendingTransactions()
        }

    }

    /*RECORD*/
    open fun openRecordView(record: Record, recordItem: RecordItem) {
        // Unlike openRecord, this passes the Record itself and its own availability.
        val recordFragment = RecordFragment.newInstance(
            record, record.getId(),
            recordItem.getValue(), record.isAvailable()
        )
        showSecondary(recordFragment, recordFragment.javaClass.name + record.getId())

    }

    /*END RECORD*/
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // super refreshes this fragment's toolbar first, so forwarding afterwards lets the top
        // secondary fragment apply its state last; only becoming shown is forwarded, not hiding.
        if (!hidden && hasSecondaryFragment()) {
            childFragmentManager.findFragmentById(R.id.secondary_framelayout)!!.onHiddenChanged(
                hidden
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (hasSecondaryFragment()) {
            childFragmentManager.findFragmentById(R.id.secondary_framelayout)!!
                .onOptionsItemSelected(item)
            // The item counts as consumed whatever the secondary fragment returned.
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
