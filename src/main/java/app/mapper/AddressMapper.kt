package app.mapper

import app.dto.AddressDto
import app.visit.AddressModel
import java.util.Locale
import videorepo.Difficulty

fun AddressDto.toAddress(): AddressModel {
    return AddressModel(
        address = address ?: "",
        address2 = address2,
        difficulty = Difficulty.of(difficulty?.lowercase(Locale.getDefault()), difficulty),
        city = city ?: "",
        state = state ?: "",
        postalCode = postalCode ?: "",
        id = id ?: 0
    )
}
