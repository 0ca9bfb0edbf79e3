/*
 * Runs the product script from the backend inside the app and checks the prices and validation it
 * returns for real product configurations. open starts the app, takes the script link from the
 * config, downloads the script into RemoteConfig and opens a product's configuration in
 * ConfigViewModel. Each test then edits sizes, options or combo lines on the loaded items and asks
 * the script again through validated or ProductOrderController. Answers arrive asynchronously, so
 * every read goes through await, which drains the main looper between polls.
 */
package app.order

import android.os.Looper
import androidx.lifecycle.LiveData
import app.payloads.ProductConfigPayload
import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.models.GetProductInfoJsResponse
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.models.Configuration
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import utils.RemoteConfig
import viewmodel.ConfigViewModel

/**
 * The product script that the config links to (stubs/server/data/product.js), as the configuration
 * screen joins it: RemoteConfig hands it to JsBridge's WebView, ConfigViewModel loads a product's
 * configuration from the backend stand-in and starts the order on ProductOrderController, and each
 * change is priced and checked by the script.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProductScriptTest {
    @After
    fun stop() {
        Backend.stop()
        // The controller's quantity outlives a test, so it is put back to 1 before the next test
        // starts.
        ProductOrderController.setQuantity(1)
    }

    /**
     * Polls up to 200 times, running queued main-looper work and then sleeping 25 ms, which gives
     * an answer about five seconds to appear. The first non-null value is returned; if none comes,
     * the wait ends in an AssertionError.
     */
    private fun <T> await(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no answer")
    }

    /**
     * The empty observer keeps the LiveData active so that it delivers values; the result is the
     * first value that what maps to non-null.
     */
    private fun <T, R> await(data: LiveData<T>, what: (T) -> R?): R {
        data.observeForever {}
        return await { data.value?.let(what) }
    }

    /** The app started against the backend, the config's script loaded, the product's configuration open. */
    private fun open(productId: String): ConfigViewModel {
        val app = Backend.startApp()
        val api = ApiController.getInstance()
        // The script link is read from the config's webLinks.sdk, and getJSSDK hands the
        // downloaded script to its callback before RemoteConfig takes it.
        val link = await(api.getConfig()) { it.data?.webLinks?.sdk }
        var script: String? = null
        api.getJSSDK(link) { script = it }
        RemoteConfig.update(await { script })
        AccountRepository.getInstance().mSelectedAddressData.value = SelectedAddress()
        return ConfigViewModel().apply {
            loadTrigger.trigger(ProductConfigPayload(app, "101", productId))
            await(configLoadResult) { it.data }
            // An errorCode of 0 marks the product as loaded, and the tests rely on that before
            // touching its items.
            assertEquals(0, await(productLoadResponse) { it }.errorCode)
        }
    }

    private fun ConfigViewModel.validated(): GetProductInfoJsResponse {
        var info: GetProductInfoJsResponse? = null
        requestProductInfo { info = it }
        return await { info }
    }

    /**
     * Searches every option of every subconfiguration of every configuration, and throws if no
     * option has that code.
     */
    private fun ProductModel.option(code: String): Configuration.Option =
        mConfigurations!!.flatMap { it.mSubConfigurations!! }.flatMap { it.mOptions!! }.first { it.mId == code }

    private fun ConfigViewModel.pizza() = productConfig.value!!.items[0]

    private fun ConfigViewModel.size(code: String) = pizza().mSizes!!.first { it.sizeCode == code }.id!!

    @Test
    fun configuredPizzaIsPricedAndCheckedByTheScript() {
        val model = open("PZ-PEP")
        model.validateConfig()
        val info = await(model.productInfo!!) { it }

        assertEquals(14.99, info.productPrice, 0.001) // medium, its pepperoni and cheese included
        assertTrue(info.validation.isConfigValid)
        assertEquals("", info.validation.validationMsg)
        assertTrue(info.validation.children!![1]!!.isConfigValid)
    }

    @Test
    fun sizeSetsThePriceAndTheFactorOfExtras() {
        val model = open("PZ-CHE")
        model.selectSize(model.size("LRG"))
        assertEquals(16.99, model.validated().productPrice, 0.001)

        model.pizza().option("MUS").mSelected = true
        // Extras are priced times the size factor: mushrooms at 1.25 on a large with factor 1.5
        // add 1.875, so 16.99 becomes 18.865. The tolerance allows for rounding to cents.
        assertEquals(16.99 + 1.25 * 1.5, model.validated().productPrice, 0.006)
    }

    @Test
    fun optionsBeyondTheDefaultsCostTheirPrice() {
        val model = open("PZ-PEP") // medium: factor 1.25
        model.pizza().option("PEP").mQuantity = 2
        // A second pepperoni beyond the included one costs 1.5 times the medium factor 1.25, so
        // 14.99 + 1.875 = 16.865.
        assertEquals(14.99 + 1.5 * 1.25, model.validated().productPrice, 0.006)

        model.pizza().option("MUS").mSelected = true
        var two: GetProductInfoJsResponse? = null
        ProductOrderController.updateQuantity(101L, false, 2) { two = it }
        // updateQuantity prices two of this pizza: 2 × (14.99 + 1.875 + 1.5625) = 36.855. The
        // tolerance is wider because the rounding is doubled.
        assertEquals(2 * (14.99 + 1.5 * 1.25 + 1.25 * 1.25), await { two }.productPrice, 0.011)
    }

    @Test
    fun limitsAndSizesAreChecked() {
        val model = open("PZ-PEP")
        // Three pepperoni exceed the option's limit, which fails both the whole configuration and
        // child 1.
        model.pizza().option("PEP").mQuantity = 3
        val tooMuch = model.validated().validation
        assertFalse(tooMuch.isConfigValid)
        assertEquals("Too much Pepperoni.", tooMuch.validationMsg)
        assertFalse(tooMuch.children!![1]!!.isConfigValid)

        model.pizza().option("PEP").mQuantity = 1
        model.pizza().option("REG").mSelected = false
        model.pizza().option("GF").mSelected = true
        model.selectSize(model.size("LRG"))
        assertEquals("Gluten-free crust is not available in this size.", model.validated().validation.validationMsg)

        model.pizza().option("THN").mSelected = true
        model.selectSize(model.size("MED"))
        val twoCrusts = model.validated().validation
        assertEquals("Choose only one of Thin crust, Gluten-free crust.", twoCrusts.validationMsg)
        assertTrue(twoCrusts.configurations!!["crusts"]!!.isMaximumAmountReached)
    }

    @Test
    fun upsizeOfferNamesTheNextSizeAndWhatItCostsMore() {
        val model = open("PZ-CHE")
        val offer = model.validated().upSizing
        assertEquals(model.size("LRG"), offer.toProductOption)
        assertEquals("Upsize for only $3.00 more?", offer.message)

        model.selectSize(model.size("LRG"))
        assertNull(model.validated().upSizing)
    }

    @Test
    fun comboTakesOneItemOfEachGroupAtItsPrice() {
        val model = open("CB-2MED") // lines 1-5 first pizza, 6-10 second, medium
        val items = model.productConfig.value!!.items
        items.forEach { it.mSelected = it.mLineId == 1 }
        val missing = model.validated()
        assertEquals("Choose one item for each part.", missing.validation.validationMsg)
        assertEquals(listOf(6, 7, 8, 9, 10), missing.validation.notConfiguredLineIds)

        items.first { it.mLineId == 7 }.apply { mSelected = true; option("MUS").mSelected = true }
        val full = model.validated()
        assertTrue(full.validation.isConfigValid)
        // The combo price 24.99 plus mushrooms on a medium, 1.25 × 1.25, gives 26.5525.
        assertEquals(24.99 + 1.25 * 1.25, full.productPrice, 0.006)
        assertEquals(setOf(1, 7), full.validation.children!!.filterValues { !it.isNotApplicable }.keys)
    }
}
