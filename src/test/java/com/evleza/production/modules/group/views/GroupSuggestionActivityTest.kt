/*
 * Tests GroupSuggestionActivity under Robolectric, started directly by an intent once the app is
 * on Home. The test checks the group description built from a GroupConfigModel and the listed
 * headings. It reads the intents the screen would start, rather than opening them: one for a
 * suggestion's category screen and one for the cart.
 */
package com.evleza.production.modules.group.views

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evleza.production.R
import com.evleza.production.data.api.models.GroupConfigModel
import com.evleza.production.modules.cart.views.CartActivity
import com.evleza.production.modules.category.views.CategoryDetailsActivity
import com.evleza.production.modules.group.models.GroupSuggestionCategoryModel.GroupSuggestionCategory.Suggestion
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GroupSuggestionActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Started by its intent as the host starts it, the group suggestions screen describes the
     * group and lists its categories and suggestions; a suggestion opens its category screen and
     * the cart button opens the cart.
     */
    @Test
    fun groupSuggestionsStartedByIntentOpenASuggestionAndTheCart() {
        // The app is launched and taken past its first screen to HomeActivity before the
        // suggestions screen is started.
        val device = Device(Backend.startApp()).launch().tap("Next").until("Home") { it.top is HomeActivity }
        val group = GroupConfigModel().apply { adultCount = 5; childCount = 3; hungerValue = 2; vegetariansCount = 2; glutenCount = 1 }
        // The group travels in the intent under "group_order_key", the extra the screen reads it
        // from.
        device.launch(Intent(device.app, GroupSuggestionActivity::class.java).putExtra("group_order_key", group))
        val screen = device.top

        // Hunger 2 has no word of its own.
        assertEquals("For 5  adult(s) and 3  child(ren) with 1 gluten-free 2 vegetarian, we recommend:",
            screen.findViewById<TextView>(R.id.group_suggestion_text).text.toString())
        for (text in listOf("Popular Group Orders", "The Gourmet Crowd", "Something for Everyone", "Classic Pizzas")) {
            assertTrue(text, device.shows(text))
        }

        // With follow = false the tap does not open the next screen, so the started intent is read
        // from the shadow.
        val opened = shadowOf(device.tap("Classic Pizzas", follow = false).top).nextStartedActivity
        assertEquals(CategoryDetailsActivity::class.java.name, opened.component?.className)
        assertEquals(CategoryDetailsActivity.CategoryType.GROUP_SUGGESTION, opened.getSerializableExtra("TYPE"))
        // The tapped suggestion is passed as a parcelable under "ARGS_GROUP_SUGGESTION", and its
        // title must match the row tapped.
        assertEquals("Classic Pizzas", opened.getParcelableExtra<Suggestion>("ARGS_GROUP_SUGGESTION")?.title)

        // The screen captured before the tap is still the one whose started intents are read for
        // the cart.
        screen.findViewById<View>(R.id.toolbar_checkout_section).performClick()
        assertEquals(CartActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
