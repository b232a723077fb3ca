/*
 * Covers each branch of CSharpBlockFolding with hand-built root trees. Their offsets start at 0,
 * so region bounds index straight into node.text.
 */
package fleet.plugins.dotnet.frontend.features.aspects

import andel.text.TextRange
import example.leaf
import example.node
import fleet.com.intellij.psi.TokenType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.plugins.dotnet.frontend.features.psi.csharp.CsNode
import kotlin.test.Test
import kotlin.test.assertEquals

class CSharpBlockFoldingTest {
  private val ws = TokenType.WHITE_SPACE

  /**
   * Braces around one whitespace leaf; a line break in inside makes the block span lines.
   */
  private fun block(inside: String) = SyntaxNode(CsNode.BLOCK_LIST, listOf(leaf("LBRACE", "{"), leaf(ws, inside), leaf("RBRACE", "}")))

  /**
   * single() fails unless exactly one region comes back.
   */
  private fun assertFold(node: SyntaxNode, folded: String, placeholder: String) {
    val region = CSharpBlockFolding.foldableRegions(node).single()
    assertEquals(folded, node.text.substring(region.start.toInt(), region.end.toInt()))
    assertEquals(placeholder, CSharpBlockFolding.placeholder(node))
  }

  @Test
  fun `block on the first line folds its inside`() {
    // The braces sit at 10 and 21 on an 11-character first line, so the text between them folds
    // under "...".
    assertFold(node("CLASS", leaf("CLASS", "class"), leaf(ws, " "), leaf("ID", "Foo"), leaf(ws, " "), block("\n  int x;\n")), "\n  int x;\n", "...")
  }

  @Test
  fun `block on a later line, and text after it`() {
    // Foo ends the 9-character first line, so everything from 9 folds under "{...}". In the enum,
    // the ';' after the block joins the region and follows "{...}".
    assertFold(node("CLASS", leaf("CLASS", "class"), leaf(ws, " "), leaf("ID", "Foo"), leaf(ws, "\n"), block("\n")), "\n{\n}", "{...}")
    assertFold(node("ENUM", leaf("ENUM", "enum"), leaf(ws, " "), leaf("ID", "E"), leaf(ws, " "), block("\n  A\n"), leaf("SEMICOLON", ";")), "{\n  A\n};", "{...};")
  }

  @Test
  fun `a header past the first line is summarized within the budget`() {
    val where = node("CLASS", leaf("CLASS", "class"), leaf(ws, " "), leaf("ID", "Foo"), leaf(ws, "\n  "), leaf("WHERE", "where T : class"),
                     leaf(ws, "\n  "), leaf("WHERE", "where U : struct"), leaf(ws, "\n"), block("\n"))
    // The first line, "class Foo", is 9 characters long. The summary keeps the first where line
    // and cuts the second, which is over budget.
    assertFold(where, where.text.substring(9), " where T : class ... {...}")
    val parameters = node("PARAMETER_LIST", leaf("LPARENTH", "("), leaf("PARAMETER", "int first,"), leaf(ws, "\n    "), leaf("PARAMETER", "int second,"),
                          leaf(ws, "\n    "), leaf("PARAMETER", "int third"), leaf("RPARENTH", ")"))
    val method = node("METHOD", leaf("VOID", "void"), leaf(ws, " "), leaf("ID", "Foo"), parameters, leaf(ws, " "), block("\n"))
    // The first line break is at 19, inside the parameter list, so the summary starts at '(' and
    // keeps the ')' from the end of the list.
    assertFold(method, method.text.substring(8), "(int first, int second, ...) {...}")
  }

  @Test
  fun `no region for a one-line node or one without a block list`() {
    // The first node fits on one line; the second has no block list.
    assertEquals(emptyList<TextRange>(), CSharpBlockFolding.foldableRegions(node("CLASS", leaf("CLASS", "class"), leaf(ws, " "), block(" "))))
    assertEquals(emptyList<TextRange>(), CSharpBlockFolding.foldableRegions(node("CLASS", leaf("CLASS", "class"), leaf(ws, "\n"), leaf("ID", "Foo"))))
  }
}
