/*
 * Builds and holds one Retrofit service for the whole app and wraps each backend call in a method.
 * init must run first: it builds an OkHttp client with timeouts, interceptors, a token
 * authenticator and certificate pins, then creates mService from the Endpoints interface with
 * scalar and lenient Gson converters and a LiveData call adapter. Most methods pass their
 * arguments, sometimes reshaped, to mService and return the LiveData<Resource<…>> it produces; a
 * few return or enqueue a plain Call instead. A shared pendingRefreshToken flag keeps the
 * callback-style token refresh to one request in flight, and the offline check cancels every call
 * on the client's dispatcher.
 */
package com.evleza.production.data.api

import appprefs.AppPreferences

import android.content.Context
import android.content.pm.PackageManager

import androidx.lifecycle.LiveData

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.evleza.production.data.api.endpoints.Endpoints
import com.evleza.production.data.api.events.OnOfflineEvent
import com.evleza.production.data.api.events.OnSessionFailed
import com.evleza.production.data.api.models.AuthResponse
import com.evleza.production.data.api.models.BuildingsDataModel
import com.evleza.production.data.api.models.CartFutureOrderTimesResponse
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.Category
import com.evleza.production.data.api.models.CityLocationDataModel
import com.evleza.production.data.api.models.ClientAuthorizationDataModel
import com.evleza.production.data.api.models.ClubLoyalty.AddAutoFundsResponse
import com.evleza.production.data.api.models.ClubLoyalty.AddFundsSettingsResponse
import com.evleza.production.data.api.models.ClubLoyalty.GiftCardBalanceResponse
import com.evleza.production.data.api.models.ClubLoyalty.GiftCardTransactionsResponse
import com.evleza.production.data.api.models.ClubLoyalty.JWTWalletTokenResponse
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyCardResponse
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyDataResponse
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyTransactionsResponse
import com.evleza.production.data.api.models.ClubLoyalty.RedeemBalanceResponse
import com.evleza.production.data.api.models.ClubLoyalty.TransferBalanceResponse
import com.evleza.production.data.api.models.FeaturedItemsResponseDataModel
import com.evleza.production.data.api.models.GetCardsResponse
import com.evleza.production.data.api.models.GetOrderHistoryResponse
import com.evleza.production.data.api.models.JustForYouItems
import com.evleza.production.data.api.models.LoyaltyTokenModel
import com.evleza.production.data.api.models.MealCardModel
import com.evleza.production.data.api.models.OrderCheckoutDataModel
import com.evleza.production.data.api.models.OrderCheckoutEncodedDataModel
import com.evleza.production.data.api.models.OrderTrackerDataModel
import com.evleza.production.data.api.models.PersonalizedMessageDataModel
import com.evleza.production.data.api.models.PizzaAssistantHelpResponse
import com.evleza.production.data.api.models.PizzaAssistantProductResponse
import com.evleza.production.data.api.models.Product
import com.evleza.production.data.api.models.ProductConfigResponse
import com.evleza.production.data.api.models.ProductListResponseDataModel
import com.evleza.production.data.api.models.ProfileResponse
import com.evleza.production.data.api.models.RenewTokenResponse
import com.evleza.production.data.api.models.SavedDeliveryAddressDataModel
import com.evleza.production.data.api.models.SetNewPasswordResponse
import com.evleza.production.data.api.models.SetTipsPayload
import com.evleza.production.data.api.models.SettingsDataModel
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.models.StoreListDataModel
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.models.UniversityDataModel
import com.evleza.production.data.api.models.UpdateProfileResponse
import com.evleza.production.data.api.models.ValidateCartDataModel
import com.evleza.production.data.api.models.coupon.CouponListDataModel
import com.evleza.production.data.api.models.coupon.ReserveCouponResponse
import com.evleza.production.data.api.payloads.AddCreditCardPayload
import com.evleza.production.data.api.payloads.GetDeliveryStorePayload
import com.evleza.production.data.api.payloads.Loyalty.AddAutoFundsPayload
import com.evleza.production.data.api.payloads.Loyalty.AddFundsPayload
import com.evleza.production.data.api.payloads.Loyalty.GiftCardTransactionsPayload
import com.evleza.production.data.api.payloads.Loyalty.JWTWalletTokenPayload
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyCardPayload
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyTransactionsPayload
import com.evleza.production.data.api.payloads.Loyalty.ReedemBalancePayload
import com.evleza.production.data.api.payloads.Loyalty.TransferBalancePayload
import com.evleza.production.data.api.payloads.MyPizzasPayload
import com.evleza.production.data.api.payloads.PizzaAssistantProductPayload
import com.evleza.production.data.api.payloads.SaveDefaultCreditCardPayload
import com.evleza.production.data.api.payloads.SaveMealCardPayload
import com.evleza.production.data.api.payloads.UpdateCreditCardPayload
import com.evleza.production.data.api.payloads.account.AuthPayload
import com.evleza.production.data.api.payloads.account.ForgotPasswordPayload
import com.evleza.production.data.api.payloads.account.RegisterAccountClub1111Model
import com.evleza.production.data.api.payloads.account.RegisterAccountPayload
import com.evleza.production.data.api.payloads.account.SetNewPasswordPayload
import com.evleza.production.data.api.payloads.account.SocialAuthPayload
import com.evleza.production.data.api.payloads.account.UpdateAccountPayload
import com.evleza.production.data.api.payloads.cart.AddToCartRequestPayload
import com.evleza.production.data.api.payloads.cart.CartFutureOrderTimesPayload
import com.evleza.production.data.api.payloads.cart.GetCartPayload
import com.evleza.production.data.api.payloads.cart.GetCartRecommendationsPayload
import com.evleza.production.data.api.payloads.cart.UpdateCartItemRequestPayload
import com.evleza.production.data.api.payloads.coupons.AddCouponPayload
import com.evleza.production.data.api.payloads.coupons.ReserveCouponPayload
import com.evleza.production.data.api.payloads.order.OrderCheckoutPayload
import com.evleza.production.data.api.payloads.order.RepeatOrderRequestPayload
import com.evleza.production.data.api.payloads.order.ValidateRepeatOrderRequestPayload
import com.evleza.production.data.api.payloads.stores.SaveDefaultUserStorePayload
import com.evleza.production.data.api.payloads.stores.SaveUserStorePayload
import com.evleza.production.data.api.payloads.stores.ValidateCartPayload
import com.evleza.production.data.repos.ConnectivityRepository
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel

