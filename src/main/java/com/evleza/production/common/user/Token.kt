package com.evleza.production.common.user

/** The signed-in user's API tokens: the access token sent with each call and the one that renews it. */
data class Token(val accessToken: String?, val refreshToken: String?)
