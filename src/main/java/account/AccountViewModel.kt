/*
 * Exposes account data as LiveData for the account screens and builds the list of options shown
 * there. The profile stream is mapped so that the profile image path carries its URL prefix.
 * Wallet tokens are fetched each time a payload is pushed into walletTokenRequests. buildOptions
 * picks guest or logged-in rows from SessionManager.isGuest(). The logged-in rows read the current
 * values of repository LiveData at call time, so data that has not loaded yet shows the empty
 * text.
 */
package account

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.ImageUrlProvider
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import app.ui.getStringResource
import app.ui.mergeSources
import com.evleza.production.R
import com.evleza.production.data.api.Cache
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.ClubLoyalty.JWTWalletTokenResponse
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyCardResponse
import com.evleza.production.data.api.models.SavedDeliveryAddressDataModel
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.payloads.Loyalty.JWTWalletTokenPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.data.repos.PaymentRepository
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel

class AccountViewModel : CartViewModel() {

    /**
     * Exposed to the screens through getRefreshOptions(); nothing in this class posts to it.
     */
    val eventSignals = TriggerLiveData<Boolean>()

    /////////////////////
    // Resources

    private val profileResource = AccountRepository.getInstance().profileModel.map {
        // Runs on each profile emission while the result is observed, so the same model object can
        // pass through prefixProfileImage more than once.
        prefixProfileImage(it)
    }

    /**
     * Each value pushed here starts a new wallet-token request; the payload must be non-null,
     * because requestWalletToken unwraps it with !!.
     */
    val walletTokenRequests = TriggerLiveData<JWTWalletTokenPayload?>()

    /**
     * switchMap stops observing the previous request's LiveData when a new payload arrives, so
     * only the latest request's results reach getWalletToken().
     */
    private val walletTokenResource =
        walletTokenRequests.switchMap {
            requestWalletToken(it)
        }.map { res ->
            mapWalletTokenResource(res)
        }

    fun getProfile(): LiveData<Resource<AccountModel>> =
        profileResource

    fun getWalletToken(): LiveData<Resource<JWTWalletTokenResponse>> = walletTokenResource

    fun getUserAddresses3(): LiveData<Resource<List<SavedDeliveryAddressDataModel>>> =
        AccountRepository.getInstance().getUserAddresses(true)

    fun getCachedAccountModel() = AccountRepository.getInstance().cachedAccountModel()

    fun getUserStores3(): LiveData<Resource<List<StoreDataModel>>> =
        AccountRepository.getInstance().getUserStores(true)

    fun getClubBalance2(): Cache<Resource<LoyaltyCardResponse>> =
        LoyaltyClub11Repository.getInstance().mClub1111Balance

    // The screens read these under the names of another version of this view model.
    fun getAccountResource() = getProfile()
    /**
     * JvmName gives the property getter a different name for Java callers, so it does not clash
     * with the getProfile() method.
     */
    @get:JvmName("profileLiveData")
    val profile get() = getProfile()
    val accountResources get() = getProfile()
    fun accountDetails() = getProfile()
    fun getAccountModel() = AccountRepository.getInstance().currentAccountModel()
    fun getAccountOptions(context: Context) = buildOptions(context)
    fun getSavedStores() = getUserStores3()
    fun getSavedDeliveryAddresses() = getUserAddresses3()
    /**
     * Combines the stores and addresses streams with mergeSources and wraps each merged value in a
     * Resource.
     */
    fun getStatusResource() = mergeSources(getUserStores3(), getUserAddresses3()).map { Resource(it) }
    fun getRefreshOptions() = eventSignals
    fun getReadyEvent() = readyEvent
    fun cardBalance() = getClubBalance2()
    fun loyaltyCard() = getClubBalance2()
    fun walletToken() = getWalletToken()
    fun walletTokenRequest() = walletTokenRequests

    fun buildOptions(
        context: Context
    ): ArrayList<AccountOption> =
        when {
            // Both branches return the same four rows in the same order: order history, payment
            // method, saved stores, delivery addresses. SIGNOUT is never built here.
            SessionManager.isGuest() -> guestOptions(context)
            else -> loggedInOptions(context)
        }

