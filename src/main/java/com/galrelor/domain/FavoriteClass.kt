package com.galrelor.domain

/**
 * A class of the user's favorites feed.
 */
class FavoriteClass : ClassTypeObject()
