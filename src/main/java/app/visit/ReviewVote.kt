/*
 * Enumerates four review vote values; ordinals follow declaration order, so reordering changes
 * them.
 */
package app.visit

enum class ReviewVote {
    UpVote, DownVote, Author, None
}
