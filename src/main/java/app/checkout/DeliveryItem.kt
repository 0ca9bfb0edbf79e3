package app.checkout

import androidx.lifecycle.LiveData
import com.evleza.production.modules.cart.models.FutureTimeModel
import page.sections.PageLayout

class DeliveryItem(
    val title: String,
    var isDelivery: Boolean,
    val futureTimeModel: LiveData<List<FutureTimeModel>?>,
    // Called with the chosen position of the time spinner: 0 for now, 1 for later.
    val changed: (position: Int) -> Unit
) : PageLayout {
    override val sectionType: PageLayout.SectionType
        get() = PageLayout.SectionType.DELIVERY

    /**
     * Date and time text start null and are assigned after construction.
     */
    var dateText: String? = null
    var timeText: String? = null
}
