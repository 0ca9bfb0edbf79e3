/*
 * Adds no members of its own; everything it carries comes from BaseDataModel.
 */
package com.evleza.production.data.api.models

class MyPizzaDataModel : BaseDataModel(){
}
