package com.galrelor.android.api.sales.model.pos

/**
 * OData `$orderby` of a catalog query.
 */
class ODataOrderBy
