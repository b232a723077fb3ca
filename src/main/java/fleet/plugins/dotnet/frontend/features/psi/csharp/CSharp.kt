/*
 * C# element types that the folding code compares against, plus two left-walking lookups built on
 * sequenceLeft(true). Because that sequence begins at the leaf before the node, the node's own
 * leaves are never returned. Trees must use these exact type instances for the comparisons to
 * match.
 */
package fleet.plugins.dotnet.frontend.features.psi.csharp

import fleet.com.intellij.psi.TokenType
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.sequenceLeft

object CsNode {
  val BLOCK_LIST = IElementType("BLOCK_LIST")
}

object CSharpTokenType {
  /**
   * C# whitespace, line breaks included, is one token type.
   */
  val WHITESPACES: Set<IElementType> = setOf(TokenType.WHITE_SPACE)
}

/**
 * The nearest leaf before this node that is not whitespace.
 */
fun SyntaxNode.leftNonWhiteSpaceLeafCs(): SyntaxNode? = sequenceLeft(true).firstOrNull { it.type !in CSharpTokenType.WHITESPACES }

/**
 * The leaf just before this node, whitespace included.
 */
fun SyntaxNode.prevToken(): SyntaxNode? = sequenceLeft(true).firstOrNull()
