/*
 * Outcome of starting a request: Pending holds a request string, Error the exception.
 */
package auth

sealed class StartResult {
    class Pending(val pendingRequest: String) : StartResult()
    class Error(val error: Exception) : StartResult()
}
