/*
 * Holds checkout tip state. setTip and clearTip push a SetTipsPayload into a trigger, which
 * switchMaps to a CartRepository setTips request. Each resource that request returns is remapped
 * into an untyped Resource and exposed as tipsResult. The read helpers derive tip amounts,
 * percentages and whether a tip is applied from the cart in cartLiveData, which setCart fills. The
 * list helpers return null until a cart with an order summary and tip components is set.
 */
package app.checkout2

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.SetTipsPayload
import com.evleza.production.data.api.models.TipsComponent
import com.evleza.production.data.repos.CartRepository

class TipsViewModel : CartViewModel() {

    private val repository: TriggerLiveData<SetTipsPayload> = TriggerLiveData()
    /**
     * switchMap follows only the LiveData of the latest payload, so a new tip drops observation of
     * the earlier request, and no request is made until a payload is triggered.
     */
    val tipsResult: LiveData<Resource<Any>> = repository
        .switchMap { payload -> submitTips(payload) }
        .map { resource -> toResourceState(resource) }

    private fun submitTips(payload: SetTipsPayload?): LiveData<Resource<CartResponse>> {
        return CartRepository.getInstance().setTips(payload!!)
    }

    /**
     * A loaded state keeps the cart data, an error keeps only the error, and any other state
     * becomes an empty Resource.
     */
    private fun toResourceState(resource: Resource<CartResponse>): Resource<Any> {
        return when {
            resource.hasLoaded() -> Resource<Any>(resource.data)
            resource.hasError() -> Resource<Any>(null, resource.error)
            else -> Resource<Any>()
        }
    }

    /**
     * Components are ordered by sequence before their dollar values are taken, so index i here
     * matches index i in getTipsPercentages, which uses the same ordering.
     */
    fun getTipsAmounts(): List<Double>? {
        return cartLiveData.value?.orderSummary?.tipsComponents?.sortedWith(TipsAmountComparator())?.map { it.dollarVal }
    }

    fun hasTipping(): Boolean {
        // Returns false when there is no cart, no summary, no components or no component coded
        // tipping; otherwise any nonzero value, negative included, counts as a tip.
        val components = cartLiveData.value?.orderSummary?.orderComponent ?: return false
        val tipping = components.firstOrNull { it.code == "tipping" } ?: return false
        return tipping.value != 0.0
    }

    fun getTipsPercentages(): List<Double>? {
        return cartLiveData.value?.orderSummary?.tipsComponents?.sortedWith(
            TipsPercentageComparator()
        )?.map { it.percentage.toDouble() }
    }

    fun clearTip() {
        // Clearing is sent as a zero amount through the same request path as setTip, not as a
        // separate removal call.
        repository.trigger(SetTipsPayload("amount", 0.0))
    }

    fun setTip(tipType: String, value: Double) {
        repository.trigger(SetTipsPayload(tipType, value))
    }

    fun setCart(response: CartResponse) {
        cartLiveData.value = response
    }

    internal class TipsAmountComparator : Comparator<TipsComponent> {
        override fun compare(first: TipsComponent, second: TipsComponent): Int {
            return compareValues(first.sequence, second.sequence)
        }
    }

    internal class TipsPercentageComparator : Comparator<TipsComponent> {
        override fun compare(first: TipsComponent, second: TipsComponent): Int {
            return compareValues(first.sequence, second.sequence)
        }
    }
}
