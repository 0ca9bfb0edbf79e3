package base

import analytics.EventTracker
import analytics2.AnalyticsScreenTracker
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import appprefs.AppPreferences
import app.loyalty.CouponViewModel
import app.promotions.NotificationToggle
import app.ui.base.CartViewModel
import app.session.SessionManager
import com.evleza.production.EvleZaApplication
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.modules.account.views.StoreListActivity
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.modules.launch.views.IntroActivity
import com.evleza.production.modules.launch.views.LaunchActivity
import com.evleza.production.modules.location.views.CityLocationActivity
import com.evleza.production.modules.launch.views.NoLocationActivity
import com.evleza.production.modules.webview.views.WebViewActivity
import ecommerce.EcommerceBundle
import ecommerce.EcommerceTracker
import java.util.Locale
import navigation.Navigator
import navigation.TransitionType

abstract class BaseActivity : AppCompatActivity() {

    private var dialog: GenericDialogFragment? = null

    private var transition: TransitionType? = null

    protected lateinit var eventAnalyticsHelper: EventTracker
    protected lateinit var viewAnalyticsHelper: AnalyticsScreenTracker
    protected lateinit var ecommerceAnalyticsHelper: EcommerceTracker

    private val tag: String = BaseActivity::class.java.simpleName

    val mainViewModel: CartViewModel by viewModels()
    val secondaryViewModel: CouponViewModel by viewModels()

    // The names some screens use for the coupon view model, the preferences and the screen tracker.
    val couponViewModel: CouponViewModel get() = secondaryViewModel
    val userPreferences: AppPreferences by lazy { createStorageHelper() }
    protected val screenTracker: AnalyticsScreenTracker get() = viewAnalyticsHelper
    protected fun getAnalyticsTracker(): AnalyticsScreenTracker = viewAnalyticsHelper

    @JvmName("eventTracker")
    fun getEventAnalyticsHelper(): EventTracker = eventAnalyticsHelper

    companion object {
        private const val ANIMATION_EXTRA_KEY = "activity_animation"

        // Callers put a TransitionType under this key, and onCreate reads it back.
        val animationKey: String
            get() = ANIMATION_EXTRA_KEY
    }

