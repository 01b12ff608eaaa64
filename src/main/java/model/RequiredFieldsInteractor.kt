package model

/** A list response from the visits API together with its status code; it is the list of its items. */
class RequiredFieldsInteractor<T>(
    val code: Int,
    val visits: List<T>
) : List<T> by visits
