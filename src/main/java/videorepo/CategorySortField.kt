/*
 * Lists the keys that categories can be sorted by: name or count.
 */
package videorepo

enum class CategorySortField {
    NAME,
    COUNT
}
