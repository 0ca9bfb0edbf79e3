/*
 * Shared helpers for screens and view models: price and currency text, card masking, option
 * summaries, accessibility and enabled state over a view tree, LiveData caching, merging and
 * one-shot observing, tracker notifications and a touch-blocking loader. The LiveData helpers
 * build MediatorLiveData objects whose sources are added and removed as values arrive, so they
 * belong on the main thread. setEnabledRecursive relies on ViewTreeWalker to reach descendants,
 * and showTrackerNotification hands off to NotificationHelper. The ViewUtils object forwards to
 * the top-level functions.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.session.SessionManager
import com.evleza.production.EvleZaApplication
import com.evleza.production.R
import com.evleza.production.data.api.Cache
import com.evleza.production.data.api.Resource
import com.evleza.production.modules.config.models.Configuration
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.absoluteValue

fun formatPrice(price: Double): String {
    // The pattern always gives two decimals, e.g. 3.5 becomes "3.50" and 12.0 becomes "12.00"; the
    // separator follows the default locale, since no symbols are passed.
    val decimalFormatter = DecimalFormat("0.00")
    return decimalFormatter.format(price)
}

fun hideFromAccessibility(view: View) {
    // Only this view is excluded; its children keep their own accessibility setting, and clearing
    // focusability stops it from taking focus.
    view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    view.isFocusable = false
}

fun AppCompatActivity.setScreenSecure(enabled: Boolean) {
    if(enabled)
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays;
        // clearing it restores normal capture.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    else
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

fun String.formatCurrency(price: Any? = null): String {
    // The receiver is the format pattern. When AppUtils.usesCommaDecimal() is true, every dot in
    // the result becomes a comma, so "%.2f" with 3.5 gives "3,50". Otherwise a negative Double or
    // Float is formatted by its absolute value behind "-$", so "%.2f" with -3.5 gives "-$3.50";
    // other values are formatted with Locale.CANADA unchanged.
    return if(AppUtils.usesCommaDecimal()) String.format(Locale.CANADA, this, price).replace(".", ",") else
        if(price is Double && price < 0) "-$" + String.format(Locale.CANADA, this, price.absoluteValue)
        else if(price is Float && price < 0) "-$" + String.format(Locale.CANADA, this, price.absoluteValue)
        else String.format(Locale.CANADA, this, price)
}

/**
 * Returns Any?, so callers cast the result; ViewUtils.pick is the typed form.
 */
fun pick(condition: Boolean, ifTrue: Any?, ifFalse: Any?): Any? {
    return if(condition) ifTrue else ifFalse
}

fun <T> Boolean.ifElse(ifTrue: T, ifFalse: T): T = if (this) ifTrue else ifFalse

fun <T> loadWithCache(
    cache: Cache<Resource<T>>,
    provider: LiveData<Resource<T>>,
    useCache: Boolean
): LiveData<Resource<T>> {
    val result = MediatorLiveData<Resource<T>>()
    // A fetch happens when the caller skips the cache or the cache holds nothing; otherwise the
    // cached resource is replayed at once and provider is never observed.
    if(!useCache || cache.getResource() == null) {
        result.addSource(provider) { onProvided -> updateCache(result, provider, cache, onProvided) }
    } else {
        // The cached resource is flagged isCached = true before it is emitted, so observers can
        // tell it from a fresh load.
        cache.getResource()?.isCached = true
        result.value = cache.getResource()
    }

    return result
}

private fun <T> updateCache(
    mediator: MediatorLiveData<Resource<T>>,
    provider: LiveData<Resource<T>>,
    cache: Cache<Resource<T>>,
    new: Resource<T>?
) {
    // Removing provider first means only its first emission is taken: later emissions neither
    // reach the mediator nor overwrite the cache.
    mediator.removeSource(provider)
    // Fresh data is flagged isCached = false before being stored and emitted; a null emission is
    // passed to setResource and emitted as null.
    new?.isCached = false
    cache.setResource(new)
    mediator.value = new
}

fun ViewModel.getAppContext(): Context {
    return EvleZaApplication.context
}

fun ViewModel.getStringResource(ressourceId: Int): String {
    return EvleZaApplication.context.getString(ressourceId)
}

