/*
 * Supplies the current connect environment by reading it from ConnectUrls each time it is asked,
 * with no caching.
 */
package com.weldaza.fma.core.data.remote.service

import app.lorrenor.client.ConnectUrls
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.galrelor.connect.utils.ConnectEnvironment

internal class EnvironmentEndpointProvider: EnvironmentManager {

    override fun getEnvironment(): ConnectEnvironment = ConnectUrls.getEnvironment()
    }
