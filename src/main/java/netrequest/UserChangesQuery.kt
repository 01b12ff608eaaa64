package netrequest

/** Selects the changes of the stored user to observe. */
class UserChangesQuery
