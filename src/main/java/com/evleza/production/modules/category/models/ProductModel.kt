/*
 * Builds and carries one menu product for category, configuration and cart screens, and lets it
 * cross Android component boundaries as a Parcelable. Companion factories turn API models
 * (Product, ProductConfig, OrderLine, CartProduct) into a ProductModel. fromProductConfig is the
 * heavy path: it builds the nested Configuration tree, chooses one selected size, and restores
 * earlier choices from an existing model or a cart request through applyConfigOption. The
 * cart-side factories store saved choices in mCartConfigurations, and fromProductConfig reads them
 * back through its existentModel argument. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.evleza.production.modules.category.models

import android.os.Parcel
import android.os.Parcelable

import app.catalog.Quantified

import product.ProductKind as ItemKind

import com.evleza.production.data.api.models.CartProduct
import com.evleza.production.data.api.models.ConfigOption
import com.evleza.production.data.api.models.OrderLine
import com.evleza.production.data.api.models.Product
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.data.api.models.ProductConfig
import com.evleza.production.data.api.models.ProductDataModel
import com.evleza.production.modules.config.models.ConfigSize
import com.evleza.production.modules.config.models.Configuration
import com.evleza.production.modules.config.models.ConfigurationBadge
import com.evleza.production.modules.home.models.ExpressModel

import java.util.Locale

/**
 * Mutable product state shared by every factory below; most fields start null or at a default and
 * are filled only by whichever factory built the instance.
 */
class ProductModel() : Quantified, Parcelable {

    var mId : String? = null
    /**
     * Set to CONFIGURABLE by every factory except fromCartProduct, which may pick DISABLED.
     */
    var mType : ProductType? = null
    /**
     * Only fromProductConfig sets this, copying it from existentModel, so a rebuilt model keeps
     * the mode it was opened with.
     */
    var mConfigMode: ConfigMode? = null
    /**
     * Set by fromProductConfig from how many configurations the server sent; see the choice there.
     */
    var mConfigType: ConfigType? = null
    var mImageUrl: String? = null
    var mTitle : String? = null
    var mContent : String? = null
    var mCals : String? = null
    var mCalScale : String? = null
    var mDescriptionTitle : String? = null
    var mDescriptionDetail : String? = null
    var mSelected : Boolean  = false
    var mExpanded : Boolean = false
    /**
     * Defaults to 1; the order-line and cart factories overwrite it with the saved quantity.
     */
    override var mQuantity : Int = 1
    // Configurations
    var mConfigurations : ArrayList<Configuration>? = null
    var mSizesLabel: String? = null
    /**
     * After fromProductConfig this is sorted by sequence, and at most one entry is left selected.
     */
    var mSizes: ArrayList<ConfigSize>? = null

    /**
     * Always a two-decimal string built with Locale.CANADA, so the separator is a dot whatever the
     * device locale is.
     */
    var mPrice : String? = null
    var mPriceLabel : String? = null

    /**
     * Written to the parcel as -1 when null, so after a parcel round trip a missing line id reads
     * back as -1, not null.
     */
    var mLineId : Int? = null

    var isActionDelete : Boolean = false

    /**
     * List copy of mConfigurations taken at the end of fromProductConfig; revertConfigurations
     * restores from it.
     */
    var mCachedConfigurations : List<Configuration>? = null
    /**
     * 0 means no cart size option; fromProductConfig checks for non-zero before using it to select
     * a size.
     */
    var mCartProductOptionId : Int = 0
    /**
     * Defaults to 1 and is carried into rebuilt models by fromProductConfig when an existing model
     * is given.
     */
    var mCartItemId : Long  = 1
    var mAllowCustomization: Boolean = false
    var mAllowQuantitySelection: Boolean = false
    var mKind: String? = null
    /**
     * One entry per child item of a saved cart line, or a single fallback entry; fromProductConfig
     * matches an entry by line id to restore options.
     */
    var mCartConfigurations : ArrayList<CartConfigurations>? = null

    /**
     * Nullable, but the parcel stores it as a byte, so null comes back as false.
     */
    var mAllergens : Boolean? = false
    var mSequence : Int? = 0
    /**
     * Not written to the parcel, so it is null on a model rebuilt from a Parcel; the same holds
     * for mKind and mCartRequestModel.
     */
    var mBadge : ProductBadge? = null
    var mTemplate : Int? = 0

    var mColorBackground: String? = null
    var mColorOne: String? = null
    var mColorTwo: String? = null
    var mUseServerImageNameAsIs: String? = null
    var mSubTitle: String? = null
    var mIsPizza: Boolean = false
    var mExpressModel: ExpressModel? = null
    var mProductTag: String? = null
    var mSeoTitle: String? = null
    var mCouponKey: String? = null
    var mToolBarTitle: String? = null
    var mCategoryName: String? = null
    var mCategoryImage: String? = null
    var mCartRequestModel: ProductCartRequestModel? = null



