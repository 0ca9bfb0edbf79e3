/*
 * Holds optional exception and message text as one mutable record.
 */
package com.jalvafen.api.analytics.model

data class AnalyticsErrorLog(
    var exception: String? = null,
    var message: String? = null
)