    /**
     * Applies window insets once so that content isn't obscured by the system bars.
     *
     * @param mainView The main view that gets the bottom inset as padding
     * @param view The view that gets the top inset as padding and a taller height, can be null
     * @param addToHeight Whether to add the xxlarge margin instead of the top inset to the view's height
     */
    protected fun applyWindowInsets(mainView: View, view: View?, addToHeight: Boolean = false) {
        // Get additional margin size from resources
        val margin = resources.getDimensionPixelSize(R.dimen.margin_xxlarge)

        // Apply window insets to the view hierarchy
        view?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                mainView.updatePadding(bottom = insets.bottom)

                // A view without a height falls back to 50
                if ((v.layoutParams?.height ?: 50) < 0) {
                    // wrap_content and match_parent keep their size; the top padding makes room
                } else if (addToHeight) {
                    v.layoutParams?.height = margin + (v.layoutParams?.height ?: 50)
                } else {
                    // With a 56 px height and a 24 px top inset, the height becomes 80 px.
                    v.layoutParams?.height = insets.top + (v.layoutParams?.height ?: 50)
                }

                // Top padding matches the inset, so content sits below the status bar while the
                // extra height keeps room for it.
                v.setPadding(0, insets.top, 0, 0)
                // Clearing the listener after the first dispatch makes this run once; each later
                // inset pass would otherwise add to the already enlarged height again.
                ViewCompat.setOnApplyWindowInsetsListener(it, null)
                // Return the original insets
                windowInsets
            }
        } ?: ViewCompat.setOnApplyWindowInsetsListener(mainView) { v, windowInsets ->
            v.updatePadding(bottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            windowInsets
        }
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish, and only when the activity was started with an animation
        // extra.
        transition?.let {
            overridePendingTransition(R.anim.transition_fade_overlay_out, it.popOutAnimation)
        }
    }

    fun createStorageHelper(): AppPreferences {
        // Built on applicationContext, so the preferences object doesn't hold this activity.
        return AppPreferences(applicationContext)
    }

    open fun initViewModelObservers() {
        SessionManager.setPushActive(this, mainViewModel.isPushActive())
        // These are companion fields on HomeActivity, so clearing them here affects every
        // instance.
        HomeActivity.deepLinkUrl = ""
        HomeActivity.promotionType = NotificationToggle.PromotionType.NONE
        mainViewModel.resetSelectedAddress()
        // This observer removes itself, so it fires until the empty cart call reports a result or
        // an error.
        mainViewModel.emptyCartData.observe(this) {
            stopObservingWhenDone(it)
        }
        mainViewModel.emptyCartTrigger.trigger(Unit)
        mainViewModel.tipReload.postValue(true)
        mainViewModel.clearClub11Cache2()
    }

    // Remove the empty cart observer once a result or an error has arrived
    private fun stopObservingWhenDone(resource: Resource<*>?) {
        // A null resource, or one with neither data nor error, keeps the observer attached until a
        // later emission.
        if (resource?.data != null || resource?.error != null) {
            mainViewModel.emptyCartData.removeObservers(this)
        }
    }

    /**
     * A generic dialog that is used to display generic information to the user.
     *
     * @param msg the content to display to the user
     * @param extraCopy any extra copy to be added under the content
     */
    fun showGenericDialog(
        title: String = getString(R.string.generic_error_dialog_title),
        msg: String = getString(R.string.generic_error_dialog_content),
        okMsg: String = getString(R.string.okay),
        hasHtml: Boolean? = false,
        extraCopy: String? = "",
        okAction: (() -> Unit)? = null
    ) {
        // Only one dialog is shown at a time; a request made while one is attached is dropped, and
        // its okAction never runs.
        if (dialog?.isAdded == true) {
            // Do nothing if the dialog is already added
            return
        } else if (dialog?.isVisible != true) {
            dialog = GenericDialogFragment.GenericDialogBuilder(this)
                .setTitle(title)
                .setContent(msg, hasHtml ?: false)
                .setRightButton(okMsg) { okAction?.invoke() }
                .setExtraCopy(extraCopy)
                .build()
            dialog?.show(supportFragmentManager, "dialog")
        }
    }

    /**
     * A generic retry dialog that is used when the user can retry performing an action that failed
     * @param retryFunc the action to perform in case of retry
     */
    fun showGenericRetryDialog(retryFunc: () -> Unit) {
        val title = getString(R.string.generic_error_dialog_title)
        val msg = getString(R.string.generic_error_dialog_content)
        showRetryDialog(title, msg, retryFunc)
    }

    /**
     * A dialog that is used when an item from the order history is unavailable.
     * @param retryFunc the action to perform when the user clicks the button
     */
    fun showItemUnavailableErrorDialog(details: String? = null, retryFunc: (() -> Unit)? = null) {
        val title = getString(R.string.order_history_detail_diaog_title)
        // The HTML line breaks are why hasHtml is true below.
        val msg = getString(R.string.order_history_detail_dialog_content) + "<br/><br/>" + (details ?: "")
        val btnMsg = getString(R.string.okay)
        // retryFunc runs on the left button, labelled okay; the right button keeps the default
        // cancel text and does nothing.
        showRetryDialog(title, msg, retryFunc, btnMsg, hasHtml = true)
    }

    /**
     * A generic retry dialog that is used when the user can retry performing an action that failed
     * @param msg the content to display to the user
     * @param retryFunc the action to perform when the user clicks the retry button
     */
    fun showRetryDialog(
        title: String = getString(R.string.generic_error_dialog_title),
        msg: String = getString(R.string.generic_error_dialog_content),
        retryFunc: (() -> Unit)? = null,
        retryMsg: String = getString(R.string.generic_error_dialog_retry),
        cancelMsg: String = getString(R.string.cancel),
        cancelFunc: (() -> Unit)? = null,
        hasHtml: Boolean = false,
        cancelable: Boolean = true,
        extraCopy: String? = ""
    ) {
        // Same rule as the generic dialog: both kinds share one field, so neither can show over
        // the other.
        if (dialog?.isAdded == true) {
            // Do nothing if the dialog is already added
            return
        } else if (dialog?.isVisible != true) {
            dialog = GenericDialogFragment.GenericDialogBuilder(this, cancelable)
                .setTitle(title)
                .setContent(msg, hasHtml)
                .setLeftButton(retryMsg) { retryFunc?.invoke() }
                .setRightButton(cancelMsg) { cancelFunc?.invoke() }
                .setExtraCopy(extraCopy)
                .build()
            dialog?.show(supportFragmentManager, "dialog")
        }
    }

    /** The window-insets padding under the names some screens call it by. */
    protected fun applyInsets(mainView: View, view: View?) = applyWindowInsets(mainView, view)
    protected fun applyInsetsListener(mainView: View, view: View?) = applyWindowInsets(mainView, view)
    @JvmName("applyInsetsListenerOn")
    protected fun View.applyInsetsListener(view: View?) = applyWindowInsets(this, view)

    /** Clears the signed-in session (tokens and login type) kept in memory and in preferences. */
    fun clearSession() = SessionManager.clearSession()

    /**
     * An error dialog: given onRetry it offers retry and cancel, otherwise one okay button that runs
     * onDismiss.
     */
    fun showErrorDialog(
        title: String = getString(R.string.generic_error_dialog_title),
        message: String = getString(R.string.generic_error_dialog_content),
        onRetry: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        if (onRetry != null) {
            showRetryDialog(title, message, onRetry)
        } else {
            showGenericDialog(title, message, okAction = onDismiss)
        }
    }

    /** An error dialog with one button labelled buttonText that runs onAction. */
    fun showErrorDialog(title: String, message: String, buttonText: String, onAction: () -> Unit) {
        showGenericDialog(title, message, buttonText, okAction = onAction)
    }

    /** The connection error: retry runs onRetry. */
    fun showConnectionErrorDialog(onRetry: () -> Unit) {
        showRetryDialog(getString(R.string.generic_error_dialog_title), getString(R.string.no_internet_description), onRetry)
    }

    /** A notice with one button, labelled positiveText, that runs callback. */
    fun showAlertDialog(
        title: String = getString(R.string.generic_error_dialog_title),
        message: String,
        positiveText: String = getString(R.string.okay),
        callback: (() -> Unit)? = null
    ) {
        showGenericDialog(title, message, positiveText, okAction = callback)
    }

    /** A notice whose okay button runs onActionClick. */
    fun showAlertDialog(title: String, message: String, onActionClick: () -> Unit) {
        showGenericDialog(title, message, okAction = onActionClick)
    }

    /** A question whose first button, actionText, runs onAction; the other, cancelText, only closes. */
    fun showAlertDialog(title: String, message: String, onAction: () -> Unit, actionText: String, cancelText: String) {
        showRetryDialog(title, message, onAction, actionText, cancelText)
    }

    /** The generic error, offering positiveAction as a retry. */
    fun showAlertDialog(positiveAction: () -> Unit) = showGenericRetryDialog(positiveAction)

    /** Abandons a sign-in the user did not complete: the user is signed out again. */
    fun cancelUser() = SessionManager.signOut(this, false)

    /** Pads the screen for the system bars and makes toolbar its action bar. */
    fun setSupportActionBar(root: View, toolbar: Toolbar) {
        applyWindowInsets(root, toolbar)
        setSupportActionBar(toolbar)
    }

    /** A question: the positive button runs onPositiveClick, the negative one only closes. */
    fun showConfirmDialog(
        title: String,
        message: String,
        onPositiveClick: (() -> Unit)? = null,
        positiveButtonText: String = getString(R.string.okay),
        negativeButtonText: String = getString(R.string.cancel),
        isHtml: Boolean = false
    ) {
        showRetryDialog(title, message, onPositiveClick, positiveButtonText, negativeButtonText, hasHtml = isHtml)
    }

    /** A message with one okay button; a missing title or message takes the generic text. */
    fun showMessageDialog(title: String? = null, message: String? = null, okText: String = getString(R.string.okay)) {
        showGenericDialog(
            title ?: getString(R.string.generic_error_dialog_title),
            message ?: getString(R.string.generic_error_dialog_content),
            okText
        )
    }

    /** A message whose button runs cancelRunnable. */
    fun showInfoDialog(
        title: String = getString(R.string.generic_error_dialog_title),
        message: String,
        okText: String = getString(R.string.okay),
        cancelRunnable: (() -> Unit)? = null
    ) {
        showGenericDialog(title, message, okText, okAction = cancelRunnable)
    }

    /** A message whose button, labelled positiveLabel, runs positiveCallback. */
    fun showInformDialog(
        informTitle: String = getString(R.string.generic_error_dialog_title),
        informMessage: String,
        positiveCallback: (() -> Unit)? = null,
        positiveLabel: String = getString(R.string.okay)
    ) {
        showGenericDialog(informTitle, informMessage, positiveLabel, okAction = positiveCallback)
    }

    /** A message offering positiveAction as a retry, and cancel. */
    fun showActionDialog(informTitle: String, informMessage: String, positiveAction: () -> Unit) {
        showRetryDialog(informTitle, informMessage, positiveAction)
    }

    /** A message with one okay button that runs onDismiss; the generic error text by default. */
    fun showDialog(message: String? = null, onDismiss: (() -> Unit)? = null) {
        showGenericDialog(msg = message ?: getString(R.string.generic_error_dialog_content), okAction = onDismiss)
    }

    /** The unavailable-item notice listing details; retryFunc runs on its button. */
    fun invokeRetryAction(details: String?, retryFunc: (() -> Unit)?) = showItemUnavailableErrorDialog(details, retryFunc)

    /** The unavailable-item notice; onContinue runs on its button. */
    fun showItemUnavailableDialog(message: String? = "", onContinue: (() -> Unit)? = null) {
        showItemUnavailableErrorDialog(message, onContinue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast throws unless the app runs with EvleZaApplication as its application
        // class.
        val application = application as EvleZaApplication
        // Retrieve trackers from application instance
        eventAnalyticsHelper = application.eventAnalyticsHelper
        viewAnalyticsHelper = application.viewAnalyticsHelper
        ecommerceAnalyticsHelper = application.ecommerceAnalyticsHelper
        intent.extras?.let {
            if (it.containsKey(animationKey)) {
                transition = when {
                    // API 33 adds a type-checked getSerializable; on older versions the safe cast
                    // gives null for a value of another type.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it.getSerializable(
                        animationKey,
                        TransitionType::class.java
                    )
                    else -> it.getSerializable(animationKey) as? TransitionType
                }
            }
        }
        // Each cart emission sends the total as metric4. Locale.CANADA keeps a dot as the decimal
        // separator on any device locale, so a 12.5 total is sent as "12.50".
        mainViewModel.cartLiveData.observe(this) { cart: CartResponse? ->
            cart?.let {
                val customDataBuilder = EcommerceBundle.Builder()
                customDataBuilder.putCustom(
                    "metric4",
                    String.format(Locale.CANADA, "%.2f", mainViewModel.getCartTotal())
                )
                ecommerceAnalyticsHelper.updateCartTotal(customDataBuilder.build())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Special cases when we shouldn't route a user. I.E. splashscreen, intro, the no-location screen's city list, etc
        if (this is LaunchActivity || this is NoLocationActivity || this is CityLocationActivity || this is IntroActivity || this is StoreListActivity || this is WebViewActivity) {
            return
        }
        // Without a selected address, let the navigator route the user
        if (mainViewModel.selectedAddressData.value == null) {
            Navigator.NavigatorInstance.checkNavigation(this)
        }
    }

}