    fun convert(dataModel: ProductDataModel) {
        mType = ProductType.CONFIGURABLE
        mImageUrl = "http://fake.url"
        mTitle = "Buffalo Chicken Pizza"
        mContent = "Buffalo blue cheese sauce, grilled chicken, red onions, fire..."
        mCals = "333 cals/slice"
        mPrice = "0.00"
        mPriceLabel = "Starting from:"
    }

    /**
     * Returns the code of the first selected size, or an empty string when there are no sizes,
     * none is selected, or the selected size has no code.
     */
    fun getSelectedSizeCode(): String {
        mSizes?.firstOrNull { it.selected == true }?.let {
            return it.sizeCode ?: ""
        }
        return ""
    }

    /**
     * Prefers the first selected size; otherwise a product with exactly one size reports that
     * size. For example, sizes with ids 7 and 9 and none selected return 0, while a lone
     * unselected size with id 7 returns 7.
     */
    fun getSelectedSizeId(): Int {
        mSizes?.firstOrNull { it.selected == true }?.let {
            return it.id ?: 0
        }
        // A product with a single size counts as having it selected even when no flag is set.
        if (mSizes?.size == 1) {
            return mSizes?.get(0)?.id ?: 0
        }
        return 0
    }

    /**
     * Resets the selection and expanded state and puts back the configurations captured when the
     * model was built.
     */
    fun revertConfigurations() {
        mSelected = false
        mExpanded = false
        // The cached list holds the same Configuration instances as the live list, so this
        // restores list membership and order, not the state held inside each configuration.
        mConfigurations = ArrayList(mCachedConfigurations ?: emptyList())
    }

    /**
     * Reads fields in the same order writeToParcel writes them; adding a field means adding it at
     * the same position in both methods.
     */
    constructor(parcel: Parcel) : this() {
        mId = parcel.readString()
        mType = parcel.readValue(ProductType::class.java.classLoader) as? ProductType
        mConfigMode = parcel.readValue(ConfigMode::class.java.classLoader) as? ConfigMode
        mConfigType = parcel.readValue(ConfigType::class.java.classLoader) as? ConfigType
        mImageUrl = parcel.readString()
        mTitle = parcel.readString()
        mContent = parcel.readString()
        mDescriptionTitle = parcel.readString()
        mDescriptionDetail = parcel.readString()
        mCals = parcel.readString()
        mCalScale = parcel.readString()
        // Booleans travel as single bytes, where any non-zero byte means true.
        mSelected = parcel.readByte() != 0.toByte()
        mExpanded = parcel.readByte() != 0.toByte()
        mQuantity = parcel.readInt()
        mConfigurations = parcel.createTypedArrayList(Configuration.CREATOR)
        mSizesLabel = parcel.readString()
        mSizes = parcel.createTypedArrayList(ConfigSize.CREATOR)
        mPrice = parcel.readString()
        mPriceLabel = parcel.readString()
        // Reads back the -1 that writeToParcel stores for a null line id.
        mLineId = parcel.readInt()
        mCachedConfigurations  = parcel.createTypedArrayList(Configuration.CREATOR)
        mCartItemId = parcel.readLong()
        mCartProductOptionId = parcel.readInt()
        mAllowCustomization = parcel.readByte() != 0.toByte()
        mAllowQuantitySelection = parcel.readByte() != 0.toByte()
        mCartConfigurations  = parcel.createTypedArrayList(CartConfigurations.CREATOR)
        // Mirrors the write side, where only a true value is written as 1.
        mAllergens = parcel.readByte() != 0.toByte()
        mSequence = parcel.readInt()
        mTemplate = parcel.readInt()
        mColorBackground = parcel.readString()
        mColorOne = parcel.readString()
        mColorTwo = parcel.readString()
        mUseServerImageNameAsIs = parcel.readString()
        mSubTitle = parcel.readString()
        mIsPizza = parcel.readByte() != 0.toByte()
        mExpressModel = parcel.readValue(ExpressModel::class.java.classLoader) as? ExpressModel
        mProductTag = parcel.readString()
        mSeoTitle = parcel.readString()
        mCouponKey = parcel.readString()
        mToolBarTitle = parcel.readString()
        mCategoryName = parcel.readString()
        mCategoryImage = parcel.readString()

    }