import org.greenrobot.eventbus.EventBus

import java.util.HashMap
import java.util.concurrent.TimeUnit

import app.session.SessionManager

import okhttp3.CertificatePinner
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import app.ui.NetworkInterceptor
import app.ui.observeOnce

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import account.LoginViewModel
import account.AccountViewModel2

/**
 * The constructor is private, so the companion's instance getter is the only place an
 * ApiController is created. That getter returns the same object on every call, and the process has
 * a single mService once init has run.
 */
class ApiController private constructor() {

    companion object {
        // Callers use both forms: instance and getInstance().
        @JvmName("sharedInstance")
        fun getInstance(): ApiController = instance

        @Volatile
        private var ourInstance: ApiController? = null

        val instance: ApiController
            get() {
                // This is double-checked locking. A non-null field returns at once without
                // locking. Otherwise the check is repeated inside synchronized, so two threads
                // that both saw null still create only one ApiController. The inner return leaves
                // the getter directly with the stored or new instance.
                return ourInstance ?: synchronized(this) {
                    return ourInstance ?: ApiController().also {
                        ourInstance = it
                    }
                }
            }

        /**
         * Neither of these constants is read anywhere in this class; both are plain compile-time
         * strings exposed through the companion.
         */
        const val source = "android"

        const val LOCATION_NOT_DELIVERABLE = "location_not_deliverable"
    }

    /**
     * Every endpoint method below reads this field. Calling any of them before init has assigned
     * it throws UninitializedPropertyAccessException. Calling init again replaces the service with
     * one built on a new client.
     */
    lateinit var mService: Endpoints
    private lateinit var mBaseUrl: String
    private val TAG = ApiController::class.java.simpleName

    /**
     * Set to true just before a callback-style renewal is enqueued and reset to false in both the
     * failure and response callbacks. While it is true, getRenewTokenCallback returns without
     * sending anything. Its internal visibility lets other code in the module read or reset it.
     */
    internal var pendingRefreshToken = false

