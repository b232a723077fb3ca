/*
 * Builds a presentable-node aspect from fixed settings. The node's id is its first child of
 * idNodeType, and the icon and the child flag are constants. The display text comes from
 * presentationFunc, which also receives this aspect so it can call id, as idString does.
 */
package fleet.plugins.dotnet.frontend.features.aspects

import fleet.com.intellij.psi.tree.IElementType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.findFirstChild
import fleet.compose.theme.ThemeKey
import fleet.frontend.lang.PresentableNodeAspect
import fleet.plugins.dotnet.frontend.features.psi.fsharp.FSharpNodes

abstract class SimplePresentableNodeAspect(
  private val idNodeType: IElementType,
  private val icon: ThemeKey<String>,
  private val presentationFunc: (PresentableNodeAspect, SyntaxNode) -> String,
  private val canContainPresentableChildren: Boolean = false
): PresentableNodeAspect {
  override fun id(node: SyntaxNode): SyntaxNode? = node.findFirstChild(idNodeType)

  override fun icon(node: SyntaxNode): ThemeKey<String> = icon

  /**
   * Passing this lets the function reach id and whatever idNodeType the subclass chose.
   */
  override fun presentation(node: SyntaxNode): String = presentationFunc.invoke(this, node)

  /**
   * Defaults to false here, while PresentableNodeWithPrefix passes true unless told otherwise.
   */
  override fun canContainsPresentableChildren(node: SyntaxNode): Boolean = canContainPresentableChildren
}

/**
 * The node's access modifier and a space, or "" when it has none.
 */
fun getAccess(node: SyntaxNode): String = node.findFirstChild(FSharpNodes.ACCESS_MODIFIER)?.let { "${it.text} " } ?: ""

/**
 * The text of the aspect's id, or "" when the node has none.
 */
fun idString(aspect: PresentableNodeAspect, node: SyntaxNode): String = aspect.id(node)?.text ?: ""
