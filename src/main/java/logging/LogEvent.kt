package logging

/** Something that can be given to a [Logger]. */
interface LogEvent {
    /**
     * Every event must supply a non-null tag.
     */
    val tag: String
}
