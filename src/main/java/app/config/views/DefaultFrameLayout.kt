/*
 * A plain FrameLayout whose @JvmOverloads constructor lets it be created in code or inflated from
 * XML.
 */
package app.config.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DefaultFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

}
