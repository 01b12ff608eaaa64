/*
 * Converts a count of binary size units into a byte total.
 */
package binding

enum class ByteUnit(private val bytes: Int) {
    BYTES(1),
    KILOBYTES(1024),
    MEGABYTES(1024 * 1024),
    GIGABYTES(1024 * 1024 * 1024);

    /**
     * Widening to Long first lets 4 GIGABYTES yield 4294967296 without Int overflow.
     */
    fun toBytes(count: Int): Long = count.toLong() * bytes
}
