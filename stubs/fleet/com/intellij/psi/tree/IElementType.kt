// Plain stand-in for the host editor's API, which can't be had here.
package fleet.com.intellij.psi.tree

open class IElementType(val debugName: String) {
  override fun toString() = debugName
}
