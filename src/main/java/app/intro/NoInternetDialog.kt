/*
 * Full-screen dialog for a lost connection that offers a retry and a support call. When its view
 * is created it builds two trackers from the context and logs a connection error. Retry runs the
 * caller's callback and then dismisses. Call us opens a confirmation dialog whose right button
 * dials the support number from string resources. The callback lives only in a field, so it is not
 * restored if the fragment is recreated.
 */
package app.intro

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import analytics.EventTracker
import analytics2.AnalyticsScreenTracker
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.databinding.FragmentNoInternetBinding

class NoInternetDialog : DialogFragment() {
    private lateinit var binding: FragmentNoInternetBinding
    private var retryCallback: (() -> Unit)? = null
    private var connectivityTracker: EventTracker? = null
    private var locationTracker: AnalyticsScreenTracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title theme together with the MATCH_PARENT layout in onStart makes the dialog
        // cover the whole screen.
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNoInternetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart because the dialog's window exists by then. Earlier callbacks could
        // find no window to size.
        dialog?.window?.setLayout( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.run {
            connectivityTracker = EventTracker().apply {
                setUp(this@run)
            }
            locationTracker = AnalyticsScreenTracker()
            locationTracker?.apply {
                initTracking(this@run)
                // Casts the context to Activity, so this throws unless the dialog is attached to
                // an activity.
                trackConnectionError(this@run as Activity)
            }
        }

        initData()
        bindClickListeners()
    }

    private fun initData() {

    }

    private fun bindClickListeners() {
        binding.apply {
            callUs.setOnClickListener(::onCallUsClicked)
            retryConnection.setOnClickListener(::onRetryClicked)
        }
    }

    private fun onCallUsClicked(v: View) {
        showCallDialog()
    }

    private fun onRetryClicked(v: View) {
        // The callback runs before dismiss. If no callback is set, the dialog only dismisses.
        retryCallback?.invoke()
        dismiss()
    }

    private fun showCallDialog() {
        GenericDialogFragment.GenericDialogBuilder(requireContext())
            .setContent(R.string.no_connection_call_phone_number)
            .setLeftButton(R.string.cancel)
            .setRightButton(R.string.more_call)
            { dialCallNumber() }
            .build().apply {
                // Shown through the host activity's fragment manager, not this dialog's child
                // manager.
                showIfNotNull(this@NoInternetDialog.activity?.supportFragmentManager, "dialog")
            }
    }

    private fun dialCallNumber() {
        val number = getString(R.string.no_connection_call_phone_number)
        // Strips parentheses, whitespace and hyphens, so "(012) 345-67" becomes "01234567". The
        // tracked value and the tel: URI then carry the number without separators.
        val noSpacePhoneNumber = number.replace("[()\\s-]+".toRegex(), "")

        connectivityTracker?.trackCallClick(noSpacePhoneNumber)

        val phoneNumber = "tel:$noSpacePhoneNumber"
        val uri = Uri.parse(phoneNumber)
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
        startActivity(Intent(Intent.ACTION_DIAL, uri))
    }

    /**
     * Passing null clears any earlier callback.
     */
    fun setRetryCallback(callback: (() -> Unit)?) {
        retryCallback = callback
    }

}
