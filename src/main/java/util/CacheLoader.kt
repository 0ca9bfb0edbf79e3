package util

import androidx.lifecycle.LiveData
import com.evleza.production.data.api.Cache
import com.evleza.production.data.api.Resource

/**
 * loadWithCache for a cache whose resources may be null, as the last-order cache holds them; the
 * cache rule is app.ui.loadWithCache's.
 */
@Suppress("UNCHECKED_CAST")
fun <T> loadWithCache(cache: Cache<Resource<T?>?>, networkCall: LiveData<Resource<T>>, useCache: Boolean): LiveData<Resource<T?>?> =
    app.ui.loadWithCache(cache as Cache<Resource<T?>>, networkCall as LiveData<Resource<T?>>, useCache) as LiveData<Resource<T?>?>
