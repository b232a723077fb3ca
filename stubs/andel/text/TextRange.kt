// Plain stand-in for the host editor's API, which can't be had here.
package andel.text

data class TextRange(val start: Long, val end: Long)