    /**
     * Builds the whole networking stack from scratch: a client with its own dispatcher and
     * interceptors, then the Retrofit service stored in mService. baseUrl becomes the root for
     * every relative endpoint path, and mockHeader, which may be null, is only passed on to
     * ApiControllerInterceptor.
     */
    fun init(context: Context, baseUrl: String,
             mockHeader: Pair<String, String>?
    ) {
        mBaseUrl = baseUrl
        val mLogging = HttpLoggingInterceptor()
        mLogging.level = HttpLoggingInterceptor.Level.BODY

        val appPref = AppPreferences(context)
        // Kept in a local so the offline interceptor below can cancel every queued and running
        // call of this client through the same dispatcher.
        val dispatcher = Dispatcher()

        val httpClient = OkHttpClient.Builder()

        with(httpClient) {
            dispatcher(dispatcher)
            // A response may take up to 30 seconds between reads, and opening the connection up to
            // 10 seconds. The write timeout is not set, so OkHttp's default applies.
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(10, TimeUnit.SECONDS)
            // Application interceptors run in the order added: NetworkInterceptor,
            // BraveMexInterceptor, ApiControllerInterceptor, then the offline check. Stetho is a network
            // interceptor and runs after all of them, once per network attempt.
            addInterceptor(NetworkInterceptor(context))
            addInterceptor(BraveMexInterceptor())

            // Stays empty if the package lookup fails, so ApiControllerInterceptor always gets a non-null
            // version string.
            var appVersion = ""
            try {
                val pInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                )
                // versionName may be null, so the elvis falls back to the empty string.
                appVersion = pInfo.versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            // Apply for PROD only
            if (isProdGMBuild()) {
                // OkHttp accepts a connection to the named host only when at least one of these
                // SHA-256 public-key pins matches a certificate in the server's chain. With six
                // pins, any one of those keys is enough. If none matches, the call fails with
                // SSLPeerUnverifiedException. Hosts with no pin entry are not checked this way.
                val certificatePinner = CertificatePinner.Builder()
                    .add(
                        "apps.orders.example",
                        "sha256/rQzZjn0yauvKCpVIyK0Bxa1Gd/mdxI21pF7kNj0HECA="
                    )
                    .add(
                        "apps.orders.example",
                        "sha256/5kJvNEMw0KjrCAu7eXY5HZdvyCS13BbA0VJG1RSP91w="
                    )
                    .add(
                        "apps.orders.example",
                        "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E="
                    )
                    .add(
                        "apps.orders.example",
                        "sha256/DVCh0STb4a2QtS213pxjoRCpmhYFcvUmxofNQO/8PNM="
                    )
                    .add(
                        "apps.orders.example",
                        "sha256/qBRjZmOmkSNJL0p70zek7odSIzqs/muR4Jk9xYyCP+E="
                    )
                    .add(
                        "apps.orders.example",
                        "sha256/uUwZgwDOxcBXrQcntwu+kYFpkiVkOaezL0WYEZ3anJc="
                    )
                    .build()
                // Pinning is attached only inside this if block, whose condition comes from
                // isProdGMBuild.
                certificatePinner(certificatePinner)
            }

            // Add Authenticator to all
            // with common class(not activities)
            authenticator(TokenAuthenticator(context, this@ApiController) {
                // The authenticator gets this controller and a callback. When the callback runs,
                // it posts OnSessionFailed(true) on the default EventBus so subscribers can react
                // to a lost session. When it runs is decided inside TokenAuthenticator.
                EventBus.getDefault().post(OnSessionFailed(true))
            })

            // For stetho
            addNetworkInterceptor(StethoInterceptor())

            // For Application level headers
            addInterceptor(
                ApiControllerInterceptor(
                    context,
                    appPref,
                    appVersion,
                    mockHeader))

            // Cancel all requests when the device is offline
            addInterceptor  { chain: Interceptor.Chain ->
                val request = chain.request()

                // This check runs as the last application interceptor, before the request reaches
                // the network layer. Because OkHttp invokes application interceptors once per
                // call, retries made by the authenticator or by redirects do not pass through it
                // again.
                if (!ConnectivityRepository.getInstance()
                        .isOnline(context)) {
                    EventBus.getDefault()
                        .post(OnOfflineEvent())
                    // cancelAll cancels every call on this client's dispatcher, not only the
                    // current one. Other requests in flight also fail once the device is seen as
                    // offline.
                    dispatcher.cancelAll()
                    // Throwing here means chain.proceed is never reached, so the current call
                    // fails with NoNetworkException instead of trying the network.
                    throw NoNetworkException()
                }

                chain.proceed(request)
            }
        }

        // A lenient Gson accepts JSON that strict parsing rejects, such as unquoted names or
        // single-quoted strings, when converting response bodies.
        val gson = GsonBuilder()
            .setLenient()
            .create()

        // Retrofit asks converter factories in the order they were added. The scalars factory
        // therefore handles String and primitive bodies as plain text, and every other type goes
        // to Gson. The LiveData adapter turns endpoint calls into the LiveData<Resource<…>> values
        // the methods below return.
        mService = Retrofit.Builder()
            .client(httpClient.build())
            .baseUrl(mBaseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                LiveDataCallAdapterFactory(context))
            .build()
            .create(Endpoints::class.java)
    }

