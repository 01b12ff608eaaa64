/*
 * Holds the status, error and paging fields that SOAP responses share. isSuccess is true only when
 * status exactly equals "Success", case included, so a null status counts as failure.
 */
package com.weldaza.fma.model

/** The result fields every SOAP service response carries. */
open class BaseLorreNorResponse {
    var status: String? = null
    var errorCode: Int? = null
    var message: String? = null
    var resultCount: Int? = null
    var currentPageIndex: Int? = null
    var totalPageCount: Int? = null

    val isSuccess: Boolean
        get() = STATUS_SUCCESS == status

    companion object {
        const val STATUS_SUCCESS = "Success"
    }
}
