/*
 * Shows a config description block in one of two shapes, fixed at construction. TITLE inflates a
 * layout with a title, a body and an optional choice line. ITEM inflates one with a title, a body
 * and an optional image. setContent branches on the same type to fill the matching binding.
 */
package app.config.views

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.config.models.ConfigDescriptionModel
import app.ui.hide
import app.ui.show
import com.evleza.production.R
import com.evleza.production.databinding.ViewConfigDescriptionBinding
import com.evleza.production.databinding.ViewConfigItemDescriptionBinding
import com.squareup.picasso.Picasso

class DescriptionView(context: Context, descType: DescriptionType)
    : LinearLayout(context) {

    enum class DescriptionType {
        TITLE, ITEM
    }

    private val tag = DescriptionView::class.java.simpleName
    private val padding = resources.getDimension(R.dimen.config_section_padding).toInt()

    /**
     * Only the binding for the type given at construction is inflated, so changing this afterwards
     * makes setContent reach a binding that is not initialized, and it throws.
     */
    var mDescType: DescriptionType = DescriptionType.TITLE

    private lateinit var configBinding: ViewConfigDescriptionBinding
    private lateinit var configItemBinding: ViewConfigItemDescriptionBinding

    init {
        this.mDescType = descType
        inflateLayout()
    }

    private fun inflateLayout() {

        orientation = VERTICAL

        when (mDescType) {

            DescriptionType.TITLE -> {

                var view = LayoutInflater.from(context).inflate(R.layout.view_config_description, this, true)
                configBinding = ViewConfigDescriptionBinding.bind(view)
                // Lets the title wrap to any number of lines in the TITLE layout.
                configBinding.configTitle.maxLines = Integer.MAX_VALUE
                setPadding(padding, padding, padding, padding)

            }

            DescriptionType.ITEM -> {

                var view = LayoutInflater.from(context).inflate(R.layout.view_config_item_description, this, true)
                configItemBinding = ViewConfigItemDescriptionBinding.bind(view)
                setPadding(padding, padding, padding, padding)

            }
        }

    }

    fun setContent(content: ConfigDescriptionModel) {

        when (mDescType) {

            DescriptionType.ITEM -> {

                configItemBinding.configTitle.text = content.title
                configItemBinding.configContent.text = content.body

               // showImage is nullable; null counts as false and hides the image.
               if (content.showImage == true) {

                   configItemBinding.configImage.show()
                   // A null or empty URL shows the missing-image drawable directly, without a
                   // Picasso request.
                   if (!content.imageUrl.isNullOrEmpty()) {

                       Picasso.get()
                               .load(content.imageUrl)
                               .placeholder(R.drawable.ic_missing_image)
                               .into(configItemBinding.configImage)

                   } else {

                       configItemBinding.configImage.setImageResource(R.drawable.ic_missing_image)
                   }

               } else {

                   configItemBinding.configImage.hide()
               }

            }

            DescriptionType.TITLE -> {

                configBinding.configTitle.text = content.title
                configBinding.configContent.text = content.body

                // TextUtils.isEmpty treats null and "" alike; GONE removes the choice line from
                // the layout rather than leaving a gap.
                if (!TextUtils.isEmpty(content.choice)) {
                    configBinding.configChoice.text = content.choice
                    configBinding.configChoice.visibility = View.VISIBLE
                } else {
                    configBinding.configChoice.visibility = View.GONE
                }
            }


        }

    }

}
