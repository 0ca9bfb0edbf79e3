/*
 * Shows a full-screen dialog after balance is added. It reads an original balance, an updated
 * balance and a chart percentage from its arguments and writes them into the texts. Half a second
 * after the view is created, the balance text counts up from original to updated. Meanwhile, a
 * copy of the pie chart shrinks and fades, and the circular chart background fades in. The binding
 * is set in onCreateView and must exist before onViewCreated binds arguments. onStop cancels a
 * running counter, and onDestroyView drops a still-pending start.
 */
package redeem

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import analytics2.AnalyticsScreenTracker
import app.dialogs.BaseDialogFragment
import app.ui.BlurHelper
import app.ui.hide
import app.ui.makeInvisible
import app.ui.show
import com.evleza.production.R
import com.evleza.production.common.views.PizzaPieChartView
import com.evleza.production.databinding.FragmentClubCongratulationsBinding

/**
 * Callers create instances through newInstance, which stores the three values as fragment arguments.
 */
class RedeemSuccessDialog : BaseDialogFragment() {

    companion object {

        /**
         * The keys must match those read in bindArguments exactly; any mismatch is read back as
         * 0.0.
         */
        fun newInstance(
            originalBalance: Double,
            updatedBalance: Double,
            pizzaChartPercentage: Double
        ): RedeemSuccessDialog {
            val fragment = RedeemSuccessDialog()
            val arguments = Bundle()
            arguments.putDouble("ORIGINAL_BALANCE", originalBalance)
            arguments.putDouble("UPDATED_BALANCE", updatedBalance)
            arguments.putDouble("PIZZA_PIE_CHART_PERCENTAGE", pizzaChartPercentage)
            fragment.arguments = arguments
            return fragment
        }

    }

    private val tag = RedeemSuccessDialog::class.java.simpleName

    /**
     * These stay 0.0 until bindArguments reads them in onViewCreated.
     */
    private var originalBalance = 0.0
    private var updatedBalance = 0.0
    private var pizzaChartPercentage = 0.0
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentClubCongratulationsBinding
    private lateinit var viewAnalyticsHelper: AnalyticsScreenTracker

    /**
     * Kept in a field so that onStop can cancel the counter.
     */
    private var animator: ValueAnimator? = null

    /**
     * One Runnable instance is held so that onDestroyView can remove exactly the one posted in
     * onViewCreated.
     */
    private val animateChartRunnable = Runnable { animateChart() }

