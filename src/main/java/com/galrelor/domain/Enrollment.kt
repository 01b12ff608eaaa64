package com.galrelor.domain

/**
 * An enrollment (a class series the user can enroll in).
 */
class Enrollment : ClassTypeObject()
