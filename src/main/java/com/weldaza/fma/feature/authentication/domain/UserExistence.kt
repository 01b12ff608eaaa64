package com.weldaza.fma.feature.authentication.domain

/** Whether an account exists for an e-mail address. */
sealed class UserExistence {
    /**
     * These are objects, so results compare with ==, as CreateAccountFragment does for NewUser.
     */
    object ExistingUser : UserExistence()
    object NewUser : UserExistence()
}
