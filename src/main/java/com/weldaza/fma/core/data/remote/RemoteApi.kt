/*
 * Gives RemoteUserSiteService the second name RemoteApi.
 */
package com.weldaza.fma.core.data.remote

typealias RemoteApi = RemoteUserSiteService
