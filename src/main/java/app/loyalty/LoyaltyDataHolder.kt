package app.loyalty

import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyDataModel

/**
 * Wraps an optional LoyaltyDataModel, null by default, in a private field.
 */
class LoyaltyDataHolder(private val loyaltyData: LoyaltyDataModel? = null)