    /**
     * It returns a constant true, so as written the pinning block in init is always applied.
     */
    private fun isProdGMBuild(): Boolean {
        return true
    }

    fun getRenewToken(): LiveData<Resource<RenewTokenResponse>> {
        val map = HashMap<String, String>()
        // Only the refresh token is sent here. When there is no session token, or it has no
        // refresh token, the request carries an empty string.
        map["refresh_token"] = SessionManager.getToken()?.refreshToken ?: ""
        return mService.getRenewToken(map)
    }

    /**
     * This is the callback version of renewal. Unlike getRenewToken, it sends both the current
     * access token and the refresh token, and it reports through the two lambdas instead of
     * LiveData.
     */
    fun getRenewTokenCallback(success: ((RenewTokenResponse?) -> Unit),
                              failure: ((Resource<RenewTokenResponse>) -> Unit)) {

        // If a renewal is already in flight, this returns at once and neither success nor failure
        // is ever invoked for this call. Callers that need a result must not depend on it in that
        // case.
        if (pendingRefreshToken)
            return

        pendingRefreshToken = true

        val map = HashMap<String, String>()
        map["access_token"] = SessionManager.getToken()?.accessToken ?: ""
        map["refresh_token"] = SessionManager.getToken()?.refreshToken ?: ""

        // The Call is enqueued on the client's dispatcher, so it passes through the same
        // interceptors, including the offline check. A NoNetworkException from that check arrives
        // in onFailure.
        mService.getRenewTokenCallback(map).enqueue(object : Callback<RenewTokenResponse> {
            override fun onFailure(call: Call<RenewTokenResponse>, t: Throwable) {
                pendingRefreshToken = false
                // Network errors and exceptions are wrapped in a Resource with no data and a
                // ResourceError carrying the Throwable.
                failure.invoke(Resource(null, ResourceError(t)))
            }

            override fun onResponse(
                call: Call<RenewTokenResponse>,
                response: Response<RenewTokenResponse>
            ) {
                pendingRefreshToken = false

                // Only an exact 200 counts as success. A 201 or 204 goes to failure with an empty
                // ResourceError, as does any 4xx or 5xx. A 200 whose body failed to parse can
                // still pass a null to success.
                if (response.code() == 200)
                    success.invoke(response.body())
                else
                    failure.invoke(Resource(null, ResourceError()))
            }
        })
    }

    fun socialLogin(payload: SocialAuthPayload): LiveData<Resource<AuthResponse>> {
        return mService.socialLogin(payload)
    }

    fun login(payload: LoginViewModel.Credentials): LiveData<Resource<AuthResponse>> {
        // The credentials are turned into a String with AuthPayload.toString, and that string is
        // what the endpoint sends.
        var authPayload: String = AuthPayload(payload.username, payload.pwd).toString()

        val data = mService.login(authPayload)
        // Once the returned LiveData delivers a resource that is no longer loading, this lambda
        // overwrites the local string with the literal "null". The value already handed to
        // mService.login is not changed by this.
        observeOnce(data, { if (!it.isLoading()) authPayload = "null" })

        return data
    }

    fun emptyCart(): LiveData<Resource<SuccessResponse>> {
        return mService.emptyCart()
    }

