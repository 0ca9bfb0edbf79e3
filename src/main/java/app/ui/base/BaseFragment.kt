package app.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import analytics.EventTracker
import analytics2.AnalyticsScreenTracker
import appprefs.AppPreferences
import ecommerce.EcommerceTracker
import com.evleza.production.EvleZaApplication
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment

/**
 * Base for fragments that share three analytics trackers and a single generic dialog; the trackers
 * are lateinit, so reading them before onCreate has assigned them throws.
 */
open class BaseFragment : Fragment() {
    protected lateinit var eventAnalyticsHelper: EventTracker

    protected lateinit var viewAnalyticsHelper: AnalyticsScreenTracker

    protected lateinit var ecommerceAnalyticsHelper: EcommerceTracker

    private val tag = BaseFragment::class.java.simpleName
    /**
     * Last dialog built by either show method; a new one is built only when this is null or
     * neither added nor visible, since null compares unequal to true.
     */
    private var dialog: GenericDialogFragment? = null

    fun createContextHelper() = AppPreferences(requireContext())

    /**
     * The JVM name keeps this from clashing with the generated getter of the protected property,
     * which has the same signature.
     */
    @JvmName("eventTracker")
    fun getEventAnalyticsHelper(): EventTracker = eventAnalyticsHelper

    fun showGenericDialog(
            title: String = resources.getString(R.string.generic_error_dialog_title),
            msg: String = resources.getString(R.string.generic_error_dialog_content),
            okMsg: String = resources.getString(R.string.okay),
            onOk: (() -> Unit)? = null
    ) {
        // Needs the fragment attached, because requireContext and childFragmentManager are used
        // below.
        if (isAdded && dialog?.isAdded != true && dialog?.isVisible != true) {
            dialog = GenericDialogFragment.GenericDialogBuilder(requireContext(), false)
                    .setTitle(title)
                    .setContent(msg)
                    .setRightButton(okMsg) { if (onOk != null) onOk.invoke() }
                    .build()
            // Shown through the child fragment manager, so the dialog is tied to this fragment.
            dialog?.show(childFragmentManager, "dialog")
        }
    }

    fun showDefaultRetryDialog(retryFunc: () -> Unit) {
        // Uses the generic title and text, with the default retry and cancel labels and no cancel
        // action.
        showRetryDialog(
            getString(R.string.generic_error_dialog_title),
            getString(R.string.generic_error_dialog_content),
            { retryFunc.invoke() })
    }

    fun showRetryDialog(
        title: String,
        msg: String,
        onRetry: (() -> Unit)?,
        retryMsg: String = resources.getString(R.string.generic_error_dialog_retry),
        onCancel: (() -> Unit)? = null,
        cancelMsg: String = resources.getString(R.string.cancel),
        hasHtml: Boolean = false
    ) {
        if (isAdded && dialog?.isAdded != true) {
            if (dialog?.isVisible != true) {
                // Retry sits on the left button and cancel on the right, unlike showGenericDialog,
                // which has only a right button.
                dialog = GenericDialogFragment.GenericDialogBuilder(requireContext(), false)
                        .setTitle(title)
                        .setContent(msg, hasHtml)
                        .setLeftButton(retryMsg) { if (onRetry != null) onRetry.invoke() }
                        .setRightButton(cancelMsg) { if (onCancel != null) onCancel.invoke() }
                        .build()
                dialog?.show(childFragmentManager, "dialog")
            }
            // Runs the queued show transaction at once, so dialog.isAdded is already true when the
            // next call checks it.
            childFragmentManager.executePendingTransactions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isAdded) {
            val application = activity?.application as? EvleZaApplication
            // Takes the application's shared tracker when there is one; otherwise builds a new
            // tracker and sets it up with this context.
            eventAnalyticsHelper = application?.eventAnalyticsHelper ?: EventTracker().apply { setUp(requireContext()) }
            viewAnalyticsHelper = application?.viewAnalyticsHelper ?: AnalyticsScreenTracker().apply { initTracking(requireContext()) }
            ecommerceAnalyticsHelper = application?.ecommerceAnalyticsHelper ?: EcommerceTracker().apply { initialize(requireContext()) }
        }
    }
}
