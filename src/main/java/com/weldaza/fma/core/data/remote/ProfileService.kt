/*
 * Makes the service package's ProfileService available under this package.
 */
package com.weldaza.fma.core.data.remote

typealias ProfileService = com.weldaza.fma.core.data.remote.service.ProfileService
