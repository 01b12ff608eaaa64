package com.galrelor.domain

/**
 * The signed-in Connect user.
 */
class User(
    val id: Int = 0,
    val clientId: Int = 0,
    val firstname: String? = null,
    val lastname: String? = null,
    val address1: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val gender: String? = null,
    val birthDate: String? = null,
    val country: String? = null,
    val optionIn: Boolean? = null,
    val mobilePhone: String? = null,
    val email: String? = null
)
