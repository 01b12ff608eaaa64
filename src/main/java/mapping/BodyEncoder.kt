package mapping

/** Encodes a model as form parameters, as [RequestBodyFactory.toFormParams] does. */
object BodyEncoder {
    /**
     * The output is the same as RequestBodyFactory.toFormParams, with null fields left out.
     */
    @JvmStatic
    fun encode(body: Any): Map<String, String> = RequestBodyFactory.toFormParams(body)
}
