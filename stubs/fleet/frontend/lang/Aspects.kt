// Plain stand-in for the host editor's API, which can't be had here.
package fleet.frontend.lang

import andel.text.TextRange
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.compose.theme.ThemeKey
import noria.model.components.editor.SuggestClosing

interface FoldableNodeAspect {
  fun foldableRegions(node: SyntaxNode): List<TextRange>

  fun placeholder(node: SyntaxNode): String?
}

/**
 * Folds the whole node under the given placeholder.
 */
class SingleNodeFolding(private val placeholder: String) : FoldableNodeAspect {
  override fun foldableRegions(node: SyntaxNode) = listOf(TextRange(node.startOffset, node.endOffset))

  override fun placeholder(node: SyntaxNode): String? = placeholder
}

interface PresentableNodeAspect {
  fun id(node: SyntaxNode): SyntaxNode?

  fun icon(node: SyntaxNode): ThemeKey<String>

  fun presentation(node: SyntaxNode): String

  fun canContainsPresentableChildren(node: SyntaxNode): Boolean
}

interface SimpleBraceNodeAspect {
  val nodeType: IElementType
  val pairedNodeType: IElementType

  fun shouldSuggestClosing(syntaxNode: SyntaxNode): SuggestClosing
}
