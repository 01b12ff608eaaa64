package app.toggle

interface ToggleStore {
    fun isEnabled(): Boolean
    fun setEnabled(enabled: Boolean)
}
