package com.galrelor.domain

/**
 * A province of a country of the Connect world regions list.
 */
class WorldRegionProvince
