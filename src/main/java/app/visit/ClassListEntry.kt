package app.visit

typealias ClassListEntry = ClassEntity
