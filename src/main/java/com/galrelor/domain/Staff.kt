package com.galrelor.domain

import java.io.Serializable

/**
 * A staff member (instructor or service provider).
 */
class Staff(
    val id: Long = 0,
    val name: String? = null,
    val firstName: String? = null,
    val imageUrl: String? = null,
    val bio: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val gender: String? = null
) : Serializable
