/*
 * Tells a generic indent parser which F# tokens count as line breaks and which as spaces, judged
 * only by each token's type.
 */
package fleet.plugins.dotnet.frontend.features.formatter.fsharp

import boringFormatter.indenter.IndentParserSpecific
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.plugins.dotnet.frontend.features.psi.fsharp.FSharpTokens

object FSharpIndentingLanguageSpecific: IndentParserSpecific {
    override fun isNewLine(token: SyntaxNode) = token.type == FSharpTokens.NEW_LINE

    override fun isSpace(token: SyntaxNode): Boolean = token.type == FSharpTokens.WHITESPACE
}