    private fun loggedInOptions(context: Context): ArrayList<AccountOption> {
        val options = ArrayList<AccountOption>()

        // Order history
        val accountRepo = AccountRepository.getInstance()
        // Only .value is read below, which is the value at this moment. If the LiveData has not
        // loaded yet, the order count is 0 and the empty text is used.
        val orderHistoryRes = accountRepo.getOrderHistory(null, true)
        val description: String
        val orderLinesImageUrl: String?

        if ((orderHistoryRes.value?.data?.orders?.size ?: 0) > 0) {
            // Joins the names of the first order's lines with ", ". For example, lines "A" and "B"
            // give "A, B". If that order has no lines list, the text is "".
            description = orderHistoryRes.value?.data?.orders?.getOrNull(0)?.orderLines?.map {
                it.name
            }?.joinToString() ?: ""

            // Load path and item first item image
            val imageUrl = app.ui.ImageUrlProvider.getImageUrl("product")
            val url = orderHistoryRes.value?.data?.orders?.getOrNull(0)?.orderLines?.getOrNull(0)?.image
            // When the first line has an image path, the image URL is the "product" prefix from
            // ImageUrlProvider followed by that path; otherwise there is no image URL.
            orderLinesImageUrl = url?.let { "$imageUrl$it" }
        } else {
            description = getStringResource(R.string.account_order_history_empty)
            orderLinesImageUrl = null
        }

        options.add(
            AccountOption(
                ContextCompat.getDrawable(context, R.drawable.account_order_history_icon),
                getStringResource(R.string.account_order_history),
                description,
                AccountOption.AccountOptionType.ORDER_HISTORY,
                orderLinesImageUrl, true
            )
        )

        // Payment method
        val paymentRepo = PaymentRepository.getInstance()
        // only a single default method counts; none or several show the empty state
        val paymentMethod = paymentRepo.getPaymentOptions(
            true,
            getPaymentGateway()
        ).value?.data?.paymentMethods?.singleOrNull { it.mDefault }

        // When there is no single default method, both the icon and the text fall back: the
        // no_payment drawable and the empty-payment string.
        options.add(
            AccountOption(
                ContextCompat.getDrawable(
                    context, paymentMethod?.mImgRes
                            // fetch no payment image
                            // if no default is set or saved payment is empty
                            ?: R.drawable.no_payment
                ),
                getStringResource(R.string.account_payment_method),
                paymentMethod?.let {
                    // show card details if we have a valid card.
                    it.mNumber?.let {
                        // PayPal methods use formatMaskedCardNumber and all others use
                        // maskCardNumberIfNeeded. Either result is followed by a newline and the
                        // method name.
                        val cardNumber = if (AppUtils.isPaypalCard(paymentMethod.mCardType)) {
                            AppUtils.formatMaskedCardNumber(paymentMethod.mNumber)
                        } else {
                            AppUtils.maskCardNumberIfNeeded(paymentMethod.mNumber)
                        }
                        "$cardNumber\n${paymentMethod.mName}"
                    } ?: "" + paymentMethod.mName
                } ?: getStringResource(R.string.account_payment_method_empty),
                AccountOption.AccountOptionType.PAYMENT_METHOD, null, true
            )
        )

        // Default Store
        getUserStores3().value?.data?.firstOrNull { it.defaultStore == true }.let { store ->

            val address = store?.address

            // The block uses .let, not ?.let, so this row is added even without a default store. A
            // null address gives the empty text. Otherwise the text is "<address>\n<city>,
            // <province>, <postalCode>".
            options.add(
                AccountOption(
                    ContextCompat.getDrawable(context, R.drawable.account_stores_icon),
                    getStringResource(R.string.account_saved_stores),
                    address?.let { "$it\n${store?.city}, ${store?.province}, ${store?.postalCode}" }
                        ?: getStringResource(R.string.account_saved_stores_empty),
                    AccountOption.AccountOptionType.SAVED_STORES
                )
            )
        }

        // Default Address
        val addressLabel = getUserAddresses3().value?.data?.filter { it.defaultAddress == true }?.firstOrNull()?.let {
            // A saved address that fromDataModel cannot convert falls through to the empty
            // text, the same as having no default address.
            SavedDeliveryAddressModel.fromDataModel(it)?.let { address ->
                SessionManager.formatAddress(address, true)
            }
        } ?: getStringResource(R.string.account_delivery_addresses_empty)

        // The text is the first saved address flagged default, formatted by
        // SessionManager.formatAddress. A missing default, missing data or a failed conversion all
        // give the empty text.
        options.add(
            AccountOption(
                ContextCompat.getDrawable(context, R.drawable.account_delivery_icon),
                getStringResource(R.string.account_delivery_addresses),
                addressLabel,
                AccountOption.AccountOptionType.DELIVERY_ADDRESSES
            )
        )

        // Only the order-history row can carry an image URL. The order-history and payment rows
        // pass centerImg = true, and the store and address rows keep the defaults.
        return options
    }


