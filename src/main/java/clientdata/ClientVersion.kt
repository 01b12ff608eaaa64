package clientdata

typealias ClientVersion = app.dto.ClientVersion
