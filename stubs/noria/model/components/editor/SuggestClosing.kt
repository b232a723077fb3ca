// Plain stand-in for the host editor's API, which can't be had here.
package noria.model.components.editor

sealed interface SuggestClosing {
  data class Visible(val symbol: String, val pairedSymbol: String) : SuggestClosing
}