    /**
     * Uses no repository data; every row shows its empty text, and the payment row uses the
     * no_payment icon.
     */
    private fun guestOptions(context: Context): ArrayList<AccountOption> {
        val options = ArrayList<AccountOption>()

        options.add(
            AccountOption(
                ContextCompat.getDrawable(context, R.drawable.account_order_history_icon),
                getStringResource(R.string.account_order_history),
                getStringResource(R.string.account_order_history_empty),
                AccountOption.AccountOptionType.ORDER_HISTORY,
                null, true
            )
        )

        options.add(
            AccountOption(
                ContextCompat.getDrawable(context, R.drawable.no_payment),
                getStringResource(R.string.account_payment_method),
                getStringResource(R.string.account_payment_method_empty),
                AccountOption.AccountOptionType.PAYMENT_METHOD,
                null, true
            )
        )
        options.add(
            AccountOption(
                ContextCompat.getDrawable(context, R.drawable.account_stores_icon),
                getStringResource(R.string.account_saved_stores),
                getStringResource(R.string.account_saved_stores_empty),
                AccountOption.AccountOptionType.SAVED_STORES
            )
        )

        options.add(
            AccountOption(
                ContextCompat.getDrawable(context, R.drawable.account_delivery_icon),
                getStringResource(R.string.account_delivery_addresses),
                getStringResource(R.string.account_delivery_addresses_empty),
                AccountOption.AccountOptionType.DELIVERY_ADDRESSES
            )
        )
        return options
    }

    /**
     * Changes the model in place and returns the same Resource. A null or empty remote path is
     * left untouched, as is one that already starts with the prefix.
     */
    private fun prefixProfileImage(it: Resource<AccountModel>): Resource<AccountModel> {
        it.data?.apply {
            // The prefix is read again on every emission. For a prefix "P/" and a path "a.jpg" the
            // result is "P/a.jpg", and a later pass sees the prefix and leaves the value
            // unchanged, so the prefix is never doubled.
            val prefix = "${app.ui.ImageUrlProvider.getImageUrl("profile_images")}"
            if (!mProfileImgRemote.isNullOrEmpty() && mProfileImgRemote?.startsWith(prefix) != true) {
                mProfileImgRemote =
                    "$prefix$mProfileImgRemote"
            }
        }

        return it
    }

    /**
     * The force unwrap means a null payload pushed into walletTokenRequests throws a
     * NullPointerException inside the switchMap.
     */
    private fun requestWalletToken(payload: JWTWalletTokenPayload?) =
        LoyaltyClub11Repository.getInstance().jwtWalletTokenPayload(payload!!)

    /**
     * Builds a new Resource that keeps only the data and the error of the repository result.
     */
    private fun mapWalletTokenResource(it: Resource<JWTWalletTokenResponse>): Resource<JWTWalletTokenResponse> = Resource(it.data, it.error)

    /**
     * One row of the account screen. img, title and content are var, so a row can be changed after
     * it is built; type and the image settings are fixed.
     */
    data class AccountOption(
        var img: Drawable?,
        var title: String,
        var content: String,
        val type: AccountOptionType,
        val imgUrl: String? = null,
        val centerImg: Boolean = false
    ) {

        // Each type carries a fixed id from 0 to 4, following declaration order.
        enum class AccountOptionType(val id: Int) {
            ORDER_HISTORY(0),
            PAYMENT_METHOD(1),
            SAVED_STORES(2),
            DELIVERY_ADDRESSES(3),
            SIGNOUT(4)
        }
    }

}
