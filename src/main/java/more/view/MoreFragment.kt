/*
 * Builds the "More" drawer screen from NavDrawerBinding and routes every row tap through onClick
 * into handleNavigationClick. A tap there shows a no-connection error, opens NavigationIntent with
 * the row id, or asks the host MainView to show the account. LiveData from MoreViewModel drive the
 * unread badge, the logo, row visibility and the book club label, and each configuration update
 * also resyncs the user name and photo. The host is captured in onAttach, and the binding is
 * created in onCreateView before onViewCreated uses it, so the later methods depend on that
 * lifecycle order.
 */
package more.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.NavDrawerBinding
import app.ui.navigation.SecondaryNavFragment
import es.velvitro.mirasur.R
import velvitro.reader.domain.AccountStatus
import velvitro.reader.domain.ItemsShowMore
import velvitro.reader.main.view.MainView
import velvitro.reader.main.view.navigation.NavigationIntent
import velvitro.reader.utils.glide.GlideHelper
import velvitro.reader_kotlin.ui.more.viewmodels.MoreViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreFragment : SecondaryNavFragment(), View.OnClickListener {

    private val viewModel: MoreViewModel by viewModel()

    /**
     * Holds the inflated root handed back through getContentView; it stays null until onCreateView
     * runs.
     */
    private var contentRoot: View? = null

    private lateinit var binding: NavDrawerBinding

    /**
     * Set in onAttach; it is called with ?., so a null host is skipped rather than crashing.
     */
    private var callback: MainView? = null

    private var title: String = ""

    companion object {

        @JvmStatic
        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is assigned in onCreateView, which runs first, so it is ready here; the
        // patron's photo is raised above its siblings before the base setup runs.
        binding.circleUserLogo.bringToFront()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Throws if called before onCreateView has assigned contentRoot.
     */
    override fun getContentView(): View {
        return contentRoot!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MainView, or this cast throws ClassCastException.
        callback = context as MainView
    }

    override fun onClick(view: View?) {
        handleNavigationClick(view?.id)
    }

    /**
     * creating the view, and getting the components
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding and contentRoot must exist before the listeners, observers and
        // super.onCreateView below, since all of them reach the views through binding or
        // getContentView.
        binding = NavDrawerBinding.inflate(inflater, container, false)
        contentRoot = binding.root
        title = getString(R.string.SETTINGS)
        setTitleWithBack(title)
        // These three requests return their results asynchronously through the LiveData observed
        // in observeViewModel.
        viewModel.loadView()
        viewModel.loadConfiguration()
        viewModel.loadClientLibrary()

        setupClickListeners()
        observeViewModel()
        hideRecommendedRow()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun handleNavigationClick(id: Int?) {
        when {
            // When offline, only the listed ids are blocked. Rows such as nav_lists, settings or
            // nav_bookclub still open. For example, tapping nav_help offline shows the error,
            // while tapping nav_lists offline reaches openNavigation. A null id is never in the
            // list, so it falls through and matches no branch.
            !viewModel.isConnectionAvailable() && id in listOf(
                R.id.nav_hold,
                R.id.nav_statistics,
                R.id.nav_info,
                R.id.nav_history,
                R.id.nav_visualization,
                R.id.nav_challenges,
                R.id.nav_gamification,
                R.id.nav_on_boarding,
                R.id.nav_support,
                R.id.nav_purchase_suggestion,
                R.id.circle_user_logo,
                R.id.user_name,
                R.id.nav_recommend,
                R.id.nav_help,
                R.id.account,
                R.id.nav_notification,
            ) -> {
                showError(R.string.ERROR_NO_INTERNET_CONNECTION)
            }

            else -> {
                when (id) {
                    R.id.nav_hold,
                    R.id.nav_purchase_suggestion,
                    R.id.nav_history,
                    R.id.nav_lists,
                    R.id.nav_visualization,
                    R.id.nav_recommended,
                    R.id.nav_statistics,
                    R.id.nav_bookclub,
                    R.id.nav_introduction,
                    R.id.nav_on_boarding,
                    R.id.nav_reminder,
                    R.id.nav_recommend,
                    R.id.nav_notification,
                    R.id.nav_challenges,
                    R.id.nav_gamification,
                    R.id.settings,
                    R.id.account,
                    R.id.nav_help,
                    R.id.nav_support,
                    R.id.nav_info,
                    -> {
                        // id is non-null here because it matched one of the constants above.
                        openNavigation(id!!)
                    }

                    // Tapping the user name or photo asks the host to show the account instead of
                    // navigating. Ids not listed are ignored.
                    R.id.user_name,
                    R.id.circle_user_logo,
                    -> {
                        callback?.showAccount()
                    }
                }
            }
        }
    }

    private fun setupClickListeners() {
        with(binding) {

            circleUserLogo.setOnClickListener(this@MoreFragment)
            navNotification.setOnClickListener(this@MoreFragment)
            userName.setOnClickListener(this@MoreFragment)
            navHistory.setOnClickListener(this@MoreFragment)
            navVisualization.setOnClickListener(this@MoreFragment)
            navBookclub.setOnClickListener(this@MoreFragment)
            navStatistics.setOnClickListener(this@MoreFragment)
            navHelp.setOnClickListener(this@MoreFragment)
            settings.setOnClickListener(this@MoreFragment)
            navPurchaseSuggestion.setOnClickListener(this@MoreFragment)
            navRecommended.setOnClickListener(this@MoreFragment)
            navIntroduction.setOnClickListener(this@MoreFragment)
            navHold.setOnClickListener(this@MoreFragment)
            navOnBoarding.setOnClickListener(this@MoreFragment)
            navChallenges.setOnClickListener(this@MoreFragment)
            navGamification.setOnClickListener(this@MoreFragment)
            navSupport.setOnClickListener(this@MoreFragment)
            navReminder.setOnClickListener(this@MoreFragment)
            navLists.setOnClickListener(this@MoreFragment)
            account.setOnClickListener(this@MoreFragment)
            navInfo.setOnClickListener(this@MoreFragment)
            navRecommend.setOnClickListener(this@MoreFragment)
        }
    }

    /**
     * This row is hidden only once, and updateVisibility never sets it, so it stays gone.
     */
    private fun hideRecommendedRow() {
        binding.navRecommended.visibility = View.GONE
    }

    private fun observeViewModel() {
        viewModel.unRead.observe(viewLifecycleOwner) { count -> updateUnreadBadge(count) }
        viewModel.configuration.observe(viewLifecycleOwner) { status -> updateConfiguration(status) }
        viewModel.logo.observe(viewLifecycleOwner) { logo -> updateLogo(logo) }
        viewModel.itemsShow.observe(viewLifecycleOwner) { items -> updateItems(items) }
    }

    private fun updateUnreadBadge(count: Int?) {
        // A count of 0 hides the badge; a count such as 3 shows "3".
        if (count == null || count != 0) {
            with(binding) {
                navNotificationValue.visibility = View.VISIBLE
                navNotificationValue.text = count.toString()
            }
        } else {
            binding.navNotificationValue.visibility = View.GONE
        }
    }

    private fun updateConfiguration(status: AccountStatus?) {
        handleConfiguration(status)
    }

    private fun updateLogo(logoUrl: String?) {
        GlideHelper.getInstance()
            .loadImage(logoUrl, binding.imageView3, R.drawable.ic_app_logo, false)
        // The description joins the branding name and the logo label with a single space.
        binding.imageView3.contentDescription =
            getString(R.string.app_name_branding) + " " + getString(R.string.STRING_IMAGE_LOGO)
    }

    private fun updateItems(items: ItemsShowMore) {
        updateVisibility(items)
    }

    /**
     * Each show value is a View visibility constant applied as is. The lists, reminder, account,
     * info, recommend and notification rows are not set here and keep their layout visibility.
     */
    private fun updateVisibility(items: ItemsShowMore) {
        with(binding) {

            navHistory.visibility = items.showHistory
            navVisualization.visibility = items.showVisualization
            navBookclub.visibility = items.showBookclub
            navStatistics.visibility = items.showStatistics
            navHelp.visibility = items.showHelp
            settings.visibility = items.showSettings
            navPurchaseSuggestion.visibility = items.showPurchaseSuggestion
            navIntroduction.visibility = items.showIntroduction
            navHold.visibility = items.showHold
            navOnBoarding.visibility = items.showOnBoarding
            navChallenges.visibility = items.showChallenges

            // The label follows the same flag: VISIBLE gives GAMIFICATION_SECTION_TITLE, and any
            // other value gives the rankings title.
            navGamification.setText(
                if (items.showGamification == View.VISIBLE) R.string.GAMIFICATION_SECTION_TITLE
                else R.string.GAMIFICATION_RANKINGS_SECTION_TITLE,
            )

            navGamification.visibility = items.showGamification

            navSupport.visibility = items.showSupport
        }
    }

    private fun handleConfiguration(status: AccountStatus?) {
        // Only the learning experience title is taken from the status.
        val learningExperienceTitle = status!!.getLearningExperienceTitle()
        updateBookClubLabel(learningExperienceTitle)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible hides the host's app bar and refreshes the unread count and the
        // patron's name (the profile may have changed it); becoming hidden shows it again.
        if (!hidden) {
            callback?.hideAppBar()
            viewModel.loadUnreadCount()
            syncUserName()
        } else {
            callback?.showAppBar()
        }
    }

    /**
     * Requests the configuration again.
     */
    fun refreshConfiguration() {
        // The result arrives through the configuration observer, which relabels the book club row
        // and resyncs the name and photo.
        viewModel.loadConfiguration()
    }

    private fun syncUserName() {
        // The comparison ignores case, so a shown "ana" against a stored "ANA" is left as is; only
        // a real difference rewrites the field.
        if (binding.userName.text != null) {
            if (!binding.userName.text.toString()
                    .equals(handlePreferences.getUserName(), ignoreCase = true)
            ) {
                binding.userName.setText(handlePreferences.getUserName())
            }
        }
    }

    /** Shows the patron's name and photo again, after the profile screen changed them. */
    fun refreshUserData() {
        // view is null before onCreateView and after onDestroyView; returning then keeps binding
        // from being touched while it may be uninitialized or belong to a destroyed view.
        if (view == null) return
        syncUserName()
        refreshUserPicture()
    }

    fun refreshUserPicture() {
        if (view == null) return
        binding.circleUserLogo.loadPhoto()
    }

    private fun updateBookClubLabel(title: String) {
        // The book club row takes the library's learning experience title, or the default label.
        binding.navBookclub.text = title.ifEmpty { getString(R.string.REUSABLE_KEY_LEARNING_EXPERIENCE) }
        // Each configuration update also refreshes the name and photo, so they stay current
        // without a separate trigger.
        syncUserName()
        refreshUserPicture()
    }

    private fun openNavigation(viewId: Int) {
        // The clicked row's id is the only destination data passed along with the activity.
        NavigationIntent(
            activity,
            viewId,
        ).open()
    }
}
