package com.galrelor.syrenix.domain

/**
 * Id of a class.
 */
data class ClassId(val value: String)
