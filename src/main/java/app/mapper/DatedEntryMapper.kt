/*
 * Builds a DatedEntry from a cached DTO, wrapping timestamp as Date and price as BigDecimal.
 */
package app.mapper

import app.visit.DatedEntry
import cache.DateStampDto
import java.util.Date

fun toDatedEntry(source: DateStampDto): DatedEntry = DatedEntry(source.id, Date(source.timestamp), source.value, source.price.toBigDecimal())
