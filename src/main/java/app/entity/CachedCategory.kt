/*
 * Makes entity.CachedCategory usable from app.entity under the same name.
 */
package app.entity

typealias CachedCategory = entity.CachedCategory
