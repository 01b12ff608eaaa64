package account

/** An e-mail address to look an account up by. */
data class EmailParam(val email: String)
