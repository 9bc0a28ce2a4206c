/*
 * Shows one notification from the values newInstance packs into the fragment's arguments.
 * onCreateView inflates the layout and fills in the title, the formatted date and the text. It
 * then sets a back bar titled with the notifications string before handing over to the base class.
 */
package notification.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.FragmentNotificationInfoBinding
import app.shared.util.ConnectionUtils
import app.ui.navigation.SecondaryNavFragment
import es.velvitro.mirasur.R

/**
 * One notification as the list hands it on: its title, date and text.
 */
class NotificationDetailFragment : SecondaryNavFragment() {

    private lateinit var binding: FragmentNotificationInfoBinding

    companion object {
        private const val ARG_ID = "notification_id"
        private const val ARG_TITLE = "notification_title"
        private const val ARG_DATE = "notification_date"
        private const val ARG_DESCRIPTION = "notification_description"

        @JvmStatic
        fun newInstance(contentId: String, contentTitle: String, creationDate: Long, description: String) =
            NotificationDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID, contentId)
                    putString(ARG_TITLE, contentTitle)
                    putLong(ARG_DATE, creationDate)
                    putString(ARG_DESCRIPTION, description)
                }
            }
    }

    override fun getContentView(): View = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated before anything else because getContentView reads the lateinit binding, which
        // throws if it is read before this assignment.
        binding = FragmentNotificationInfoBinding.inflate(inflater, container, false)
        // Throws IllegalStateException when the fragment was made without arguments, that is, not
        // through newInstance.
        val args = requireArguments()
        binding.textTitle.text = args.getString(ARG_TITLE)
        // A missing date reads as 0 from getLong and is still formatted.
        binding.textDate.text = ConnectionUtils.formatDate(args.getLong(ARG_DATE))
        binding.textDescription.text = args.getString(ARG_DESCRIPTION)
        setTitleWithBack(getString(R.string.MORE_NOTIFICATIONS))
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
