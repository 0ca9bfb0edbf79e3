/*
 * Holds gates per app id in memory and replaces an app's whole set on each write; reads give a new
 * list, or null for an app never set.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    private val appGateKeepers = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // The list comes from a hash map, so its order need not match the order passed to
        // setGateKeepers.
        return appGateKeepers[appId]?.values?.toList()
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // Built in full before it is put into appGateKeepers, so a reader sees either the old set
        // or the new one; a repeated name keeps the last entry.
        val newGateKeepers = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { gateKeeper ->
            newGateKeepers[gateKeeper.name] = gateKeeper
        }
        appGateKeepers[appId] = newGateKeepers
    }
}
