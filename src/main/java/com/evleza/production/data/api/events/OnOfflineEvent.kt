/*
 * Mutable event payload holding one message string, defaulting to empty.
 */
package com.evleza.production.data.api.events

data class OnOfflineEvent(
    var msg : String = ""
)
