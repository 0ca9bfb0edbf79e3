package com.evleza.production.data.api.payloads.account

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both values are required; neither field has a default value.
 */
data class SetNewPasswordPayload(

    @c_2("new_password") val newPassword: String,
    @c_2("payload") val payload: String

)
