/*
 * Passes product and catalogue requests straight to ApiController and returns its LiveData
 * unchanged. There is no caching and no transformation, so each call produces a new request. The
 * only state is mProductsReload, a signal any holder of the repository can set or observe. Callers
 * normally reach it through instance, but the constructor is public.
 */
package com.evleza.production.data.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.Category
import com.evleza.production.data.api.models.FeaturedItemsResponseDataModel
import com.evleza.production.data.api.models.JustForYouItems
import com.evleza.production.data.api.models.PersonalizedMessageDataModel
import com.evleza.production.data.api.models.PizzaAssistantHelpResponse
import com.evleza.production.data.api.models.PizzaAssistantProductResponse
import com.evleza.production.data.api.models.ProductConfigResponse
import com.evleza.production.data.api.models.ProductListResponseDataModel
import com.evleza.production.data.api.payloads.MyPizzasPayload
import com.evleza.production.data.api.payloads.PizzaAssistantProductPayload

/**
 * Unlike PaymentRepository, the constructor is public, so ProductRepository() makes a separate
 * object whose mProductsReload is not the shared one from instance.
 */
class ProductRepository {

    private val TAG = ProductRepository::class.java.simpleName

    /**
     * This class never sets it. Observers get only what other callers post, and the value type is
     * open because it is Any.
     */
    val mProductsReload: MutableLiveData<Any> = MutableLiveData()

    fun getCategoryList(storeId : String) : LiveData<Resource<List<Category>>> {
        return ApiController.instance.getCategoryList(storeId)
    }

    fun getProducts(
        storeId : String,
        catId: String,
        type: String
    ): LiveData<Resource<ProductListResponseDataModel>> {
        return ApiController.instance.getProducts(storeId, catId, type)
    }

    /**
     * storeId is a Long here and in getAllSpecials, but a String in the other methods, so callers
     * must convert it to suit each one.
     */
    fun getCuratedProductList(
        storeId: Long,
        catId: String,
        deliveryOption: String
    ): LiveData<Resource<ProductListResponseDataModel>> {
        return ApiController.instance.getCuratedProductList(storeId, catId, deliveryOption)
    }

    fun getProductConfiguration(storeId: String, productId: String): LiveData<Resource<ProductConfigResponse>> {
        return ApiController.instance.getProductConfiguration(storeId, productId)
    }

    fun getMyPizzas(payload: MyPizzasPayload): LiveData<Resource<FeaturedItemsResponseDataModel>> {
        return ApiController.instance.getMyPizzas(payload)
    }

    fun getSpecials(
        storeId: String,
        type: String
    ): LiveData<Resource<FeaturedItemsResponseDataModel>> {
        return ApiController.instance.getSpecials(storeId, type)
    }

    fun getAllSpecials(
        storeId: Long,
        catId: String,
        type: String
    ): LiveData<Resource<FeaturedItemsResponseDataModel>> {
        return ApiController.instance.getAllSpecials(storeId, catId, type)
    }

    fun getJustForYou(storeId: String): LiveData<Resource<JustForYouItems>> {
        return ApiController.instance.getJustForYou(storeId)
    }

    fun getPersonalizedMessage(templateId: Int): LiveData<Resource<PersonalizedMessageDataModel>> {
        return ApiController.instance.getPersonalizedMessage(templateId)
    }

    fun getPizzaAssistantHelp(): LiveData<Resource<PizzaAssistantHelpResponse>> {
        return ApiController.instance.getPizzaAssistantHelp()
    }

    fun getPizzaAssistantProducts(payload: PizzaAssistantProductPayload): LiveData<Resource<PizzaAssistantProductResponse>> {
        return ApiController.instance.getPizzaAssistantProducts(payload)
    }

    companion object {
        // Callers use both forms: instance and getInstance().
        @JvmName("sharedInstance")
        fun getInstance(): ProductRepository = instance

        @Volatile
        private var ourInstance: ProductRepository? = null

        /**
         * Same double-checked locking as PaymentRepository: the first caller creates the object,
         * and later reads return it without taking the lock.
         */
        val instance: ProductRepository
            get() = ourInstance ?: synchronized(this) {
                ourInstance ?: ProductRepository().also { ourInstance = it }
            }
    }
}
