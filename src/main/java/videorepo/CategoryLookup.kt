/*
 * Returns the first category whose name matches exactly, or null.
 */
package videorepo

fun findCategoryByName(categories: List<Category>, name: String): Category? =
    categories.firstOrNull { it.name == name }