    /**
     * Order must match the parcel constructor exactly. Nullable numbers are replaced (line id with
     * -1, sequence and template with 0) because Parcel ints cannot hold null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mId)
        parcel.writeValue(mType)
        parcel.writeValue(mConfigMode)
        parcel.writeValue(mConfigType)
        parcel.writeString(mImageUrl)
        parcel.writeString(mTitle)
        parcel.writeString(mContent)
        parcel.writeString(mDescriptionTitle)
        parcel.writeString(mDescriptionDetail)
        parcel.writeString(mCals)
        parcel.writeString(mCalScale)
        parcel.writeByte(if (mSelected) 1 else 0)
        parcel.writeByte(if (mExpanded) 1 else 0)
        parcel.writeInt(mQuantity)
        parcel.writeTypedList(mConfigurations)
        parcel.writeString(mSizesLabel)
        parcel.writeTypedList(mSizes)
        parcel.writeString(mPrice)
        parcel.writeString(mPriceLabel)
        // Keeps the int slot even when the id is null, so every later field stays aligned.
        parcel.writeInt(mLineId ?: -1)
        parcel.writeTypedList(mCachedConfigurations)
        parcel.writeLong(mCartItemId)
        parcel.writeInt(mCartProductOptionId)
        parcel.writeByte(if (mAllowCustomization) 1 else 0)
        parcel.writeByte(if (mAllowQuantitySelection) 1 else 0)
        parcel.writeTypedList(mCartConfigurations)
        parcel.writeByte(if (mAllergens == true) 1 else 0)
        parcel.writeInt(mSequence ?: 0)
        parcel.writeInt(mTemplate ?: 0)
        parcel.writeString(mColorBackground)
        parcel.writeString(mColorOne)
        parcel.writeString(mColorTwo)
        parcel.writeString(mUseServerImageNameAsIs)
        parcel.writeString(mSubTitle)
        parcel.writeByte(if (mIsPizza) 1 else 0)
        parcel.writeValue(mExpressModel)
        parcel.writeString(mProductTag)
        parcel.writeString(mSeoTitle)
        parcel.writeString(mCouponKey)
        parcel.writeString(mToolBarTitle)
        parcel.writeString(mCategoryName)
        parcel.writeString(mCategoryImage)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it; it also holds the factories that
     * build models from API data.
     */
    companion object CREATOR : Parcelable.Creator<ProductModel> {
        override fun createFromParcel(parcel: Parcel): ProductModel {
            return ProductModel(parcel)
        }

        override fun newArray(size: Int): Array<ProductModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Maps a catalogue listing entry into a product model, including its marketing badge and
         * the size option id from its cart request when one is present.
         */
        fun fromProduct(dataModel: Product, imgBase: String?): ProductModel {
            val model = ProductModel()
            model.mId = dataModel.productId
            model.mType = ProductType.CONFIGURABLE
            // A null image base adds no prefix; the image name is appended as is.
            model.mImageUrl = (imgBase ?: "") + dataModel.image
            model.mTitle = dataModel.name
            model.mContent = dataModel.description
            model.mCals = dataModel.calorieText
            // A missing price becomes "0.00"; for example, 12.5 is formatted as "12.50".
            model.mPrice = String.format(Locale.CANADA, "%.2f",dataModel.priceText.priceValue ?: 0.0f)
            model.mPriceLabel = dataModel.priceText.label ?: ""
            model.mAllergens = dataModel.allergens
            model.mSequence = dataModel.sequence
            model.mTemplate = dataModel.template
            model.mColorBackground = dataModel.colorBackground
            model.mColorOne = dataModel.colorOne
            model.mColorTwo = dataModel.colorTwo
            model.mUseServerImageNameAsIs = dataModel.useServerImageNameAsIs
            model.mSubTitle = dataModel.subTitle
            model.mProductTag = dataModel.productTag
            model.mSeoTitle = dataModel.seoTitle
            model.mCartRequestModel = dataModel.productCartRequestModel
            model.mKind = dataModel.kind
            model.mToolBarTitle = dataModel.title
            model.mCategoryName = dataModel.categoryName
            model.mCategoryImage = dataModel.categoryImage
            // Without a cart request the option id keeps its default of 0, meaning no size option.
            dataModel.productCartRequestModel?.let {
                model.mCartProductOptionId = it.productOptionId
            }

            val badge = dataModel.marketingBadge
            if (badge != null) {
                model.mBadge = ProductBadge().apply {
                    fontKey = badge.fontKey
                    text = badge.text
                    // The server color is stored with a '#' prefix added, so a value of "FF0000"
                    // becomes "#FF0000".
                    color = "#" + badge.color
                }
            }
            return model
        }


        /**
         * Builds the full configuration tree for the configure screen. Order matters: sizes are
         * chosen first because each option's calories and default selection depend on the selected
         * size id. Cart state from existentModel or crm then overrides those defaults, and a final
         * pass adjusts sizes, combo defaults and availability badges before the result is cached.
         */
        fun fromProductConfig(dataModel: ProductConfig,
                              imgBase: String,
                              existentModel: ProductModel? = null,
                              optionImgBase: String? = null,
                              crm: ProductCartRequestModel? = null,
                              isManuallyDeSelected: Boolean = false,
                              productKind: ItemKind? = null): ProductModel {

            // Picks the saved cart configuration for this product's line id, falling back to the
            // first saved one; it is null when there is no existing model or it has no cart
            // configurations.
            val cartConfig =  existentModel?.mCartConfigurations?.let {
                it.firstOrNull { it.mLineId == dataModel.lineId }
                    ?: it.firstOrNull()
            }

            val model = ProductModel()
            model.mSelected = true
            model.mAllowCustomization = dataModel.allowCustomization ?: false
            model.mIsPizza = dataModel.isPizza ?: false
            model.mSequence = dataModel.sequence
            model.mConfigurations = ArrayList()
            model.mAllergens = dataModel.allergens

            // Calorie text and the product-wide same-topping limit come only from the first size
            // option; this yields null when there are no options.
            val sameToppingLimit = dataModel.productOptions.options?.get(0)?.let { product ->
                model.mCalScale = product.calScale
                model.mCals = product.calCount
                product.sameToppingLimit
            }

            // Cart identity carries over from the model being edited; a fresh build gets cart item
            // 1 and option 0.
            model.mCartItemId = existentModel?.mCartItemId ?: 1
            model.mCartProductOptionId = existentModel?.mCartProductOptionId ?: 0
            model.mConfigMode = existentModel?.mConfigMode
            model.mSeoTitle = existentModel?.mSeoTitle
            model.mSizesLabel = dataModel.productOptions.label

            // Id of the selected size, -1 when no size is selected
            var selectionIndex = -1
            // While mapping, selectionIndex records the id of the last option the server marked as
            // selected; null ids are stored as 0.
            model.mSizes = ArrayList(dataModel.productOptions.options?.map { opt ->
                if (opt?.selected == true) {
                    selectionIndex = opt.id ?: 0
                }
                ConfigSize(size = opt?.sizeName ?: opt?.title,
                        label = opt?.sizeLabel,
                        selected = opt?.selected,
                        title = opt?.title,
                        subTitle = opt?.subTitle,
                        id = opt?.id,
                        price = opt?.basePrice,
                        sequence = opt?.sequence,
                        sizeCode = opt?.sizeCode,
                        groupedProductLineId = opt?.groupedProducts?.lineId,
                        groupedProductOptionId = opt?.groupedProducts?.productOption
                )

            } ?: emptyList())

            // Sorting comes before the duplicate check, so when several sizes are marked selected,
            // the one with the lowest sequence keeps its flag.
            model.mSizes?.sortBy { it.sequence }
            // Leaves exactly one selected size when the server marked more than one; for example,
            // selected sizes with sequence 1 and 3 keep only sequence 1.
            model.mSizes
                    ?.filter { it.selected == true }
                    ?.let { selectedSizeList ->
                        if (selectedSizeList.size > 1) {
                            selectedSizeList
                                    .drop(1)
                                    .forEach { it.selected = false }
                        }
                    }

            // A cart request with a non-zero option id replaces the server choice: only the size
            // with that id stays selected, and if none matches, every size is deselected.
            crm?.let {
                if (it.productOptionId != 0) {
                    model.mSizes?.forEach { opt ->
                        opt.selected = opt.id == it.productOptionId
                    }
                }
            }
            // Follows the size left selected; with none selected (a cart option id matching no
            // size) the server's pick stays, which the combo default re-apply below relies on.
            model.mSizes?.firstOrNull { it.selected == true }?.let { selectionIndex = it.id ?: 0 }

            model.mId = dataModel.productId
            model.mType = ProductType.CONFIGURABLE
            model.mImageUrl = imgBase + dataModel.image
            model.mTitle = dataModel.name
            model.mLineId = dataModel.lineId
            model.mContent = dataModel.description
            // Exactly one configuration gives MULTI_CONFIG when the product is flat and
            // SINGLE_CONFIG otherwise; zero, several or a missing list all give ZERO_CONFIG.
            model.mConfigType =
                    if (dataModel.configurations?.size == 1) {
                        if (dataModel.isFlat == true) {
                            ConfigType.MULTI_CONFIG
                        } else {
                            ConfigType.SINGLE_CONFIG
                        }

                    } else {
                        ConfigType.ZERO_CONFIG
                    }

            // Each configuration becomes a Configuration whose sub-configurations hold the options
            // whose parent id equals the sub-configuration's id.
            dataModel.configurations?.forEach { conf ->
                val configurationModel = Configuration()
                configurationModel.mSubConfigurations = ArrayList()
                configurationModel.mId = conf?.id
                configurationModel.mTitle = conf?.title
                configurationModel.mSequence = conf?.sequence
                configurationModel.mFontIcon = conf?.fontKey

                conf?.subConfigurations?.forEach { sub ->
                    val subConf = Configuration()
                    subConf.mOptions = ArrayList()
                    subConf.mTitle = sub?.title
                    subConf.mId = sub?.id

                    // The template id is set only when the personalized message is meant to be
                    // displayed.
                    sub?.personalizedMessage?.let {
                        if (it.displayPersonalizedMessage) {
                            subConf.templateId = it.id
                        }
                    }

                    subConf.mSequence = sub?.sequence

                    // Options are attached by parent id, so an option whose parent id matches no
                    // sub-configuration is never added to the tree.
                    dataModel.configurationOptions?.filter { it?.parentId == sub?.id }?.forEach { confOpt ->
                        val newConfigurationOption = Configuration.Option()
                        newConfigurationOption.mMultiOptions = ArrayList()
                        newConfigurationOption.mTitle = confOpt?.title
                        newConfigurationOption.mId = confOpt?.id
                        newConfigurationOption.mParentId = confOpt?.parentId
                        // Calories come from the productOptionsData entry for the selected size
                        // id, with 0 when no entry matches or no size is selected.
                        newConfigurationOption.mCals =
                                confOpt?.productOptionsData?.firstOrNull { it?.productOptionId == selectionIndex }?.calCount
                                        ?: 0
                        // An option image base overrides the product image base when one is given.
                        newConfigurationOption.mImageUrl = (optionImgBase ?: imgBase) + confOpt?.image
                        newConfigurationOption.mSequence = confOpt?.sequence
                        newConfigurationOption.mProductOptionIdList = confOpt?.productOptionsData?.map { it?.productOptionId }
                        newConfigurationOption.mProductOptionSelected = confOpt?.productOptionsData?.map { it?.selected ?: false }
                        newConfigurationOption.mNotAvailableList = confOpt?.notAvailable as ArrayList<Int>

                        // The option's own limit wins, then the product-wide limit from the first
                        // size, then no limit. A value of -1 also means no limit: for example, a
                        // limit of 3 stays 3, while -1 becomes Int.MAX_VALUE.
                        newConfigurationOption.mSameToppingLimit = (confOpt.sameToppingLimit ?: sameToppingLimit ?: Int.MAX_VALUE).let {
                            if (it != -1) {
                                it
                            } else {
                                Int.MAX_VALUE
                            }
                        }
                        newConfigurationOption.mSizeTag = confOpt.tag
                        newConfigurationOption.mConfigurationBadge = ConfigurationBadge().apply {
                                    if (confOpt.isGluten) {
                                        addBadge(1)
                                    }
                                    if (confOpt.isPremium) {
                                        addBadge(2)
                                    }
                                    if (confOpt.isDipOnWings) {
                                        addBadge(5)
                                    }
                                }

                        // Half-and-half takes precedence over multiple options; a missing
                        // sub-configuration falls back to SELECTABLE.
                        newConfigurationOption.mType = when {
                            sub == null -> Configuration.Option.OptionType.SELECTABLE
                            sub.allowHalfAndHalf -> Configuration.Option.OptionType.QUANTITY_AND_SIDE
                            sub.allowMultipleOptions -> Configuration.Option.OptionType.QUANTITY
                            else -> Configuration.Option.OptionType.SELECTABLE
                        }

                        // Any sub-configuration option entry for this option's parent turns the
                        // option into MULTI_OPTIONS, whatever type was chosen above, and collects
                        // its menu choices.
                        dataModel.subConfigurationOptions?.filter { it?.subConfigurationId == confOpt.parentId }?.forEach {
                            it?.options?.forEach { opt ->
                                newConfigurationOption.mType = Configuration.Option.OptionType.MULTI_OPTIONS
                                val menuOptions = Configuration.MenuOptions(opt?.title,opt?.productCode,opt?.fontKey,opt?.sequence)
                                newConfigurationOption.mMultiOptions?.add(menuOptions)
                            }
                        }
                            // Menu choices are kept sorted by sequence, so the index stored in
                            // mOptionSelected below refers to this sorted order.
                            newConfigurationOption.mMultiOptions=
                                    ArrayList(newConfigurationOption.mMultiOptions?.sortedBy { it.mSequence }?: emptyList())

                        // With a saved cart configuration, only options found in it by id are
                        // marked selected and take its quantity and side. Without one, the server
                        // default for the selected size is used instead.
                        if (cartConfig != null) {
                            cartConfig.mOptions?.firstOrNull { it.mId == newConfigurationOption.mId }
                                            ?.also {
                                                newConfigurationOption.mSelected = true
                                                newConfigurationOption.mQuantity = it.mQuantity
                                                newConfigurationOption.mSide = it.mSide
                                                // Stores the position of the menu choice whose code
                                                // matches the saved option code, or 0 when none
                                                // matches.
                                                newConfigurationOption.mOptionSelected = newConfigurationOption.mMultiOptions?.let { multiOptions ->
                                                    multiOptions.firstOrNull { menuOption -> menuOption.mCode == it.mOptionCode }
                                                }?.let {
                                                    newConfigurationOption.mMultiOptions?.indexOf(it)
                                                } ?: 0

                                            }
                        } else {
                            // Selected only when the entry for the currently selected size id is
                            // itself flagged as selected.
                            val productOption = confOpt.productOptionsData?.firstOrNull {
                                it?.productOptionId == selectionIndex
                                        && it?.selected == true
                            }
                            newConfigurationOption.mSelected = productOption?.let { true } ?: false

                        }
                        // A manual deselect clears any selection made above, but a cart request
                        // applied next can still select the option again.
                        if(isManuallyDeSelected){
                            newConfigurationOption.mSelected = false
                        }
                        // Child items for this product take priority. The top-level config options
                        // are used only when the request has no child items at all, so child items
                        // that exist but belong to other products apply nothing.
                        if (crm != null) {
                            crm.childItems.takeIf { it.isNotEmpty() }?.filter {
                                it.productId == model.mId
                            }?.forEach { cItem ->
                                cItem.configOptions.forEach{
                                    if (newConfigurationOption.mId == it.configCode) {
                                        applyConfigOption(newConfigurationOption, it, true)
                                    }
                                }
                            } ?: run {
                                crm.configOptions.forEach {
                                    if (newConfigurationOption.mId == it.configCode) {
                                        applyConfigOption(newConfigurationOption, it, true)
                                    }
                                }
                            }
                        }
                        subConf.mOptions?.add(newConfigurationOption)
                    }

                    // Options, sub-configurations and configurations are each sorted by sequence
                    // once they are complete.
                    subConf.mOptions?.sortBy { it.mSequence }
                    configurationModel.mSubConfigurations?.add(subConf)

                }

                configurationModel.mSubConfigurations?.sortBy { it.mSequence }

                model.mConfigurations?.add(configurationModel)
            }
            model.mConfigurations?.sortBy { it.mSequence }

            val firstConfig = dataModel.configurationOptions?.firstOrNull()

            // A second size pass that runs only when the first configuration option carries
            // per-size data. selectionIndex is not recomputed, so calories and defaults chosen
            // above still follow the earlier size.
            if (firstConfig?.productOptionsData?.isNotEmpty() == true) {
                val cartConfigSize = existentModel?.mCartConfigurations?.size ?: 0

                // With several saved cart configurations, the matched one's option id selects the
                // size; with exactly one, the existing model's cart option id does. In both cases
                // a size whose id does not match is deselected.
                if (cartConfig?.mProductOptionId != 0 && cartConfigSize > 1) {
                    model.mSizes?.forEach {
                        it.selected = it.id == cartConfig?.mProductOptionId
                    }
                } else if (existentModel?.mCartProductOptionId != 0 && cartConfigSize == 1) {
                    model.mSizes?.forEach {
                        it.selected = it.id == existentModel?.mCartProductOptionId
                    }
                }
            }

            // Final pass over every option: restores combo defaults and adds size badges for
            // options that are unavailable in some sizes.
            model.mConfigurations?.forEach {
                it.mSubConfigurations?.forEach {
                    it.mOptions?.forEach {
                        if (cartConfig != null) {
                           // Only for combos being edited whose single size ended up unselected:
                           // the option's selection is reset to the server flag for
                           // selectionIndex, and left unchanged when that id is not in its list.
                           if (productKind == ItemKind.COMBO &&
                                    model.mSizes?.size == 1 &&
                                    model.mSizes?.get(0)?.selected == false) {
                                val optionIndex = it.mProductOptionIdList?.indexOf(selectionIndex) ?: -1
                                if (optionIndex != -1) {
                                    it.mSelected = it.mProductOptionSelected?.get(optionIndex) == true
                                }
                            }
                        }

                        // Badges the first size, in sequence order, that is not in the option's
                        // unavailable list, but only when that size's code is "SML" or "MED";
                        // other codes add nothing.
                        if (it.mNotAvailableList.isNotEmpty()) {

                            model.mSizes?.find { size -> !it.mNotAvailableList.contains(size.id) }?.run {
                                if (sizeCode == "SML") {
                                    it.mConfigurationBadge?.addBadge(3)
                                } else if (sizeCode == "MED") {
                                    it.mConfigurationBadge?.addBadge(4)
                                }
                            }
                        }

                    }

                }}

            // Snapshot taken after all selection changes, so revertConfigurations returns to this
            // fully restored state.
            model.mCachedConfigurations = model.mConfigurations?.let { ArrayList(it) }
            return model
        }

        /**
         * Copies one saved config option onto a configuration option. For a cart config the option
         * keeps its own title and id, because the caller has already matched it by id.
         */
        private fun applyConfigOption(opt: Configuration.Option,
                                      it: ConfigOption,
                                      isCartConfig: Boolean = false) {
            // Building from order lines or cart products has no server option to copy from, so
            // title and id come from the saved entry.
            if (!isCartConfig) {
                opt.mTitle = it.name
                opt.mId = it.configCode
            }
            opt.mSelected = true
            opt.mQuantity = it.quantity
            opt.mOptionCode = it.subConfigOption?.configCode
            // Only "left", "right" and "whole" set a side; any other direction leaves the side as
            // it was.
            it.direction?.let { direction ->
                when (direction) {
                    "left" -> opt.mSide = Configuration.Option.HALF_LEFT
                    "right" -> opt.mSide = Configuration.Option.HALF_RIGHT
                    "whole" -> opt.mSide = Configuration.Option.WHOLE
                }
            }
        }

        /**
         * Rebuilds a past order line as a model whose mCartConfigurations can later be passed to
         * fromProductConfig as existentModel.
         */
        fun fromOrderLine(orderLine: OrderLine, imgBase: String): ProductModel {
            val model = ProductModel()
            model.mId = orderLine.productId
            model.mType = ProductType.CONFIGURABLE
            model.mImageUrl = imgBase + orderLine.image
            model.mTitle = orderLine.name
            model.mContent = orderLine.description
            model.mQuantity = orderLine.quantity
            model.mPrice = String.format(Locale.CANADA, "%.2f",orderLine.price)

            // One cart configuration is made per child item, each with its own product, size
            // option, line and quantity.
            model.mCartConfigurations = ArrayList()
            orderLine.cartRequest?.childItems?.forEach {
                val cartConfigurations = CartConfigurations()
                cartConfigurations.mProductId = it.productId
                cartConfigurations.mProductOptionId = it.productOptionId
                cartConfigurations.mLineId = it.lineId
                cartConfigurations.mQuantity = it.quantity
                cartConfigurations.mOptions = ArrayList()
                it.configOptions.forEach {
                    val opt = Configuration.Option()
                    applyConfigOption(opt, it, false)
                    cartConfigurations.mOptions?.add(opt)

                }
                model.mCartConfigurations?.add(cartConfigurations)
            }
            // With no child items, a single configuration is built from the top-level cart
            // request; one is added even when the cart request is null, holding only the product
            // id.
            if (model.mCartConfigurations?.isEmpty() == true) {
                val cartConfigurations = CartConfigurations()
                cartConfigurations.mOptions = ArrayList()
                orderLine.cartRequest?.configOptions?.forEach {
                    val opt = Configuration.Option()
                    applyConfigOption(opt, it, false)
                    cartConfigurations.mOptions?.add(opt)
                }
                cartConfigurations.mProductId = orderLine.productId
                orderLine.cartRequest?.productOptionId?.let {
                    cartConfigurations.mProductOptionId = it
                }
                // A missing line id falls back to 1, matching the CartConfigurations default.
                orderLine.cartRequest?.lineId?.let {
                    cartConfigurations.mLineId = it
                } ?: kotlin.run { cartConfigurations.mLineId = 1 }


                orderLine.cartRequest?.quantity?.let {
                    cartConfigurations.mQuantity = it
                }
                model.mCartConfigurations?.add(cartConfigurations)
            }

            return model
        }

        /**
         * Maps a cart line into a model with its cart identity and saved options, for display and
         * later editing.
         */
        fun fromCartProduct(dataModel: CartProduct, imgBase: String): ProductModel {
            val model = ProductModel()
            model.mId = dataModel.productId
            // Gift cards, coupons and the club kind are DISABLED, as is any item that allows
            // neither customization nor quantity changes; everything else is CONFIGURABLE.
            model.mType = if (dataModel.kind == ProductKind.GIFT_CARD.type || dataModel.kind == ProductKind.COUPON.type || dataModel.kind == ProductKind.CLUB_11.type || ( !dataModel.allowCustomization && !dataModel.allowQtySelection)) {
                ProductType.DISABLED
            } else {
                ProductType.CONFIGURABLE
            }
            model.mImageUrl = imgBase + dataModel.image
            model.mTitle = dataModel.name
            model.mPrice = String.format(Locale.CANADA, "%.2f",dataModel.price)
            model.mQuantity = dataModel.quantity
            model.mAllowCustomization = dataModel.allowCustomization
            model.mAllowQuantitySelection = dataModel.allowQtySelection
            model.mCartItemId = dataModel.cartItemId
            model.mCartProductOptionId = dataModel.productOptionId
            model.mSeoTitle = dataModel.seoTitle
            model.mCouponKey = dataModel.couponKey

            model.mCartConfigurations = ArrayList()
            dataModel.childItems.forEach {
                val cartConfigurations = CartConfigurations()
                cartConfigurations.mProductId = it.productId
                cartConfigurations.mProductOptionId = it.productOptionId
                cartConfigurations.mLineId = it.lineId
                cartConfigurations.mQuantity = it.quantity
                cartConfigurations.mOptions = ArrayList()
                it.configOptions.forEach {
                    val opt = Configuration.Option()
                    applyConfigOption(opt, it, false)
                    cartConfigurations.mOptions?.add(opt)

                }
                model.mCartConfigurations?.add(cartConfigurations)
            }

            // Fallback for items without child items: one configuration holding the top-level
            // options, with the product id, option id and line id left at their defaults of null,
            // 0 and 1.
            if (model.mCartConfigurations?.isEmpty() == true) {
                val cartConfigurations = CartConfigurations()
                cartConfigurations.mOptions = ArrayList()
                dataModel.configOptions?.forEach {
                    val opt = Configuration.Option()
                    applyConfigOption(opt, it, false)
                    cartConfigurations.mOptions?.add(opt)

                }
                model.mCartConfigurations?.add(cartConfigurations)
            }
            model.mKind = dataModel.kind

            return model
        }
    }

