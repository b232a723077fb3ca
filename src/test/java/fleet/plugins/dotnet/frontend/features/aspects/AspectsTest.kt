/*
 * Tests the example aspects and the solution and F# aspects on small trees built with the
 * example's leaf and node helpers. They check fold regions, placeholders, brace suggestions,
 * presentation parts and the F# token tests. A leading leaf in the parent shifts a node's offsets,
 * since a node starts at the summed text length of the siblings before it.
 */
package fleet.plugins.dotnet.frontend.features.aspects

import andel.text.TextRange
import example.BeginEndFolding
import example.END
import example.ModuleAspect
import example.leaf
import example.node
import fleet.com.intellij.psi.TokenType
import fleet.compose.theme.ThemeKey
import fleet.plugins.dotnet.frontend.features.formatter.fsharp.FSharpIndentingLanguageSpecific
import fleet.plugins.dotnet.frontend.features.psi.fsharp.FSharpNodes
import fleet.plugins.dotnet.frontend.features.psi.fsharp.FSharpTokens
import fleet.plugins.dotnet.frontend.features.psi.sln.SlnToken
import noria.model.components.editor.SuggestClosing
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class AspectsTest {
  private val ws = TokenType.WHITE_SPACE

  @Test
  fun `node sequence folds through the first end leaf to the right`() {
    val begin = leaf("BEGIN", "begin")
    val last = leaf("X", "y")
    // Offsets are: space 0-1, begin 1-6, BODY 6-8, the ends 8-11 and 11-14, and y 14-15. The
    // expected (1, 11) stops at the first end, which is reached past the nested BODY.
    node("FILE", leaf(ws, " "), begin, node("BODY", leaf(ws, " "), leaf("X", "x")), leaf(END, "end"), leaf(END, "end"), last)
    assertEquals(listOf(TextRange(1, 11)), BeginEndFolding.foldableRegions(begin))
    assertEquals("begin ... end", BeginEndFolding.placeholder(begin))
    // y has no END leaf after it, so no region is expected.
    assertEquals(emptyList(), BeginEndFolding.foldableRegions(last))
  }

  @Test
  fun `sln Global section folds whole`() {
    val global = node("GLOBAL", leaf("GLOBAL", "Global"), leaf(ws, "\n"), leaf("END_GLOBAL", "EndGlobal"))
    // The leading line break moves global to start at 1, and its 16 characters end it at 17.
    node("FILE", leaf(ws, "\n"), global)
    assertEquals(listOf(TextRange(1, 17)), SlnGlobalFolding.foldableRegions(global))
    assertEquals("Global", SlnGlobalFolding.placeholder(global))
  }

  @Test
  fun `sln braces suggest their symbol and its pair`() {
    // The expected pair lists the typed brace first and its partner second, for opening and
    // closing braces alike.
    assertEquals(SuggestClosing.Visible("(", ")"), SlnBrace.LParenth.shouldSuggestClosing(leaf(SlnToken.lParenth, "(")))
    assertEquals(SuggestClosing.Visible("}", "{"), SlnBrace.RBrace.shouldSuggestClosing(leaf(SlnToken.rBrace, "}")))
  }

  @Test
  fun `presentation joins access, prefix and id`() {
    val id = leaf(FSharpNodes.IDENTIFIER, "Utils")
    val module = node("MODULE", leaf("MODULE", "module"), leaf(ws, " "), leaf(FSharpNodes.ACCESS_MODIFIER, "private"), leaf(ws, " "), id)
    assertEquals("private module Utils", ModuleAspect.presentation(module))
    assertEquals(ThemeKey("icon.module"), ModuleAspect.icon(module))
    assertEquals(id, ModuleAspect.id(module))
    assertEquals(true, ModuleAspect.canContainsPresentableChildren(module))

    val plain = PresentableNodeWithPrefix(ThemeKey("icon.type"))
    assertEquals("Foo", plain.presentation(node("TYPE", leaf("TYPE", "type"), leaf(ws, " "), leaf(FSharpNodes.IDENTIFIER, "Foo"))))
    // Here the identifier sits under NAME rather than directly under TYPE, and the expected id is
    // null with an empty presentation.
    val anonymous = node("TYPE", leaf("TYPE", "type"), node("NAME", leaf(FSharpNodes.IDENTIFIER, "Foo")))
    assertNull(plain.id(anonymous))
    assertEquals("", plain.presentation(anonymous))
  }

  @Test
  fun `F# indenting tells new lines from spaces`() {
    val tokens = listOf(leaf(FSharpTokens.NEW_LINE, "\n"), leaf(FSharpTokens.WHITESPACE, " "), leaf(FSharpNodes.IDENTIFIER, "x"))
    // Only NEW_LINE counts as a new line and only WHITESPACE as a space; the identifier is
    // neither.
    assertEquals(listOf(true, false, false), tokens.map(FSharpIndentingLanguageSpecific::isNewLine))
    assertEquals(listOf(false, true, false), tokens.map(FSharpIndentingLanguageSpecific::isSpace))
  }
}
