/*
 * Folds from the start of a node to the end of the first leaf of endNodeType to its right, and
 * always shows the fixed placeholder for it.
 */
package fleet.plugins.dotnet.frontend.features.aspects

import andel.text.TextRange

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.lang.FoldableNodeAspect
import fleet.plugins.dotnet.frontend.features.psi.firstRightLeafOrNull

abstract class NodeSequenceFolding(private val placeholder: String, val endNodeType: Any) : FoldableNodeAspect {
  override fun foldableRegions(node: SyntaxNode): List<TextRange> {
    // With no such leaf to the right, nothing folds and the list is empty.
    val end = node.firstRightLeafOrNull(endNodeType) ?: return emptyList()
    return listOf(TextRange(node.startOffset, end.endOffset))
  }

  override fun placeholder(node: SyntaxNode): String? = placeholder
}