    fun forgotPassword(email: ForgotPasswordPayload): LiveData<Resource<SuccessResponse>> {
        return mService.forgotPasswordSendEmail(email)
    }

    fun getGiftCardBalance(
        giftCardNumber: String? = null,
        giftCardPin: Int? = null
    ):
            LiveData<Resource<GiftCardBalanceResponse>> {

        // Both fields default to null, so a call with no arguments sends a payload with a null
        // number and a null PIN.
        val payload = LoyaltyCardPayload(giftCardNumber, giftCardPin)

        return mService.getGiftCardBalance(payload)
    }

    /** LOYALTY ENDPOINTS **/
    fun getLoyaltyPrefillInfo(): LiveData<Resource<LoyaltyDataResponse>> {
        return mService.getLoyaltyPrefillInfo()
    }

    /** LOYALTY ENDPOINTS **/
    fun getLoyaltyTransactions(loyaltyTransactionsPayload: LoyaltyTransactionsPayload)
            : LiveData<Resource<LoyaltyTransactionsResponse>> {
        // The payload object is not sent as a body. Its card token and cursor are unpacked into
        // two separate endpoint arguments, and the cursor passes through unchanged even when null.
        return mService.getLoyaltyTransactions(
            loyaltyTransactionsPayload.loyaltyCardToken,
            loyaltyTransactionsPayload.cursor)
    }

    fun getClub1111Balance(loyaltyCardToken: String): LiveData<Resource<LoyaltyCardResponse>> {
        return mService.getClub1111Balance(loyaltyCardToken)
    }

    fun transferBalance(
        transferBalancePayload: TransferBalancePayload
    ): LiveData<Resource<TransferBalanceResponse>> {
        return mService.transferBalance(transferBalancePayload)
    }

    fun redeemBalance(
        reedemBalancePayload: ReedemBalancePayload
    ): LiveData<Resource<RedeemBalanceResponse>> {
        return mService.redeemBalance(reedemBalancePayload)
    }

    fun addFunds(
        addFundsPayload: AddFundsPayload
    ): LiveData<Resource<LoyaltyCardResponse>> {
        return mService.addFunds(addFundsPayload)
    }

    fun deleteMealCard(): LiveData<Resource<SuccessResponse>> {
        return mService.deleteMealCard()
    }

    fun getGiftCardTransactions(
        cursor: String? = null,
        giftCardNumber: String,
        giftCardPin: Int
    )
            : LiveData<Resource<GiftCardTransactionsResponse>> {
        // The arguments are packed into one payload in the order cursor, number, PIN. A null
        // cursor means the caller asked for no specific page.
        val payload = GiftCardTransactionsPayload(cursor, giftCardNumber, giftCardPin)
        return mService.getGiftCardTransactions(payload)
    }

    fun getAddFundsSettings(): LiveData<Resource<AddFundsSettingsResponse>> {
        return mService.getAddFundsSettings()
    }


    fun validateRepeatOrder(order: ValidateRepeatOrderRequestPayload)
            : LiveData<Resource<ValidateCartDataModel>> {
        return mService.validateRepeatOrder(order)
    }


    fun repeatOrder(order: RepeatOrderRequestPayload)
            : LiveData<Resource<CartResponse>> {
        return mService.orderRepeat(order)
    }

    /**
     * The form is copied into a RegisterAccountPayload, and the returned LiveData comes straight
     * from the endpoint.
     */
    fun registerAccount(account: AccountViewModel2.RegisterAccountForm)
            : LiveData<Resource<AuthResponse>> {
        var accPayload: RegisterAccountPayload?
        with(account) {
            // The form's fields stand in the payload's order, so each goes to its payload field
            // by position.
            accPayload = RegisterAccountPayload(
                accountId, lastName,
                addresses as List<Int>?, contactNumber, loyaltyCardId,
                langPreference, marketingOptIn, firstName,
                smsOptIn, emailAddress, middleName,
                password.joinToString(""), nickname,
                subscribed, clubRegistrationModel)
        }

        // The with block always assigns accPayload before this line, so the non-null assertion
        // cannot fail here. It is only needed because the variable is declared nullable.
        val result = mService.registerAccount(accPayload!!)
        // After the first non-loading resource, the local reference is set to null. The payload
        // already passed to the endpoint is not affected.
        observeOnce(result, { if (!it.isLoading()) accPayload = null })

        return result
    }

