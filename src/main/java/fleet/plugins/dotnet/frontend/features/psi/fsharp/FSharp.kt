/*
 * Shared F# element types; the example and tests build leaves from these instances so type
 * comparisons match.
 */
package fleet.plugins.dotnet.frontend.features.psi.fsharp

import fleet.com.intellij.psi.tree.IElementType

object FSharpNodes {
  val IDENTIFIER = IElementType("IDENTIFIER")
  val ACCESS_MODIFIER = IElementType("ACCESS_MODIFIER")
}

object FSharpTokens {
  val NEW_LINE = IElementType("NEW_LINE")
  val WHITESPACE = IElementType("WHITESPACE")
}
