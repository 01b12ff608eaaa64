package com.weldaza.fma.core.data.remote

import com.galrelor.connect.utils.ConnectEnvironment

/** Gives the Connect environment whose hosts the app's services call. */
interface EnvironmentManager {
    /**
     * Each url below is read from this again on every access. wapUrl equals connectApiUrl, and
     * cmsUrl and virtualUrl equal gatewayUrl.
     */
    fun getEnvironment(): ConnectEnvironment

    /** Base url of the API gateway. */
    val gatewayUrl: String get() = getEnvironment().gateway

    /** Base url of the user API gateway. */
    val userGatewayUrl: String get() = getEnvironment().userGateway

    /** Base url of the Connect API (also serves the `api2/` calls). */
    val connectApiUrl: String get() = getEnvironment().api

    /** Base url of the identity server. */
    val identityUrl: String get() = getEnvironment().auth

    /** Base url of the Connect REST server (the `rest/` calls). */
    val restApiUrl: String get() = getEnvironment().connectServer

    /** Base url of the gym (WAP) calls, which live under `api2/` on the Connect API. */
    val wapUrl: String get() = getEnvironment().api

    /** Base url of the video content management API, behind the API gateway. */
    val cmsUrl: String get() = getEnvironment().gateway

    /** Base url of the virtual wellness video API, behind the API gateway. */
    val virtualUrl: String get() = getEnvironment().gateway
}