    /**
     * fromProductConfig sets only MULTI_CONFIG, SINGLE_CONFIG or ZERO_CONFIG.
     */
    enum class ConfigType {
        PIZZA_CONFIG,
        SPECIAL_CONFIG,
        MULTI_CONFIG,
        SINGLE_CONFIG,
        ZERO_CONFIG,
        DIPS
    }

    enum class ProductType {
        CONFIGURABLE,
        MULTI_CONFIGURABLE,
        ZERO_CONFIGURABLE,
        INDIVIDUAL_ITEM,
        QUANTITY,
        SELECTABLE,
        SELECTABLE_SUGGESTION_ALSO,
        DISABLED
    }

    /**
     * Kind strings as they arrive in API data; fromCartProduct compares against type. This is
     * separate from the imported ItemKind that fromProductConfig takes as productKind.
     */
    enum class ProductKind(val type: String){
        SINGLE("single"),
        COMBO("combo"),
        SINGLE_COMBO("single_configurable_combo"),
        TWIN("twin"),
        CLUB_11("club_11_11"),
        GIFT_CARD("gift_card"),
        COUPON("coupon"),
        FEATURED_CATEGORY("featured_category")
    }

    /**
     * Copied unchanged by fromProductConfig from the existing model.
     */
    enum class ConfigMode {
        NEW,
        EDIT,
        HISTORY
    }


