/*
 * Maps a remote gender option to the domain model, taking sortOrder from the caller's index.
 */
package app.mapper

import com.weldaza.fma.core.data.remote.RemoteGenderOption
import app.visit.GenderOption

fun RemoteGenderOption.toItem(index: Int): GenderOption = GenderOption(
    id = id,
    sortOrder = index,
    name = name,
    code = code,
    description = description,
)
