/*
 * Leaf and sibling searches over SyntaxNode. Both right-leaf searches walk the lazy rightLeaves
 * sequence, which starts after the node's own leaves and stops at the first match.
 * nextSiblingExcept looks only among the parent's children and returns null for a root.
 */
package fleet.plugins.dotnet.frontend.features.psi

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.children
import fleet.com.jetbrains.lang.syntax.leafRight

/**
 * The first leaf after this node whose type is [type], or null.
 */
fun SyntaxNode.firstRightLeafOrNull(type: Any): SyntaxNode? = rightLeaves().firstOrNull { it.type == type }

/**
 * The first leaf after this node whose type is not [type].
 */
fun SyntaxNode.rightLeafExcept(type: Any): SyntaxNode? = rightLeaves().firstOrNull { it.type != type }

/**
 * The next sibling of [node] whose type is not [type], or null.
 */
fun nextSiblingExcept(node: SyntaxNode, type: Any): SyntaxNode? {
  val siblings = node.parent()?.children() ?: return null
  return siblings.drop(siblings.indexOf(node) + 1).firstOrNull { it.type != type }
}

private fun SyntaxNode.rightLeaves() = generateSequence(leafRight()) { it.leafRight() }
