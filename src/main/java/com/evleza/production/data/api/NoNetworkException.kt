/*
 * An IOException subtype whose failures the LiveData adapter drops without posting a value.
 */
package com.evleza.production.data.api

import java.io.IOException

class NoNetworkException(): IOException() {
}
