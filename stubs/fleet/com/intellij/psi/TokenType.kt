// Plain stand-in for the host editor's API, which can't be had here.
package fleet.com.intellij.psi

import fleet.com.intellij.psi.tree.IElementType

object TokenType {
  val WHITE_SPACE = IElementType("WHITE_SPACE")
}
