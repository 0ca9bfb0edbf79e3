/*
 * Builds a vertical config section with a title and a selector, inflated into itself at
 * construction. setContent must be called afterwards to set the title and pass the items to the
 * selector.
 */
package app.config.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.config.models.BoxSelectorItem
import com.evleza.production.R
import com.evleza.production.databinding.ViewConfigBoxSelectorBinding

class BoxSelectorView2(context: Context): LinearLayout(context) {

    private lateinit var binding: ViewConfigBoxSelectorBinding
    private val tag = BoxSelectorView2::class.java.simpleName
    /**
     * The dimension is truncated to whole pixels and reused for the bottom gap and the title
     * padding.
     */
    private val padding = resources.getDimension(R.dimen.config_section_padding).toInt()

    init {
        initViews()
    }

    private fun initViews() {

        orientation = VERTICAL

        val view = LayoutInflater.from(context).inflate(R.layout.view_config_box_selector, this, true)
        binding = ViewConfigBoxSelectorBinding.bind(view)

        // Spans the parent's width, and uses bottom padding only to separate it from the next
        // section.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setPadding(0, 0, 0, padding)

    }

    fun setContent(content: BoxSelectorItem) {

        with (binding) {

            configTitle.text = content.title
            configTitle.setPadding(padding, padding,padding, padding)
            configSelector.setItems(content.items)

        }

    }

}