/**
 * Masks a card number to show the first 4 digits, followed by eight asterisks
 * divided into two sets of four, and the last 4 digits of the card number.
 */
fun String.maskCardNumber(): String {
    //Don't assume that the card number is a valid numerical value
    if (this.isEmpty() || this.length < 4 || this.contains("**** ****")) {
        // Text already containing "**** ****" comes back unchanged, so masking twice has no
        // further effect.
        return this
    }
    return "${this.substring(0, 4)} **** **** ${this.substring(this.length - 4, this.length)}"
}

fun alwaysTrue(): Boolean { return true }

fun ArrayList<Configuration.Option>.joinOptions(context: Context): String {
    // Each option becomes one phrase from describeOption, joined with ", "; an empty list gives an
    // empty string.
    return this.joinToString(", ") { describeOption(context, it) }
}

private fun describeOption(context: Context, option: Configuration.Option): String {
    val name = option.mTitle
    // Only a quantity above 1 is shown, e.g. mQuantity 3 adds " (x3)" and 1 adds nothing.
    val quantity = pick(option.mQuantity > 1, " (x" + option.mQuantity + ")", "") ?: ""
    // Only HALF_LEFT and HALF_RIGHT add a side label; any other mSide value adds nothing.
    val halfDescription = when (option.mSide) {
        Configuration.Option.HALF_LEFT -> " (" + context.getString(R.string.config_topping_choice_left) + ")"
        Configuration.Option.HALF_RIGHT -> " (" + context.getString(R.string.config_topping_choice_right) + ")"
        else -> ""
    }
    // With an mOptionCode, the title of the first entry in mMultiOptions whose mCode matches is
    // added in parentheses; without one nothing is added.
    val multiOptionDescription = option.mOptionCode?.let {
        " (" +
                option.mMultiOptions?.firstOrNull { multi -> multi.mCode == it }?.mTitle +
                ")"
    }
        ?: ""
    // For example, title "Pepperoni" with mQuantity 2, neither half and no option code gives
    // "Pepperoni (x2)".
    return name + quantity + halfDescription + multiOptionDescription
}

fun setEnabledRecursive(
    viewGroup: ViewGroup,
    disabledFromAccessibility: Boolean? = false,
    enabled: Boolean? = null
) {
    // A null enabled counts as false, so calling with the defaults disables the whole tree.
    val processor = object : ViewTreeWalker.ViewProcessor {
        override fun process(view: View) {
            view.isEnabled = enabled ?: false
            if (disabledFromAccessibility == true) hideFromAccessibility(
                view
            )
        }
    }
    // The walker visits only descendants, so the root's own state is set separately below.
    val walker = ViewTreeWalker.create(processor)
    walker.processRecursively(viewGroup)
    viewGroup.isEnabled = enabled ?: false
    // The root is hidden from accessibility only when disabledFromAccessibility is true.
    if (disabledFromAccessibility == true) hideFromAccessibility(viewGroup)
}

/**
 * Assigning the current value back makes LiveData deliver it again to every active observer though
 * nothing changed; setValue must run on the main thread.
 */
fun <T> MutableLiveData<T>.refreshValue() { this.value = this.value }

fun <T> MutableLiveData<T>.refresh() = refreshValue()

fun <T> LiveData<T?>.observeOnce(observer: Observer<T?>) {
    // observeForever ignores lifecycles, so the wrapper stays registered until its first value; if
    // the LiveData already holds one, it is delivered at once.
    this.observeForever(object : Observer<T?> {
        override fun onChanged(receivedValue: T?) {
            observer.onChanged(receivedValue)
            // Removing the wrapper from inside onChanged means later values never reach observer.
            this@observeOnce.removeObserver(this)
        }
    })
}

/** Runs onChanged with the first value liveData delivers, then stops observing it. */
fun <T> observeOnce(liveData: LiveData<T>, onChanged: (T) -> Unit) {
    liveData.observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            onChanged.invoke(value)
            liveData.removeObserver(this)
        }
    })
}

fun Resources.getDrawableCompat(drawableId: Int): Drawable? {
    // A null theme resolves the drawable without theme attributes.
    return ResourcesCompat.getDrawable(this, drawableId, null)
}

