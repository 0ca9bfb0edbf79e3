/*
 * Immutable event payload holding a single required boolean failure flag.
 */
package com.evleza.production.data.api.events

data class OnSessionFailed(val failed : Boolean)
