package clientdata

typealias ClientAccount = dto.ClientAccount
