package app.format

/** A length of time in seconds as words, e.g. "5 minutes 30 seconds", for content descriptions. */
fun formatDuration(durationSeconds: Long): String {
    val minutes = durationSeconds / 60
    val seconds = durationSeconds % 60
    // Example: 330 seconds gives "5 minutes 30 seconds", 60 gives "1 minute" and 0 gives "0
    // seconds".
    return listOfNotNull(
        minutes.takeIf { it > 0 }?.let { if (it == 1L) "1 minute" else "$it minutes" },
        seconds.takeIf { it > 0 || minutes == 0L }?.let { if (it == 1L) "1 second" else "$it seconds" }
    ).joinToString(" ")
}
