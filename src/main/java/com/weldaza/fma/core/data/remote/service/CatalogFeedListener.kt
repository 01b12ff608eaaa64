/*
 * Names the ContinuationListener that handles CatalogFeedResponse results.
 */
package com.weldaza.fma.core.data.remote.service

import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.weldaza.fma.core.data.remote.ContinuationListener

typealias CatalogFeedListener = ContinuationListener<CatalogFeedResponse>
