/*
 * Removes only this owner's observers, then sets an empty Resource, so observers added later don't
 * receive the previous result.
 */
@file:JvmName("ServiceUtilsKt")

package com.evleza.production.data.utilities

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.evleza.production.data.api.Resource

fun <T> MutableLiveData<Resource<T>>.resetObserver( owner: LifecycleOwner){
    this.removeObservers(owner)
    this.value = Resource()

}
