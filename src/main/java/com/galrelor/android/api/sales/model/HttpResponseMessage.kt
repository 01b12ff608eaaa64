package com.galrelor.android.api.sales.model

/**
 * Raw response of a Sales API call that has no typed body.
 */
class HttpResponseMessage
