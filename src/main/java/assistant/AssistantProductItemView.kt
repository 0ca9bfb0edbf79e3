/*
 * Renders one product row: a tappable title, an orange arrow icon, a tappable close icon and an
 * error label shown on demand. bind builds a SpannableString from the title plus two trailing
 * spaces. It puts click and colour spans on the title and image spans on the two spaces. It then
 * inflates the row layout and adds it to this view. Title taps read onItemClick when they happen,
 * but the close icon's handler is taken from onDeleteClick at the moment bind runs.
 */
package assistant

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.FontLoader
import com.evleza.production.R
import com.evleza.production.databinding.ViewAssistantProductItemBinding

class AssistantProductItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    val TAG: String = javaClass.simpleName
    var onItemClick: (()->Unit)? = null
    var onDeleteClick: (()->Unit)? = null
    private val arrowDownDrawable = ContextCompat.getDrawable(context, R.drawable.arrow_down_orange)
    private val closeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_wrap_close)

    fun bind(title: String, hasError: Boolean) {
        val binding: ViewAssistantProductItemBinding = ViewAssistantProductItemBinding.inflate(LayoutInflater.from(context))

        // The two trailing spaces hold the icons: for "Milk" the text has length 6, the title
        // spans cover 0 to 4, the arrow 4 to 5 and the close icon 5 to 6.
        val productDetails = SpannableString("$title  ")
        val onClick = object : ClickableSpan() {
            override fun onClick(v: View) {
                // onItemClick is read at tap time, so it can be assigned after bind.
                onItemClick?.invoke()
            }
        }
        productDetails.setSpan(onClick, 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        productDetails.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.generic_content)), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        addIconSpan(productDetails, arrowDownDrawable, productDetails.length-1)
        // onDeleteClick is captured here; a later assignment does not reach this span, and if it
        // is null now the close icon is not clickable.
        addIconSpan(productDetails, closeDrawable, productDetails.length, onDeleteClick)
        binding.assistantItemText?.run {
            typeface = FontLoader.loadFont(context, 5)
            highlightColor = Color.TRANSPARENT
            setText(productDetails, TextView.BufferType.SPANNABLE)
            // LinkMovementMethod routes taps to the ClickableSpans; the transparent highlight
            // colour hides the tap highlight.
            movementMethod = LinkMovementMethod.getInstance()
        }
        binding.assistantItemTextError.visibility = if (hasError) View.VISIBLE else View.GONE
        // Each bind call inflates a fresh layout and appends it as another child.
        addView(binding.root)
    }

    private class ItemClickSpan(private val action: () -> Unit): ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }
    }

    private fun addIconSpan(text: SpannableString, drawable: Drawable?, index: Int, onClick: (()->Unit)? = null) {
        drawable?.let {
            // ImageSpan draws the drawable at its bounds, so they are set to its intrinsic size; a
            // null drawable leaves that space as plain text.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            val arrowDownSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
            // index is exclusive, so the span covers the single character just before it.
            text.setSpan(arrowDownSpan, index-1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            onClick?.let {
                text.setSpan(ItemClickSpan(onClick), index-1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
