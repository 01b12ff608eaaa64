package state

import app.profile.AllowCreateProfileResult

/**
 * How far loading the client's profile and billing state has come, and its result once loaded.
 */
interface LoadState {
    fun getResult(): AllowCreateProfileResult?

    fun isLoaded(): Boolean

    fun isLoading(): Boolean

    companion object {
        /** The state before anything was loaded. */
        @JvmStatic
        fun create(): LoadState = NotLoaded
    }

    /**
     * One shared object that every create() returns. It has no result and is neither loaded nor
     * loading.
     */
    private object NotLoaded : LoadState {
        override fun getResult(): AllowCreateProfileResult? = null

        override fun isLoaded(): Boolean = false

        override fun isLoading(): Boolean = false
    }
}
