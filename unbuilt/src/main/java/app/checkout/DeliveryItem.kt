package app.checkout

import androidx.lifecycle.LiveData
import page.sections.PageLayout

class DeliveryItem(
    val title: String,
    var isDelivery: Boolean,
    val futureTimeModel: LiveData<*>,
    val changed: (isDelivery: Boolean) -> Unit
) : PageLayout {
    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.DELIVERY

    /**
     * Date and time text start null and are assigned after construction.
     */
    var dateText: String? = null
    var timeText: String? = null
}
