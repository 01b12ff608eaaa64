/*
 * Exposes single SharedPreferences entries as Kotlin read/write property delegates. Each delegate
 * holds a key, a default and a getter/setter pair of SharedPreferences accessors. Reads call the
 * getter on the preferences, and writes go through a fresh editor. DefaultFactory picks the
 * accessor pair from the runtime type of the default value.
 */
package prefs.delegate

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val getter: SharedPreferences.(key: String, defaultValue: T) -> T,
    private val setter: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor
) : ReadWriteProperty<Any, T> {

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously, so a
     * later getValue sees the new value.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        preferences.edit().setter(key, value).apply()
    }

    /**
     * thisRef and property are ignored, so the stored key is the constructor's key, not the
     * property name; an absent key yields defaultValue.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        preferences.getter(key, defaultValue)

    interface Factory {
        fun <T> create(preferences: SharedPreferences, key: String, defaultValue: T)
            : ReadWriteProperty<Any, T>
    }

    /** Picks the accessor pair matching the default value's type; any other type is rejected. */
    object DefaultFactory : Factory {

        /**
         * Each branch builds a concretely typed delegate and casts it to PreferenceDelegate<T>.
         * Erasure leaves the cast unchecked, but matching on defaultValue keeps the accessors
         * consistent with T.
         */
        @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
        override fun <T> create(
            preferences: SharedPreferences,
            key: String,
            defaultValue: T
        ): ReadWriteProperty<Any, T> {

            // The literal type decides the branch: a default of 0 picks getInt/putInt, while 0L
            // picks getLong/putLong. A null default matches no `is` branch and throws.
            val delegate: PreferenceDelegate<T> = when (defaultValue) {
                is Boolean -> PreferenceDelegate(
                    preferences,
                    key,
                    defaultValue,
                    SharedPreferences::getBoolean,
                    SharedPreferences.Editor::putBoolean
                ) as PreferenceDelegate<T>
                is Int -> PreferenceDelegate(
                    preferences,
                    key,
                    defaultValue,
                    SharedPreferences::getInt,
                    SharedPreferences.Editor::putInt
                ) as PreferenceDelegate<T>
                is Long -> PreferenceDelegate(
                    preferences,
                    key,
                    defaultValue,
                    SharedPreferences::getLong,
                    SharedPreferences.Editor::putLong
                ) as PreferenceDelegate<T>
                is Float -> PreferenceDelegate(
                    preferences,
                    key,
                    defaultValue,
                    SharedPreferences::getFloat,
                    SharedPreferences.Editor::putFloat
                ) as PreferenceDelegate<T>
                is String -> PreferenceDelegate(
                    preferences,
                    key,
                    defaultValue,
                    SharedPreferences::getString,
                    SharedPreferences.Editor::putString
                ) as PreferenceDelegate<T>
                else -> throw IllegalArgumentException()
            }
            return delegate
        }
    }
}
