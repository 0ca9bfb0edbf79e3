/*
 * Declares the backend's HTTP routes as a Retrofit service interface, grouped by area: coupons,
 * stores, orders, login and profile, catalog, saved cards, addresses, campus delivery, loyalty
 * balances and funds, and the customer cart. Retrofit builds the implementation at runtime. Each
 * annotation sets the HTTP method and path. Parameter annotations place each argument into a path
 * segment, a query string, a header or a converted body. Most methods return LiveData wrapping a
 * Resource of the decoded model, so callers observe results instead of blocking, while a few
 * return a raw Call that the caller must execute or enqueue. Nothing here holds state, and every
 * call builds a fresh request.
 */
package com.evleza.production.data.api.endpoints

import androidx.lifecycle.LiveData

import com.evleza.production.data.api.Resource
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
import com.evleza.production.data.api.payloads.Loyalty.ReedemBalancePayload
import com.evleza.production.data.api.payloads.Loyalty.TransferBalancePayload
import com.evleza.production.data.api.payloads.MyPizzasPayload
import com.evleza.production.data.api.payloads.PizzaAssistantProductPayload
import com.evleza.production.data.api.payloads.SaveDefaultCreditCardPayload
import com.evleza.production.data.api.payloads.SaveMealCardPayload
import com.evleza.production.data.api.payloads.UpdateCreditCardPayload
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

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface Endpoints {

    //CouponAPI
    @GET("/user/api/v1/coupons/")
    fun getCoupons(
        @Query("cursor") nextCursor: String?
    ) : LiveData<Resource<CouponListDataModel>>

    /**
     * The same coupons/ path serves the GET listing above and this POST, and only the HTTP method
     * picks the action; the payload is serialized into the body by the registered converter.
     */
    @POST("/user/api/v1/coupons/")
    fun addCoupon(
        @Body couponPayload : AddCouponPayload
    ) : LiveData<Resource<SuccessResponse>>

    /**
     * The id is URL-encoded into the {coupon_id} segment, so a slash or space inside it becomes
     * part of one escaped segment rather than extra path levels.
     */
    @DELETE("/user/api/v1/coupons/{coupon_id}")
    fun deleteCoupon(@Path("coupon_id") couponId: String) : LiveData<Resource<SuccessResponse>>
    /**
     * Reservation lives under the checkout service rather than the user coupon routes, and returns
     * its own response model instead of the generic success reply.
     */
    @POST("/checkout/api/v1/coupons/reserve_coupon/")
    fun reserveCoupon(@Body payload :ReserveCouponPayload) : LiveData<Resource<ReserveCouponResponse>>

    //StoreAPI
    @GET("/store/api/v1/search/")
    fun getStoreSearch(
        @Query("latitude") latitude : Double,
        @Query("longitude") longitude : Double,
        @Query("cursor") cursor : String?
    ) : LiveData<Resource<StoreListDataModel>>
    /**
     * Retrofit writes the Long with toString, so store 1234 gives ?store_id=1234; the search above
     * formats its doubles the same way, e.g. 40.5 and -74.25 become
     * latitude=40.5&longitude=-74.25, with cursor added only when non-null.
     */
    @GET("/store/api/v1/store_details/")
    fun getStoreDetails(
        @Query("store_id") storeId : Long
    ) : LiveData<Resource<StoreDataModel>>

    /**
     * Looks a store up by slug string rather than numeric id, and decodes into the same list model
     * as the search, so the caller reads the store out of a StoreListDataModel instead of getting
     * a single StoreDataModel.
     */
    @GET("/store/api/v1/search/store_locator")
    fun getStoreDetail(
        @Query("store_slug") storeSlug : String
    ) : LiveData<Resource<StoreListDataModel>>

    //OrderApi
    @GET("/checkout/api/v1/order/")
    fun getOrderHistory(@Query("cursor") cursor: String? ) : LiveData<Resource<GetOrderHistoryResponse>>

    /**
     * Posts the map's key/value pairs through the converter, so the caller building the HashMap
     * decides which fields the server receives.
     */
    @POST("/user/api/v1/auth/renew_token")
    fun getRenewToken(@Body body : HashMap<String,String>): LiveData<Resource<RenewTokenResponse>>

    /**
     * Same route and body as getRenewToken, but it returns a plain Call that can be run with
     * execute() on the calling thread or enqueue() outside the LiveData flow.
     */
    @POST("/user/api/v1/auth/renew_token")
    fun getRenewTokenCallback(@Body body : HashMap<String,String>): Call<RenewTokenResponse>

    //Account API
    @Headers("Content-Type: application/json")
    @POST("/user/api/v1/auth/login")
    fun login(@Body payload :  String): LiveData<Resource<AuthResponse>>

    //Account API
    @POST("/user/api/v1/social/auth/")
    fun socialLogin(@Body payload :  SocialAuthPayload): LiveData<Resource<AuthResponse>>

    /**
     * Registration sends a typed payload through the converter. Login above instead posts a
     * caller-built String under a fixed Content-Type: application/json header, which labels that
     * string as JSON whatever media type the converter would give it. Both calls, and social
     * login, decode the same AuthResponse.
     */
    @POST("/user/api/v1/register")
    fun registerAccount(@Body payload :  RegisterAccountPayload): LiveData<Resource<AuthResponse>>

    /**
     * Takes no parameters, so the request carries no user identifier in its path, query or body.
     */
    @GET("/user/api/v1/profile")
    fun getProfile(): LiveData<Resource<ProfileResponse>>

    /**
     * PUT on the same path as getProfile, but the reply decodes into UpdateProfileResponse, a
     * different model from the one the GET returns.
     */
    @PUT("/user/api/v1/profile")
    fun updateAccount(@Body payload : UpdateAccountPayload): LiveData<Resource<UpdateProfileResponse>>

    /**
     * Shares the forgot_password prefix with setNewPassword below. The two are separate posts, and
     * this one returns only the generic success model.
     */
    @POST("/user/api/v1/forgot_password/send_email/")
    fun forgotPasswordSendEmail(@Body postData: ForgotPasswordPayload): LiveData<Resource<SuccessResponse>>


    @POST("/user/api/v1/forgot_password/set_new_password/")
    fun setNewPassword(@Body postData : SetNewPasswordPayload): LiveData<Resource<SetNewPasswordResponse>>

    //Catalog

    @GET("/catalog/api/v1/product_list/featured/{store_id}/{type}")
    fun getSpecials(@Path("store_id") store_id : String, @Path("type") type : String): LiveData<Resource<FeaturedItemsResponseDataModel>>

    /**
     * The Long store id fills the path, while itemType and deliveryOption go out as the
     * category_id and delivery_option queries. Both are non-null Strings, so they always appear in
     * the URL. For example, store 12 with "pizza" and "carryout" gives
     * /just_for_you/12?category_id=pizza&delivery_option=carryout.
     */
    @GET("/catalog/api/v1/product_list/just_for_you/{store_id}")
    fun getCuratedComboProductList(@Path("store_id") storeId: Long, @Query("category_id") itemType: String, @Query("delivery_option") deliveryOption : String): LiveData<Resource<ProductListResponseDataModel>>

    /**
     * Builds the same URL shape as getProductList below,
     * product_list/{store_id}/{segment}?category_id=..., but takes the store id as a Long and
     * decodes into FeaturedItemsResponseDataModel rather than ProductListResponseDataModel.
     * getSpecials above differs by its extra featured segment and by having no category query.
     */
    @GET("/catalog/api/v1/product_list/{store_id}/{type}")
    fun getAllSpecials(@Path("store_id") store_id : Long, @Path("type") type : String, @Query("category_id")category_id : String): LiveData<Resource<FeaturedItemsResponseDataModel>>

    /**
     * The body is decoded straight into a List<Category>, so the converter must find a top-level
     * array rather than a wrapping object.
     */
    @GET("/catalog/api/v1/category_list/{store_id}")
    fun getCategoryList(@Path("store_id") store_id : String): LiveData<Resource<List<Category>>>

    /**
     * store_id is a String here, while some catalog calls take a Long; either way it ends up as
     * text in the path, and product_id goes in the query.
     */
    @GET("/catalog/api/v1/product/config/{store_id}")
    fun getProductConfig(@Path("store_id") store_id : String, @Query("product_id") product_id : String ): LiveData<Resource<ProductConfigResponse>>

    /**
     * The path segment named delivery_option is filled from the parameter called type.
     */
    @GET("/catalog/api/v1/product_list/{store_id}/{delivery_option}")
    fun getProductList(@Path("store_id") store_id : String,@Path("delivery_option") type : String, @Query("category_id")category_id : String): LiveData<Resource<ProductListResponseDataModel>>

    /**
     * POST to pizza_assistant/ with a body returns products, while the GET below on
     * pizza_assistant without the trailing slash returns help content; the two URLs differ in both
     * method and slash.
     */
    @POST("/catalog/api/v1/pizza_assistant/")
    fun getPizzaAssistantProducts(@Body body : PizzaAssistantProductPayload): LiveData<Resource<PizzaAssistantProductResponse>>

    @GET("/catalog/api/v1/pizza_assistant")
    fun getPizzaAssistantHelp(): LiveData<Resource<PizzaAssistantHelpResponse>>

    /**
     * Application-wide settings, fetched from the /application service with no arguments.
     */
    @GET("/application/api/v1/config/")
    fun getConfig(): LiveData<Resource<SettingsDataModel>>

    //Card API

    @GET("/user/api/v1/cards/")
    fun getCreditCards(@Query("gateway") gateway : String): LiveData<Resource<GetCardsResponse>>

    @HTTP(method = "DELETE", path = "/user/api/v1/cards/")
    fun deleteCreditCard(
        @Query("existing_card_token") existing_card_token : String,
        @Query("card_type") card_type : String,
        @Query("gateway") gateway : String
    ): LiveData<Resource<GetCardsResponse>>

    /**
     * The DELETE above, this PUT and the POST below share the cards/ path and all return
     * GetCardsResponse, while the default sub-path returns only SuccessResponse.
     */
    @PUT("/user/api/v1/cards/")
    fun updateCreditCard(@Body model: UpdateCreditCardPayload): LiveData<Resource<GetCardsResponse>>

    @POST("/user/api/v1/cards/default")
    fun saveDefaultCreditCard(@Body model: SaveDefaultCreditCardPayload): LiveData<Resource<SuccessResponse>>

    @POST("/user/api/v1/cards/")
    fun addCreditCard(@Body model: AddCreditCardPayload): LiveData<Resource<GetCardsResponse>>

    //Delivery Stores

    @POST("/store/api/v1/search/delivery/")
    fun getDeliveryStore(@Body body: GetDeliveryStorePayload): LiveData<Resource<StoreDataModel>>

    //Order API

    @GET("/checkout/api/v1/order/{order_id}")
    fun getOrder(@Path("order_id") order_id: String): LiveData<Resource<OrderCheckoutDataModel>>

    @GET("/checkout/api/v1/order/{order_id}/status")
    fun orderTrackerStatus(@Path("order_id") order_id: String): LiveData<Resource<OrderTrackerDataModel>>
    /**
     * Sends the same request as orderTrackerStatus. A Retrofit Call can be executed or enqueued
     * only once, so each repeated status check needs clone() or a new call to this method.
     */
    @GET("/checkout/api/v1/order/{order_id}/status")
    fun orderTrackerStatusCallback(@Path("order_id") order_id: String): Call<OrderTrackerDataModel>

    /**
     * Encode and checkout take the same OrderCheckoutPayload. This one posts to order/encode and
     * returns the encoded model, while orderCheckout below posts to order/ and returns the order
     * model.
     */
    @POST("/checkout/api/v1/order/encode")
    fun orderEncodeCheckout(@Body checkoutPayload: OrderCheckoutPayload):
            LiveData<Resource<OrderCheckoutEncodedDataModel>>

    @POST("/checkout/api/v1/order/")
    fun orderCheckout(@Body checkoutPayload: OrderCheckoutPayload):
            LiveData<Resource<OrderCheckoutDataModel>>

    /**
     * The parameter named customerId fills customer_email and defaults to null. In that case
     * Retrofit leaves the query out and requests client_token with no parameters.
     */
    @GET("/checkout/api/v1/paypal/client_token")
    fun getClientAuthorizationToken(@Query("customer_email") customerId: String? = null): LiveData<Resource<ClientAuthorizationDataModel>>

    //checkout

    @POST("/user/api/v1/meal_card/")
    fun saveMealCard(@Body payload : SaveMealCardPayload): LiveData<Resource<MealCardModel>>

    /**
     * Takes no id: the DELETE targets the meal_card/ path itself, the same path saveMealCard posts
     * to.
     */
    @DELETE("/user/api/v1/meal_card/")
    fun deleteMealCard(): LiveData<Resource<SuccessResponse>>



    /**
     * Despite its getter name, this is a POST carrying MyPizzasPayload, and it decodes into the
     * same FeaturedItemsResponseDataModel as the specials calls.
     */
    @POST("/user/api/v1/my_pizzas/")
    fun getMyPizzas(@Body payload: MyPizzasPayload): LiveData<Resource<FeaturedItemsResponseDataModel>>

    /**
     * Shares the just_for_you name with the catalog route but lives under /user, takes no query
     * and decodes JustForYouItems. The personalized message route below has no leading slash, so
     * it resolves under the base URL's own path, with the Int templateId written in decimal.
     */
    @GET("/user/api/v1/just_for_you/{store_id}")
    fun getJustForYou(@Path("store_id") store_id : String): LiveData<Resource<JustForYouItems>>

    //get Personalized Message

    @GET("catalog/api/v1/personalized_message/{templateId}")
    fun getPersonalizedMessage(@Path("templateId") templateId: Int): LiveData<Resource<PersonalizedMessageDataModel>>


    //Addresses
    @GET("/user/api/v1/addresses/")
    fun getUserAddresses(): LiveData<Resource<List<SavedDeliveryAddressDataModel>>>

    /**
     * Add and update both send the whole SavedDeliveryAddressDataModel, the same model the address
     * list decodes, as the body.
     */
    @POST("/user/api/v1/addresses/")
    fun addUserAddress(@Body savedDeliveryAddressDataModel: SavedDeliveryAddressDataModel): LiveData<Resource<SuccessResponse>>

    /**
     * The parameter named storeId fills the {address_id} segment, and the address body goes out in
     * the same PUT.
     */
    @PUT("/user/api/v1/addresses/{address_id}")
    fun updateUserAddress(@Path("address_id") storeId: String, @Body savedDeliveryAddressDataModel: SavedDeliveryAddressDataModel): LiveData<Resource<SuccessResponse>>

    @DELETE("/user/api/v1/addresses/{address_id}")
    fun deleteUserAddress(@Path("address_id") addressId: String): LiveData<Resource<SuccessResponse>>

    //University
    @GET("/store/api/v1/universities/")
    fun getStoreUniversities(): LiveData<Resource<List<UniversityDataModel>>>

    //Get Buildings
    @GET("/store/api/v1/buildings")
    fun getBuildings(@Query("university_code") universityCode: String): LiveData<Resource<List<BuildingsDataModel>>>

    //get City List
    @GET("/store/api/v1/delivery_cities/")
    fun getCityList() : LiveData<Resource<List<CityLocationDataModel.CityDataModel>>>

    /**
     * Returns the saved stores as a list. The save, delete and default calls below return only
     * SuccessResponse, so a caller needing the changed list must fetch it again here.
     */
    @GET("/user/api/v1/stores")
    fun getUserStores(): LiveData<Resource<List<StoreDataModel>>>

    @POST("/user/api/v1/stores/")
    fun saveUserStore(@Body payload: SaveUserStorePayload): LiveData<Resource<SuccessResponse>>

    /**
     * The Long id is written in decimal into the segment, so 77 gives /user/api/v1/stores/77.
     */
    @DELETE("/user/api/v1/stores/{store_id}")
    fun deleteUserStore(@Path("store_id") storeId: Long): LiveData<Resource<SuccessResponse>>

    @POST("/user/api/v1/stores/default")
    fun saveDefaultUserStore(@Body payload: SaveDefaultUserStorePayload): LiveData<Resource<SuccessResponse>>


    //Club 1111
    @POST("/user/api/v1/club_11_11/")
    fun registerExistingAccountWithClub1111(@Body payload: RegisterAccountClub1111Model): LiveData<Resource<LoyaltyTokenModel>>

    @GET("/user/api/v1/club_11_11/prefill_info/")
    fun getLoyaltyPrefillInfo(): LiveData<Resource<LoyaltyDataResponse>>

    /**
     * The gift card balance is read with a POST carrying the card payload, while
     * getClub1111Balance below reads the loyalty balance with a GET and the token as a query.
     */
    @POST("/user/api/v1/club_11_11/balance/gift_card")
    fun getGiftCardBalance(@Body payload: LoyaltyCardPayload): LiveData<Resource<GiftCardBalanceResponse>>

    @POST("/user/api/v1/club_11_11/transactions/gift_card/")
    fun getGiftCardTransactions(@Body payload: GiftCardTransactionsPayload): LiveData<Resource<GiftCardTransactionsResponse>>

    /**
     * loyalty_card_token is a required String here; getAutoFunds and getLoyaltyTransactions below
     * send the same parameter name.
     */
    @GET("/user/api/v1/club_11_11/balance")
    fun getClub1111Balance(@Query("loyalty_card_token") loyaltyCardToken : String): LiveData<Resource<LoyaltyCardResponse>>

    /**
     * Redemption posts to the checkout service, not to the user service that holds the other
     * loyalty balance routes.
     */
    @POST("/checkout/api/v1/club_11_11/redeem/")
    fun redeemBalance(@Body balancePayload: ReedemBalancePayload): LiveData<Resource<RedeemBalanceResponse>>

    /**
     * Adding funds returns LoyaltyCardResponse, the same type getClub1111Balance returns.
     */
    @POST("/user/api/v1/club_11_11/add_funds")
    fun addFunds(@Body model: AddFundsPayload): LiveData<Resource<LoyaltyCardResponse>>

    @GET("/user/api/v1/club_11_11/add_funds/settings")
    fun getAddFundsSettings(): LiveData<Resource<AddFundsSettingsResponse>>

    /**
     * The add_funds/auto path takes three methods, and all three decode AddAutoFundsResponse: this
     * POST sends the payload, the DELETE below sends no token or body, and the GET reads by token.
     */
    @POST("/user/api/v1/club_11_11/add_funds/auto")
    fun addAutoFunds(@Body model: AddAutoFundsPayload): LiveData<Resource<AddAutoFundsResponse>>

    @DELETE("/user/api/v1/club_11_11/add_funds/auto")
    fun deleteAutoFundReload(): LiveData<Resource<AddAutoFundsResponse>>

    @GET("/user/api/v1/club_11_11/add_funds/auto")
    fun getAutoFunds(@Query("loyalty_card_token") loyaltyCardToken: String): LiveData<Resource<AddAutoFundsResponse>>

    /**
     * Both parameters are nullable, and null ones are dropped from the query.
     * getLoyaltyTransactions(null) requests /transactions with no parameters, while token "abc"
     * with cursor "n2" gives ?loyalty_card_token=abc&cursor=n2.
     */
    @GET("/user/api/v1/club_11_11/transactions")
    fun getLoyaltyTransactions(@Query("loyalty_card_token") loyaltyCardToken : String?, @Query("cursor") nextCursor : String? = null) : LiveData<Resource<LoyaltyTransactionsResponse>>

    @POST("/user/api/v1/club-11-11/google_wallet")
    fun jwtWalletAndroidToken(@Body model : JWTWalletTokenPayload) : LiveData<Resource<JWTWalletTokenResponse>>

    @POST("/user/api/v1/club-11-11/balance/transfer")
    fun transferBalance(@Body model: TransferBalancePayload) : LiveData<Resource<TransferBalanceResponse>>

    //Cart api
    @POST("/checkout/api/v1/customer_cart/")
    fun getCart(@Body data: GetCartPayload) : LiveData<Resource<CartResponse>>

    /**
     * Uses DELETE on the same path that getCart posts to; the reply is only SuccessResponse, not a
     * cart.
     */
    @DELETE("/checkout/api/v1/customer_cart/")
    fun emptyCart() : LiveData<Resource<SuccessResponse>>

    /**
     * With hasBody = false, only the query names the item: 42 gives DELETE
     * /customer_cart/item/?cart_item_id=42, and the reply is the CartResponse.
     */
    @HTTP(method = "DELETE", path = "/checkout/api/v1/customer_cart/item/", hasBody = false)
    fun deleteItemFromCart(@Query("cart_item_id") cartItemId: Long) : LiveData<Resource<CartResponse>>

    /**
     * The item/ path serves this PUT, the POST below and the DELETE above, and each one decodes a
     * full CartResponse.
     */
    @PUT("/checkout/api/v1/customer_cart/item/")
    fun updateItemToCart(@Body data: UpdateCartItemRequestPayload ) : LiveData<Resource<CartResponse>>

    /**
     * A null itemSource makes Retrofit omit the item-source header entirely; a non-null value is
     * sent as that header alongside the converted body.
     */
    @POST("/checkout/api/v1/customer_cart/item/")
    fun addItemToCart(@Header("item-source") itemSource : String?, @Body data: AddToCartRequestPayload) : LiveData<Resource<CartResponse>>

    /**
     * Validation posts to repeat_order/validate/, while the repeat itself posts to
     * customer_cart/repeat_order/ and returns a cart. This call and validateCart both decode
     * ValidateCartDataModel.
     */
    @POST("/checkout/api/v1/repeat_order/validate/")
    fun validateRepeatOrder(@Body data: ValidateRepeatOrderRequestPayload) : LiveData<Resource<ValidateCartDataModel>>

    @POST("/checkout/api/v1/customer_cart/repeat_order/")
    fun orderRepeat(@Body data: RepeatOrderRequestPayload) : LiveData<Resource<CartResponse>>

    @POST("/checkout/api/v1/customer_cart/validate/")
    fun validateCart(@Body data: ValidateCartPayload) : LiveData<Resource<ValidateCartDataModel>>

    /**
     * The payload is cart-based, but the route is in the catalog service, and the reply decodes
     * into a plain List<Product>.
     */
    @POST("/catalog/api/v1/recommendations/")
    fun getCartRecommendations(@Body data: GetCartRecommendationsPayload) : LiveData<Resource<List<Product>>>

    /**
     * Posted under order/, but the reply decodes into the CartResponse model.
     */
    @POST("/checkout/api/v1/order/set_tips")
    fun setTip(@Body data: SetTipsPayload) : LiveData<Resource<CartResponse>>

    @POST("/store/api/v1/future_orders/")
    fun getFutureOrderTimes(@Body payload: CartFutureOrderTimesPayload): LiveData<Resource<List<CartFutureOrderTimesResponse>>>

    @GET
    fun getJSSDK(@Url sdkPath : String) : Call<String>

    /**
     * Also uses a caller-supplied URL. ResponseBody comes back raw, with no conversion, so the
     * caller must read it and close it to release the connection.
     */
    @GET
    fun loadFonts(@Url fontURL : String) : Call<ResponseBody>
}
