/*
 * Models the steps of an auth flow as a closed set of states. Three states mean it is still
 * waiting, and Success, Cancelled and Error are passed finished as true, with Error carrying the
 * throwable that ended the flow.
 */
package galrirel

sealed class GalriRelState(finished: Boolean) {
    object Idle : GalriRelState(finished = false) {
        /**
         * Each singleton overrides toString to get a readable name, while Error gets its toString
         * from being a data class.
         */
        override fun toString() = "GalriRelState.Idle"
    }
    object AwaitingAuthCode : GalriRelState(finished = false) {
        override fun toString() = "GalriRelState.AwaitingAuthCode"
    }
    object AwaitingAuthToken : GalriRelState(finished = false) {
        override fun toString() = "GalriRelState.AwaitingAuthToken"
    }

    object Success : GalriRelState(finished = true) {
        override fun toString() = "GalriRelState.Success"
    }
    object Cancelled : GalriRelState(finished = true) {
        override fun toString() = "GalriRelState.Cancelled"
    }
    data class Error(val error: Throwable) : GalriRelState(finished = true)
}
