// Plain stand-in for the host editor's API, which can't be had here.
package boringFormatter.indenter

import fleet.com.jetbrains.lang.syntax.SyntaxNode

interface IndentParserSpecific {
    fun isNewLine(token: SyntaxNode): Boolean

    fun isSpace(token: SyntaxNode): Boolean
}