fun AppCompatActivity.showTrackerNotification(title: String, hasActiveOrder: Boolean) {
    // A notification is posted only while the app is in the background and hasActiveOrder is
    // false.
    if(!SessionManager.isAppInForeground() && !hasActiveOrder)
        NotificationHelper.showNotification(this, title, this.getString(R.string.order_tracker_push_notification_content))
}

// Emits the latest resource of each source, in source order, once every source has delivered one
fun mergeSources(vararg sources: LiveData<out Resource<*>?>): LiveData<ArrayList<Any?>> {
    val result = MediatorLiveData<ArrayList<Any?>>()
    // One slot per source, filled with null first so each callback can write to its own index.
    val buffer: ArrayList<Any?> = ArrayList()
    val delivered = HashSet<Int>()

    for ((index, source) in sources.withIndex()) {
        buffer.add(null)
        result.addSource(source) { data ->
            buffer[index] = data
            // The set counts each source once, however often it emits.
            delivered.add(index)

            // Nothing is emitted until every source has delivered; after that, each emission from
            // any source re-emits the same ArrayList instance, and with zero sources nothing is
            // ever emitted.
            if (delivered.size == sources.size)
                result.value = buffer
        }
    }
    return result
}

/**
 * The same helpers called as ViewUtils.x, as the screens and repositories written against the
 * object form call them.
 */
object ViewUtils {
    fun alwaysTrue() = app.ui.alwaysTrue()
    /**
     * Unlike the top-level pick, these are typed, so callers need no cast.
     */
    fun <T> pick(condition: Boolean, ifTrue: T, ifFalse: T): T = if (condition) ifTrue else ifFalse
    fun <T> choose(condition: Boolean, ifTrue: T, ifFalse: T): T = pick(condition, ifTrue, ifFalse)
    fun formatCurrency(pattern: String, price: Any? = null) = pattern.formatCurrency(price)
    fun formatPrice(price: Double) = app.ui.formatPrice(price)
    fun getDrawableCompat(resources: Resources, drawableId: Int) = resources.getDrawableCompat(drawableId)
    fun hide(view: View) = view.hide()
    fun show(view: View) = view.show()
    fun htmlToSpanned(html: String) = AppUtils.toSpanned(html)
    fun joinOptions(options: ArrayList<Configuration.Option>, context: Context) = options.joinOptions(context)
    fun <T> loadWithCache(cache: Cache<Resource<T>>, provider: LiveData<Resource<T>>, useCache: Boolean) =
        app.ui.loadWithCache(cache, provider, useCache)
    fun mergeSources(vararg sources: LiveData<out Resource<*>?>) = app.ui.mergeSources(*sources)
    /**
     * Re-emits the current value through refreshValue.
     */
    fun <T> notifyObservers(liveData: MutableLiveData<T>) = liveData.refreshValue()
    fun setScreenSecure(activity: AppCompatActivity, enabled: Boolean) = activity.setScreenSecure(enabled)
    fun showTrackerNotification(activity: AppCompatActivity, title: String, hasActiveOrder: Boolean) =
        activity.showTrackerNotification(title, hasActiveOrder)
    fun showOrderNotification(activity: AppCompatActivity, title: String, hasActiveOrder: Boolean) =
        activity.showTrackerNotification(title, hasActiveOrder)

    fun hideKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Covers the root with a spinner that takes the touches, or takes it away again. */
    fun toggleLoader(root: ViewGroup, remove: Boolean = false) {
        // Any existing loader is removed first, so repeated calls do not stack spinners, and
        // passing remove as true only takes the overlay away.
        root.findViewWithTag<View>(LOADER_TAG)?.let { root.removeView(it) }
        if (!remove) {
            root.addView(FrameLayout(root.context).apply {
                tag = LOADER_TAG
                // Being clickable, the full-size overlay consumes touches, so the views beneath
                // cannot be tapped while it shows.
                isClickable = true
                addView(ProgressBar(context), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * The tag marks the overlay so the next call can find and remove it.
     */
    private const val LOADER_TAG = "ViewUtils.loader"
}
