package model

/** A page of the visits API's list with the count of all the visits that the query matches ([totalCount]); it is the list of the page's items. */
class RequiredFieldsInteractor<T>(
    val totalCount: Int,
    val visits: List<T>
) : List<T> by visits
