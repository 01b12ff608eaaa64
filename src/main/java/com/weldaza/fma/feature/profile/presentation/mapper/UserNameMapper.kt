package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.NameSectionState
import com.galrelor.domain.User
import app.visit.AuthResult
import strings.capitalizeFirst

/**
 * Joins the trimmed first and last name; a missing part is written as "null".
 */
fun fullName(user: User?): String {
    val firstName = user?.firstname?.trim() ?: "null"
    val lastName = user?.lastname?.trim() ?: "null"
    // For example, " Ann " with a null last name gives "Ann null", while " Ann " with "" gives
    // "Ann", because the outer trim drops the trailing space.
    return "$firstName $lastName".trim()
}

/**
 * Unlike fullName, there is no "null" substitution. A blank last name gives just the trimmed first
 * name.
 */
fun AuthResult.displayName(): String {
    val firstName = this.firstName.trim()
    val lastName = this.lastName.trim()
    return "$firstName $lastName".trim()
}

fun AuthResult.initials(): String {
    val firstName = this.firstName.trim()
    val lastName = this.lastName.trim()
    // The two capitalized parts are joined with no separator.
    return firstName.capitalizeFirst() + lastName.capitalizeFirst()
}

fun AuthResult.toNameSection(): NameSectionState {
    return NameSectionState(
        nameInitials = initials(),
        fullName = displayName(),
        isActive = isActive
    )
}

/** The user's trimmed first and last name, one part at a time (mapping2's UserState.toItem). */
object UserNameMapper {
    fun firstName(user: AuthResult): String = user.firstName.trim()

    fun lastName(user: AuthResult): String = user.lastName.trim()
}
