/*
 * The result of a client lookup: either the client that was found or a singleton meaning none.
 */
package app.visit

import com.weldaza.fma.model.Client

sealed class ClientInfoResult {
    data class ClientInfoSuccess(val client: Client) : ClientInfoResult()
    object ClientInfoNotFound : ClientInfoResult()
}
