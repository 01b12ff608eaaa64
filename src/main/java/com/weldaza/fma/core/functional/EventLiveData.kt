/*
 * Another name for SingleLiveEvent, which delivers each set value once.
 */
package com.weldaza.fma.core.functional

typealias EventLiveData<T> = SingleLiveEvent<T>
