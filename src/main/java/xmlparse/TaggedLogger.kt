package xmlparse

/** A logger whose messages carry [baseTag]. */
class TaggedLogger(val baseTag: String)
