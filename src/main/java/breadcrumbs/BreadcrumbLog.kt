package breadcrumbs

/**
 * Generic breadcrumb type for use with [Breadcrumbs] factories.
 */
data class BreadcrumbLog(
    val message: String,
    val attributes: Map<String, Any?>,
    override val tag: String = BreadcrumbLog::class.java.simpleName
) : Breadcrumb()
