/*
 * Payment section model holding a title, a live in-app payment flag, selection state, and primary
 * and fallback methods. The flags default to enabled, editable and optional, and the timestamp is
 * kept private.
 */
package app.checkout

import androidx.lifecycle.MutableLiveData
import com.evleza.production.modules.payment.models.PaymentModel
import page.sections.PageLayout

class PaymentItem(
    var title: String, 
    val inApp: MutableLiveData<Boolean>,
    val isSelected: Boolean,
    private val timestamp: Long = 0L,
    var primaryMethod: PaymentModel.PaymentMethod? = null,
    var fallbackMethod: PaymentModel.PaymentMethod? = null,
    var autoSelect: Boolean? = false,
    var isEnabled: Boolean = true,
    var isReadOnly: Boolean = false,
    var isRequired: Boolean = false
) : PageLayout {
    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.PAYMENT
}
