// Plain stand-in for the host editor's API, which can't be had here.
package fleet.compose.theme

data class ThemeKey<T>(val name: String)
