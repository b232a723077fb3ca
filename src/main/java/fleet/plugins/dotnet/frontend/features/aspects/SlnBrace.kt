/*
 * Brace aspects for solution-file tokens. Each object names its own token type and its partner,
 * and isRight marks the closing ones.
 */
package fleet.plugins.dotnet.frontend.features.aspects

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.lang.SimpleBraceNodeAspect
import fleet.plugins.dotnet.frontend.features.psi.sln.SlnToken
import fleet.plugins.dotnet.frontend.features.psi.sln.SlnTokenType

import noria.model.components.editor.SuggestClosing

open class SlnBrace(override val nodeType: SlnTokenType, override val pairedNodeType: SlnTokenType, val isRight: Boolean): SimpleBraceNodeAspect {
  /**
   * Both symbols are read from the token types' text on each access rather than stored.
   */
  val symbol: String get() = nodeType.text
  val pairedSymbol: String get() = pairedNodeType.text

  /**
   * Always suggests closing, passing this brace's symbol first, so RParenth passes its pair in the
   * reverse order of LParenth.
   */
  override fun shouldSuggestClosing(syntaxNode: SyntaxNode): SuggestClosing = SuggestClosing.Visible(symbol, pairedSymbol)

  object LParenth: SlnBrace(SlnToken.lParenth, SlnToken.rParenth, false)

  object RParenth: SlnBrace(SlnToken.rParenth, SlnToken.lParenth, true)

  object LBrace: SlnBrace(SlnToken.lBrace, SlnToken.rBrace, false)

  object RBrace: SlnBrace(SlnToken.rBrace, SlnToken.lBrace, true)
}