    fun updateAccount(account: AccountViewModel2.UpdateAccountForm)
            : LiveData<Resource<UpdateProfileResponse>> {
        var updateAccPayload: UpdateAccountPayload?

        with(account) {
            // Unlike registration, password and currentPassword may be null here. A null stays
            // null in the payload instead of becoming a joined string.
            updateAccPayload = UpdateAccountPayload(
                accountId, lastName,
                firstName, email,
                phone, contactNumber, marketingOptIn,
                smsOptIn, langPreference,
                password?.joinToString(""), currentPassword?.joinToString(""))

        }

        val updatedData = mService.updateAccount(updateAccPayload!!)
        // As with registration, the nullable local is cleared once a non-loading result arrives,
        // and the request already sent keeps its payload.
        observeOnce(updatedData, { if (!it.isLoading()) updateAccPayload = null })

        return updatedData
    }

    fun getStoreUniversities(): LiveData<Resource<List<UniversityDataModel>>> {
        return mService.getStoreUniversities()
    }

    fun getJustForYou(storeId: String): LiveData<Resource<JustForYouItems>> {
        return mService.getJustForYou(storeId)
    }

    fun getOrderHistory(cursor: String?)
            : LiveData<Resource<GetOrderHistoryResponse>> {
        return mService.getOrderHistory(cursor)
    }


    fun getProfile(): LiveData<Resource<ProfileResponse>> {
        return mService.getProfile()
    }

    fun getPizzaAssistantHelp(): LiveData<Resource<PizzaAssistantHelpResponse>> {
        return mService.getPizzaAssistantHelp()
    }

    fun getPizzaAssistantProducts(payload: PizzaAssistantProductPayload)
            : LiveData<Resource<PizzaAssistantProductResponse>> {
        return mService.getPizzaAssistantProducts(payload)
    }

    fun setNewPassword(password: SetNewPasswordPayload): LiveData<Resource<SetNewPasswordResponse>> {
        return mService.setNewPassword(password)
    }

    fun getUserAddresses(): LiveData<Resource<List<SavedDeliveryAddressDataModel>>> {
        return mService.getUserAddresses()
    }

    fun addUserAddress(address: SavedDeliveryAddressDataModel): LiveData<Resource<SuccessResponse>> {
        return mService.addUserAddress(address)
    }

    fun deleteUserAddress(address: SavedDeliveryAddressModel): LiveData<Resource<SuccessResponse>> {
        // Only the address id is sent, converted to a String with toString.
        return mService.deleteUserAddress(address.id.toString())
    }

    fun updateUserAddress(address: SavedDeliveryAddressDataModel): LiveData<Resource<SuccessResponse>> {
        // The id travels twice: as a String argument and inside the address body that is sent
        // unchanged.
        return mService.updateUserAddress(address.id.toString(), address)
    }

    fun getUserStores(): LiveData<Resource<List<StoreDataModel>>> {
        return mService.getUserStores()
    }

    fun saveUserStore(saveUserStorePayload: SaveUserStorePayload): LiveData<Resource<SuccessResponse>> {
        return mService.saveUserStore(saveUserStorePayload)
    }

    fun deleteUserStore(storeId: Long): LiveData<Resource<SuccessResponse>> {
        return mService.deleteUserStore(storeId)
    }

    fun setDefaultUserStore(saveDefaultUserStorePayload: SaveDefaultUserStorePayload): LiveData<Resource<SuccessResponse>> {
        return mService.saveDefaultUserStore(saveDefaultUserStorePayload);
    }

    fun getNearbyStores(lat: Double, lon: Double, cursor: String? = null)
            : LiveData<Resource<StoreListDataModel>> {
        // The cursor defaults to null, which a caller uses for the first page of a store search
        // near the given coordinates.
        return mService.getStoreSearch(lat, lon, cursor)
    }

    fun getProductConfiguration(storeId: String, productId: String)
            : LiveData<Resource<ProductConfigResponse>> {
        return mService.getProductConfig(
            storeId,
            productId)
    }

    fun addProductToCart(itemSource: String?, data: AddToCartRequestPayload)
            : LiveData<Resource<CartResponse>> {
        return mService.addItemToCart(itemSource, data)
    }

