/*
 * Lists the video sort keys that CategoryFilter pairs with ascending flags.
 */
package videorepo

enum class SortField {
    CREATED,
    MODIFIED,
    POPULARITY
}
