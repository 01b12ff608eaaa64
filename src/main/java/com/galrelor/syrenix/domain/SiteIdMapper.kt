package com.galrelor.syrenix.domain

/**
 * The user's unique id as the member external id SyreNix reservations are filed under.
 */
fun String.toSiteId(): String = this
