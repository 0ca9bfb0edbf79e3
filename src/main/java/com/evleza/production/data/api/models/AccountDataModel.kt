/*
 * Adds nothing; inherits the shared errors, message and request-id fields.
 */
package com.evleza.production.data.api.models

class AccountDataModel : BaseDataModel() {}
