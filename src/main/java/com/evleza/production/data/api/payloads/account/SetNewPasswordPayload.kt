/*
 * Gson body sending new_password alongside a separate payload string value.
 */
package com.evleza.production.data.api.payloads.account

import com.google.gson.annotations.SerializedName

data class SetNewPasswordPayload(

    @SerializedName("new_password") val newPassword: String,
    @SerializedName("payload") val payload: String

)