    fun updateProductToCart(data: UpdateCartItemRequestPayload)
            : LiveData<Resource<CartResponse>> {
        return mService.updateItemToCart(data)
    }

    fun deleteItemFromCart(cartItemId: Long): LiveData<Resource<CartResponse>> {
        return mService.deleteItemFromCart(cartItemId)
    }

    fun validateCart(payload: ValidateCartPayload): LiveData<Resource<ValidateCartDataModel>> {
        return mService.validateCart(payload)
    }

    fun saveMealCard(
        payload: SaveMealCardPayload
    ): LiveData<Resource<MealCardModel>> {
        return mService.saveMealCard(payload)
    }

    fun getCart(
        data: GetCartPayload
    ): LiveData<Resource<CartResponse>> {
        return mService.getCart(data)
    }

    fun orderEncodeCheckout(payload: OrderCheckoutPayload)
            : LiveData<Resource<OrderCheckoutEncodedDataModel>> {
        return mService.orderEncodeCheckout(payload)
    }

    fun orderCheckout(payload: OrderCheckoutPayload)
            : LiveData<Resource<OrderCheckoutDataModel>> {
        return mService.orderCheckout(payload)
    }

    fun getOrder(orderId: String)
            : LiveData<Resource<OrderCheckoutDataModel>> {
        return mService.getOrder(orderId)
    }

    fun orderTrackerStatus(orderId: String):
            LiveData<Resource<OrderTrackerDataModel>> {
        return mService.orderTrackerStatus(orderId)
    }

    fun orderTrackerStatusCallback(orderId: String):
            Call<OrderTrackerDataModel> {
        return mService.orderTrackerStatusCallback(orderId)
    }

    fun getSpecials(storeId: String, type: String)
            : LiveData<Resource<FeaturedItemsResponseDataModel>> {
        return mService.getSpecials(storeId, type)
    }

    fun getCartRecommendations(data: GetCartRecommendationsPayload):
            LiveData<Resource<List<Product>>> {
        return mService.getCartRecommendations(data)
    }

    fun getAllSpecials(storeId: Long, categoryId: String, type: String)
            : LiveData<Resource<FeaturedItemsResponseDataModel>> {
        // The endpoint receives type before categoryId, the reverse of this method's parameter
        // order. Keep that swap when changing either signature.
        return mService.getAllSpecials(storeId, type, categoryId)
    }

    fun getCuratedProductList(
        storeId: Long,
        categoryId: String,
        deliveryOption: String
    )
            : LiveData<Resource<ProductListResponseDataModel>> {
        // The three arguments are forwarded in the same order they arrive.
        return mService.getCuratedComboProductList(
            storeId,
            categoryId,
            deliveryOption)
    }

    fun getProducts(storeId: String, categoryId: String, type: String)
            : LiveData<Resource<ProductListResponseDataModel>> {
        // As in getAllSpecials, type is passed before categoryId, the reverse of this method's own
        // parameters.
        return mService.getProductList(storeId, type, categoryId)
    }

    fun getCategoryList(storeId: String): LiveData<Resource<List<Category>>> {
        return mService.getCategoryList(storeId)
    }

    fun deleteCreditCard(
        cardToken: String,
        cardType: String,
        gateway: String
    ): LiveData<Resource<GetCardsResponse>> {
        return mService.deleteCreditCard(cardToken, cardType, gateway)
    }

    fun updateCreditCard(
        payload: UpdateCreditCardPayload
    ): LiveData<Resource<GetCardsResponse>> {
        return mService.updateCreditCard(payload)
    }

    fun getCreditCards(gateway: String): LiveData<Resource<GetCardsResponse>> {
        return mService.getCreditCards(gateway)
    }

    fun addCreditCard(
        payload: AddCreditCardPayload
    ): LiveData<Resource<GetCardsResponse>> {
        return mService.addCreditCard(payload)
    }

    fun setDefaultCreditCard(
        payload: SaveDefaultCreditCardPayload
    ): LiveData<Resource<SuccessResponse>> {
        return mService.saveDefaultCreditCard(payload)
    }

    fun getBuildings(universityCode: String): LiveData<Resource<List<BuildingsDataModel>>> {
        return mService.getBuildings(universityCode)
    }


