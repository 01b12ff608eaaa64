package model

import app.dto.InvoiceDto

/** A page of the user's passes from the Connect v3 API. */
data class ConnectV3Response(
    val items: List<InvoiceDto> = emptyList()
)
