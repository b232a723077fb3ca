// The host editor's part: builds one small tree per language and prints what each aspect returns.
package example

import fleet.com.intellij.psi.TokenType
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.compose.theme.ThemeKey
import fleet.plugins.dotnet.frontend.features.aspects.CSharpBlockFolding
import fleet.plugins.dotnet.frontend.features.aspects.NodeSequenceFolding
import fleet.plugins.dotnet.frontend.features.aspects.PresentableNodeWithPrefix
import fleet.plugins.dotnet.frontend.features.aspects.SlnBrace
import fleet.plugins.dotnet.frontend.features.aspects.SlnGlobalFolding
import fleet.plugins.dotnet.frontend.features.formatter.fsharp.FSharpIndentingLanguageSpecific
import fleet.plugins.dotnet.frontend.features.psi.csharp.CsNode
import fleet.plugins.dotnet.frontend.features.psi.fsharp.FSharpNodes
import fleet.plugins.dotnet.frontend.features.psi.fsharp.FSharpTokens
import fleet.plugins.dotnet.frontend.features.psi.sln.SlnToken

/**
 * Leaves built by leaf() from a String get a fresh IElementType on each call, so end leaves here
 * and in AspectsTest are created from this one shared value instead.
 */
val END = IElementType("END")

object BeginEndFolding : NodeSequenceFolding("begin ... end", END)

object ModuleAspect : PresentableNodeWithPrefix(ThemeKey("icon.module"), prefix = "module")

/**
 * A String type is wrapped in a new IElementType; any other value, such as a shared token type,
 * becomes the node type unchanged.
 */
fun leaf(type: Any, text: String) = SyntaxNode(if (type is String) IElementType(type) else type, text)

/**
 * Always a composite with a fresh IElementType, so its type never equals a shared type such as
 * CsNode.BLOCK_LIST.
 */
fun node(type: String, vararg children: SyntaxNode) = SyntaxNode(IElementType(type), children.toList())

fun main() {
  val ws = TokenType.WHITE_SPACE
  // The block list uses the shared CsNode.BLOCK_LIST type because CSharpBlockFolding finds it by
  // comparing against that instance.
  val blockList = SyntaxNode(CsNode.BLOCK_LIST, listOf(leaf("LBRACE", "{"), leaf(ws, "\n  "), leaf("FIELD", "int x;"), leaf(ws, "\n"), leaf("RBRACE", "}")))
  val csClass = node("CLASS_DECLARATION", leaf("CLASS", "class"), leaf(ws, " "), leaf("IDENTIFIER", "Foo"), leaf(ws, " "), blockList)
  println("C# ${csClass.text.lines()}: ${CSharpBlockFolding.foldableRegions(csClass)} '${CSharpBlockFolding.placeholder(csClass)}'")

  val begin = leaf("BEGIN", "begin")
  // The FILE node is discarded, but building it gives begin a parent and right-hand siblings to
  // search.
  node("FILE", begin, leaf(ws, " "), leaf("X", "x"), leaf(ws, " "), leaf(END, "end"))
  println("begin x end: ${BeginEndFolding.foldableRegions(begin)} '${BeginEndFolding.placeholder(begin)}'")

  val global = node("GLOBAL", leaf("GLOBAL", "Global"), leaf(ws, "\n"), leaf("END_GLOBAL", "EndGlobal"))
  println("sln Global: ${SlnGlobalFolding.foldableRegions(global)} '${SlnGlobalFolding.placeholder(global)}'")
  // Each brace aspect gets a leaf of its own SlnToken type.
  println("sln braces: ${SlnBrace.LParenth.shouldSuggestClosing(leaf(SlnToken.lParenth, "("))} ${SlnBrace.RBrace.shouldSuggestClosing(leaf(SlnToken.rBrace, "}"))}")

  val module = node("MODULE", leaf("MODULE", "module"), leaf(ws, " "), leaf(FSharpNodes.ACCESS_MODIFIER, "private"), leaf(ws, " "), leaf(FSharpNodes.IDENTIFIER, "Utils"))
  // id may return null, hence the safe call before text.
  println("F# '${module.text}': '${ModuleAspect.presentation(module)}' ${ModuleAspect.icon(module)} id '${ModuleAspect.id(module)?.text}' children ${ModuleAspect.canContainsPresentableChildren(module)}")

  val indenting = FSharpIndentingLanguageSpecific
  // One token of each kind, so the two checks can be compared side by side.
  for (token in listOf(leaf(FSharpTokens.NEW_LINE, "\n"), leaf(FSharpTokens.WHITESPACE, " "), leaf(FSharpNodes.IDENTIFIER, "x"))) {
    println("F# indenting ${token.type}: new line ${indenting.isNewLine(token)}, space ${indenting.isSpace(token)}")
  }
}