    fun getCityList(): LiveData<Resource<List<CityLocationDataModel.CityDataModel>>> {
        return mService.getCityList()
    }

    fun getCartFutureOrderTimes(cartFutureOrderTimesPayload: CartFutureOrderTimesPayload)
            : LiveData<Resource<List<CartFutureOrderTimesResponse>>> {
        return mService.getFutureOrderTimes(cartFutureOrderTimesPayload)
    }

    fun setTip(
        payload: SetTipsPayload
    ): LiveData<Resource<CartResponse>> {
        return mService.setTip(payload)
    }

    fun jwtWalletTokenPayload(
        payload: JWTWalletTokenPayload
    ): LiveData<Resource<JWTWalletTokenResponse>> {
        return mService.jwtWalletAndroidToken(payload)
    }

    fun getCoupons(cursor: String?)
            : LiveData<Resource<CouponListDataModel>> {
        return mService.getCoupons(cursor)
    }

    fun addCoupon(couponCode: String)
            : LiveData<Resource<SuccessResponse>> {
        // A bare coupon code is wrapped in AddCouponPayload before sending.
        return mService.addCoupon(AddCouponPayload(couponCode))
    }

    fun deleteCoupon(couponId: String)
            : LiveData<Resource<SuccessResponse>> {
        return mService.deleteCoupon(couponId)
    }

    fun deleteAutoFundReload()
            : LiveData<Resource<AddAutoFundsResponse>> {
        return mService.deleteAutoFundReload()
    }

    fun addAutoFunds(addAutoFundsPayload: AddAutoFundsPayload)
            : LiveData<Resource<AddAutoFundsResponse>> {
        return mService.addAutoFunds(addAutoFundsPayload)
    }

    fun getAutoFunds(loyaltyCardToken: String)
            : LiveData<Resource<AddAutoFundsResponse>> {
        return mService.getAutoFunds(loyaltyCardToken)
    }

    fun getConfig(): LiveData<Resource<SettingsDataModel>> {
        return mService.getConfig()
    }

    fun registerExistingAccountWithClub1111(model: RegisterAccountClub1111Model):
            LiveData<Resource<LoyaltyTokenModel>> {
        return mService.registerExistingAccountWithClub1111(model)
    }

    fun getJSSDK(path: String, callback: (String?) -> Unit) {
        // The raw response is handed to JsSdkCallback, which reports to callback with a nullable
        // String.
        mService.getJSSDK(path).enqueue( JsSdkCallback(callback) )
    }

    /**
     * The response stays a raw ResponseBody with no converter applied, and the caller's callback
     * receives it. No LiveData is involved.
     */
    fun loadFonts(url: String, callback: Callback<ResponseBody>) {
        mService.loadFonts(url).enqueue(callback)
    }

    fun getDeliveryStore(location: GetDeliveryStorePayload): LiveData<Resource<StoreDataModel>> {
        return mService.getDeliveryStore(location)
    }

    fun getStoreDetail(storeId: Long): LiveData<Resource<StoreListDataModel>> {
        // The numeric id is prefixed, so a storeId of 42 is sent as the string "store-42".
        // getStoreDetails below sends the Long unchanged to a different endpoint.
        return mService.getStoreDetail("store-$storeId")
    }

    fun getStoreDetails(storeId: Long): LiveData<Resource<StoreDataModel>> {
        return mService.getStoreDetails(storeId)
    }

    fun reserveCoupon(payload: ReserveCouponPayload): LiveData<Resource<ReserveCouponResponse>> {
        return mService.reserveCoupon(payload)
    }

    fun getPersonalizedMessage(templateId: Int): LiveData<Resource<PersonalizedMessageDataModel>> {
        return mService.getPersonalizedMessage(templateId)
    }

    /**
     * The customerId defaults to null, and the value passes to the endpoint unchanged.
     */
    fun getClientAuthorization(customerId: String? = null): LiveData<Resource<ClientAuthorizationDataModel>> {
        return mService.getClientAuthorizationToken(customerId)
    }

    fun getMyPizzas(payload: MyPizzasPayload): LiveData<Resource<FeaturedItemsResponseDataModel>> {
        return mService.getMyPizzas(payload)
    }
}