    /**
     * Display data for a marketing badge, with color already prefixed by '#' in fromProduct.
     */
    class ProductBadge {
        var text : String? = null
        var color : String? = null
        var fontKey: String? = null
    }

    /**
     * The saved choices for one cart line or child item: product, size option id, quantity, line
     * id, and the options picked; fromProductConfig matches it by line id.
     */
    class CartConfigurations() : Parcelable {
        var mProductId: String? = null
        var mProductOptionId: Int = 0
        var mQuantity: Int = 1
        var mLineId: Int = 1
        var mOptions : ArrayList<Configuration.Option>? = null

        /**
         * Field order must match writeToParcel below.
         */
        constructor(parcel: Parcel) : this() {
            mProductId = parcel.readString()
            mProductOptionId = parcel.readInt()
            mQuantity = parcel.readInt()
            mLineId = parcel.readInt()
            mOptions = parcel.createTypedArrayList(Configuration.Option.CREATOR)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mProductId)
            parcel.writeInt(mProductOptionId)
            parcel.writeInt(mQuantity)
            parcel.writeInt(mLineId)
            parcel.writeTypedList(mOptions)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Android's Parcel typed-list reads find it.
         */
        companion object CREATOR : Parcelable.Creator<CartConfigurations> {
            override fun createFromParcel(parcel: Parcel): CartConfigurations {
                return CartConfigurations(parcel)
            }

            override fun newArray(size: Int): Array<CartConfigurations?> {
                return arrayOfNulls(size)
            }
        }

    }
}
