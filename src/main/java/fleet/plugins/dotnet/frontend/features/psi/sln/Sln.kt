/*
 * Solution-file brace token types, each carrying its brace text; SlnToken keeps one shared
 * instance per brace.
 */
package fleet.plugins.dotnet.frontend.features.psi.sln

import fleet.com.intellij.psi.tree.IElementType

/**
 * A solution-file token type that knows its text.
 */
class SlnTokenType(debugName: String, val text: String) : IElementType(debugName)

object SlnToken {
  val lParenth = SlnTokenType("LPARENTH", "(")
  val rParenth = SlnTokenType("RPARENTH", ")")
  val lBrace = SlnTokenType("LBRACE", "{")
  val rBrace = SlnTokenType("RBRACE", "}")
}
