// Plain stand-in for the host editor's API, which can't be had here.
package fleet.lang.intellij.common

import fleet.com.intellij.psi.tree.IElementType
import fleet.com.jetbrains.lang.syntax.SyntaxNode

val SyntaxNode.elementType: IElementType get() = type as IElementType
