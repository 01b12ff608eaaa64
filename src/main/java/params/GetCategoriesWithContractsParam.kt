/*
 * Input carrying a single forceRefresh flag for the categories-with-contracts lookup.
 */
package params

data class GetCategoriesWithContractsParam(val forceRefresh: Boolean)
