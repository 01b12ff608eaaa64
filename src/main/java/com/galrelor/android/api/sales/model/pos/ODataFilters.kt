package com.galrelor.android.api.sales.model.pos

/**
 * OData `$filter` of a catalog query.
 */
class ODataFilters
