package com.weldaza.fma.core.data.remote

import com.galrelor.connect.utils.ConnectEnvironment

/** Gives the Connect environment whose hosts the app's services call. */
interface EnvironmentManager {
    fun getEnvironment(): ConnectEnvironment
}
