/*
 * Builds location settings from the locations parameter. Count becomes the page size, and each
 * sort column goes through toLocationColumnPair.
 */
package app.mapping2

import app.lookup.params.WapLocationsParam
import app.settings.LocationSettings

fun WapLocationsParam.toLocationSettings(): LocationSettings =
    LocationSettings(
        pageSize  = count,
        sortOrder = sortOrder.map { (col, enabled) ->
            col.toLocationColumnPair(enabled)
        }
    )
