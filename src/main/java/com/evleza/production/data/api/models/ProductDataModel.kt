/*
 * Declares a product model type that adds nothing to BaseDataModel.
 */
package com.evleza.production.data.api.models

class ProductDataModel : BaseDataModel()
