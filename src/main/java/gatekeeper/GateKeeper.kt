/*
 * Pairs a gate name with its on or off value; GateKeeperStore indexes them by name.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