    /**
     * Absent arguments give 0.0 for all three values. A percentage of exactly 0.0 shows the empty
     * chart in place of the filled one.
     */
    private fun bindArguments() {
        originalBalance = arguments?.getDouble("ORIGINAL_BALANCE", 0.0) ?: 0.0
        updatedBalance = arguments?.getDouble("UPDATED_BALANCE", 0.0) ?: 0.0
        pizzaChartPercentage = arguments?.getDouble("PIZZA_PIE_CHART_PERCENTAGE", 0.0) ?: 0.0
        if (pizzaChartPercentage == 0.0) {
            binding.loyaltyRedeemPizzaChart.makeInvisible()
            binding.loyaltyRedeemEmptyPizzaChart.show()
        } else {
            binding.loyaltyRedeemPizzaChart.show()
            val percent = pizzaChartPercentage.toFloat()
            binding.loyaltyRedeemPizzaChart.percent = percent
            binding.loyaltyRedeemEmptyPizzaChart.makeInvisible()
        }
        @SuppressLint("StringFormatInvalid") val availableBalanceText =
            getString(R.string.short_available_bal_format, originalBalance)
        binding.loyaltyRedeemSuccessAvailableBalanceAmount.text =
            HtmlCompat.fromHtml(availableBalanceText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Example: original 10.0 and updated 25.5 give 15.5; a lower updated balance gives a
        // negative amount.
        val addedAmount =
            updatedBalance - originalBalance // Calculate the added amount
        // The added amount is formatted with the balance format first, and that text is then
        // placed into the sentence resource.
        @SuppressLint("StringFormatInvalid") val formattedAmount =
            getString(R.string.short_available_bal_format, addedAmount)
        // Using string resource with format specifier
        @SuppressLint("StringFormatInvalid") val addedText =
            getString(R.string.has_been_added_to_your_available_balance, formattedAmount)
        binding.loyaltyRedeemSuccessAddedAmount.text =
            HtmlCompat.fromHtml(addedText, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /**
     * The copy gets the original's width, height and percent. x and y are set from on-screen
     * coordinates, so the copy lines up only where the parent's origin is the screen's top-left.
     */
    private fun cloneChartView(originalChartView: PizzaPieChartView): View {
        val location = IntArray(2)
        originalChartView.getLocationOnScreen(location)
        val clonedChartView = PizzaPieChartView(requireContext(), null)
        // WRAP_CONTENT is overwritten just below by the original's exact pixel size.
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            width = originalChartView.width // Match the width
            height = originalChartView.height // Match the height
        }
        clonedChartView.layoutParams = layoutParams
        clonedChartView.x = location[0].toFloat()
        clonedChartView.y = location[1].toFloat()
        clonedChartView.percent = originalChartView.percent
        return clonedChartView
    }

    private fun setupCloseButton() {
        binding.loyaltyRedeemSuccessClose.setOnClickListener { dismiss() }
    }

    /**
     * Only one balance counter exists at a time: the text goes from originalBalance to
     * updatedBalance over 1500 ms. The chart copy and the background run over 2000 ms, all
     * starting in the same pass.
     */
    private fun animateChart() {
        animator = ValueAnimator.ofFloat(originalBalance.toFloat(), updatedBalance.toFloat())
        animator?.apply {
            duration = 1500
            // The text is re-rendered through the format resource and fromHtml on every animation
            // frame.
            addUpdateListener { animation ->
                val value = animation.animatedValue.toString().toFloat()
                // Update the available balance amount text
                binding.loyaltyRedeemSuccessAvailableBalanceAmount?.text =  HtmlCompat.fromHtml(getString(R.string.short_available_bal_format, value.toFloat()), HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            // Clone the original chart
            val clonedChartView = cloneChartView(binding.loyaltyRedeemPizzaChart)
            // Added as the root's last child, so it is drawn above the other views while the
            // original is hidden.
            binding.root.addView(clonedChartView)
            // Hide the original chart
            binding.loyaltyRedeemPizzaChart.hide()
            start()
            // Example: a chart 400 px high moves its copy 4 px down.
            val cloneKoefHeight = 0.01f * binding.loyaltyRedeemPizzaChart.height.toFloat()
            // Animate the cloned chart
            clonedChartView.animate()
                .scaleX(0.01f)
                .scaleY(0.3f)
                .translationY(cloneKoefHeight)
                .alpha(0f)
                .setDuration(2000)
                .start()
            // Animate the background or section associated with the chart
            binding.loyaltyRedeemPizzaChartBackground.animate()
                .alpha(1f)
                .setDuration(2000)
                .start()
        }
    }

    /**
     * setStyle must run before super builds the dialog for the AppTheme style to apply.
     */
    override fun onCreateDialog(savedState: Bundle?): Dialog {
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.AppTheme
        )
        return super.onCreateDialog(savedState)
    }

    /**
     * Inflates without attaching to the container and stores the binding before returning its
     * root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View = FragmentClubCongratulationsBinding.inflate(
        inflater,
        container,
        false
    ).also { binding = it }.root

    /**
     * The window exists only once the dialog is created. These flags let content lay out under a
     * transparent status bar.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.let { window ->
                val decorView = window.decorView
                val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                decorView.systemUiVisibility = uiOptions
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels only a counter still running, leaving the text at the value it had reached.
        animator?.takeIf(ValueAnimator::isRunning)?.cancel()
    }

    override fun onDestroyView() {
        // Removed before the view is destroyed, so a still-pending start cannot touch released
        // views.
        binding.loyaltyRedeemPizzaChart.removeCallbacks(animateChartRunnable)
        super.onDestroyView()
    }

    override fun setBackground(drawable: Drawable?) {
        // A null view leaves the background unset.
        view?.background = drawable
    }

    /**
     * The blurred background is set before the arguments are bound; the analytics call casts the
     * context to Activity.
     */
    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        viewAnalyticsHelper = AnalyticsScreenTracker()
        viewAnalyticsHelper.initTracking(requireContext())
        // Runs only when the base class returns a source view to blur.
        getBlurSourceView()?.run {
            this@RedeemSuccessDialog.setBackground(BlurHelper.createBlurredDrawable(this, 0.5f, ContextCompat.getColor(this.context, R.color.redeem_transparent_dark_grey_color)))
        }
        viewAnalyticsHelper.trackClubBalanceAdded(context as Activity)
        bindArguments()
        setupCloseButton()
        // Give the chart background a circular shape
        binding.loyaltyRedeemPizzaChartBackground.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.loyaltyRedeemPizzaChartBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val circleDrawable = GradientDrawable().apply {
                    setColor(ContextCompat.getColor(requireContext(), R.color.redeem_transparent_light_grey_color))
                    // Half the width as corner radius makes a circle when the view is square: a
                    // width of 300 px gives a radius of 150.
                    cornerRadius = (binding.loyaltyRedeemPizzaChartBackground.width / 2.0).toFloat()
                }

                binding.loyaltyRedeemPizzaChartBackground.background = circleDrawable
            }
        })

        // Posted on the chart view with a 500 ms delay; onDestroyView removes it if it has not
        // run.
        binding.loyaltyRedeemPizzaChart.postDelayed(animateChartRunnable, 500) // Short delay before animation
    }
}
