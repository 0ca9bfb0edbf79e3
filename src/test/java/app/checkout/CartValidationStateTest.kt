/*
 * Builds ValidateCartDataModel answers that differ only in error code, valid flag and product
 * list, and checks the CartValidationState that fromValidateCart derives from each. The
 * closed-store codes, the unavailable-store code, no error, and an invalid-items error each take a
 * separate path through the state.
 */
package app.checkout

import com.evleza.production.data.api.models.CartErrorModel
import com.evleza.production.data.api.models.ValidateCartDataModel
import com.evleza.production.data.api.models.ValidateCartProductDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** What the cart shows after the stand-in's validation: a closed store's notice, the alert for items it can't sell. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CartValidationStateTest {
    /**
     * A non-null code becomes a CartErrorModel whose message and title embed the code, so the
     * assertions can tell which error was carried over; a null code sends no error. The other
     * constructor arguments stay fixed for every case.
     */
    private fun validate(code: String?, valid: Boolean = true, products: List<ValidateCartProductDataModel> = emptyList()) =
        CartValidationState.fromValidateCart(ValidateCartDataModel(products, null, 101, valid, false,
            code?.let { CartErrorModel(it, "Message for $it", "Title for $it") }))

    @Test
    fun storeStatusAndAlertFollowTheErrorCode() {
        for (code in listOf("store_closed", "beer_store_closed")) {
            val closed = validate(code)
            assertEquals("closed", closed.storeStatus)
            assertFalse(closed.isShowAlert)
            assertEquals("Message for $code", closed.errorMessage)
            assertEquals("Title for $code", closed.errorTitle)
        }
        assertEquals("not_available", validate("store_not_available").storeStatus)
        val ok = validate(null)
        assertEquals("ok", ok.storeStatus)
        assertFalse(ok.isShowAlert)
        assertNull(ok.errorMessage)

        // Only the product marked unavailable reaches invalidItemsHtml: its name with the reason
        // in parentheses, wrapped in bold and ending in a line break. isProductsValid stays true
        // while the overall valid flag is false.
        val invalid = validate("invalid_items", false, listOf(
            ValidateCartProductDataModel("Cola", true, null),
            ValidateCartProductDataModel("Lager 6-pack", false, "Not available at this store")))
        assertEquals("ok", invalid.storeStatus)
        assertTrue(invalid.isShowAlert)
        assertEquals("<b>Lager 6-pack<br/>(Not available at this store)</b><br/>", invalid.invalidItemsHtml)
        assertTrue(invalid.isProductsValid)
        assertEquals(false, invalid.valid)
    }
}
