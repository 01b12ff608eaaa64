package com.galrelor.android.api.sales.model

/**
 * One error of the error list the Sales API returns.
 */
class MBApiErrorResponse
