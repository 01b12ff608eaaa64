package com.weldaza.fma.model

/** One page of the user's push messages. */
class GetAndroidMessagesResponse {
    var total: Int? = null
    var pageCount: Int? = null
    var offset: Int? = null
    var page: Int? = null
    /**
     * Only this page's messages; other pages need further requests.
     */
    var messages: List<GCMMessage>? = null
}
