/*
 * Computes one fold region and its placeholder for a C# construct that has a CsNode.BLOCK_LIST
 * child, such as a class or method body. Both methods ask three things: whether the last visible
 * token before the block ends on the node's first line, whether the block closes the node and
 * starts on that line, and whether anything follows the block. From the answers, placeholder
 * returns "...", "{...}", "{...}" plus trailing text, or a summary of the header followed by
 * "{...}". Offsets are absolute, and subtracting node.startOffset turns them into indexes into
 * node.text.
 */
package fleet.plugins.dotnet.frontend.features.aspects

import andel.text.TextRange

import fleet.com.intellij.psi.TokenType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.children
import fleet.com.jetbrains.lang.syntax.firstLeaf
import fleet.com.jetbrains.lang.syntax.lastLeaf
import fleet.com.jetbrains.lang.syntax.leafRight
import fleet.com.jetbrains.lang.syntax.sequenceLeft
import fleet.frontend.lang.FoldableNodeAspect
import fleet.lang.intellij.common.elementType
import fleet.plugins.dotnet.frontend.features.psi.nextSiblingExcept
import fleet.plugins.dotnet.frontend.features.psi.rightLeafExcept
import fleet.plugins.dotnet.frontend.features.psi.csharp.CSharpTokenType
import fleet.plugins.dotnet.frontend.features.psi.csharp.CsNode
import fleet.plugins.dotnet.frontend.features.psi.csharp.leftNonWhiteSpaceLeafCs
import fleet.plugins.dotnet.frontend.features.psi.csharp.prevToken

/**
 * foldableRegions and placeholder must take the same branches, so the placeholder text matches the
 * folded range.
 */
object CSharpBlockFolding : FoldableNodeAspect {
  override fun foldableRegions(node: SyntaxNode): List<TextRange> {
    // Nodes without a BLOCK_LIST child get no fold, which is why placeholder can assert that one
    // exists.
    val blockList = node.children().find { it.type == CsNode.BLOCK_LIST } ?: return emptyList()
    val lines = node.text.lines()

    // a node on a single line has nothing to fold
    if (lines.size <= 1) return emptyList()

    // lines() drops the line terminator, so an offset below node.startOffset + firstLineLength
    // lies on the first line.
    val firstLineLength = lines.first().length

    // the last token that stays visible in front of the fold region
    val lastUnfoldableNode = run {
      // the last meaningful token before the block list
      val lastElementBeforeBlock = blockList.leftNonWhiteSpaceLeafCs()!!
      // Example: for "void Foo(int first,\n ...) {\n}" the token before the block is ')', whose
      // PARAMETER_LIST spans 8 to 50 while the first line is 19 long. The walk therefore goes left
      // to Foo, right to '(' and back one leaf, and settles on Foo, which ends at 8.
      val parent = lastElementBeforeBlock.parent()!!
      // Step back only when the owning construct starts after the node itself and ends past the
      // first line.
      if (parent.startOffset > node.startOffset && parent.endOffset - node.startOffset > firstLineLength) {
        // the construct owning that token runs past the first line: take the token right before that construct
        parent.leftNonWhiteSpaceLeafCs()
          ?.rightLeafExcept(TokenType.WHITE_SPACE)
          ?.prevToken()!!
      }
      else {
        lastElementBeforeBlock
      }
    }
    // True when the last visible token ends on the first line.
    val isSameLineBlock = lastUnfoldableNode.endOffset <= node.startOffset + firstLineLength
    // Example: for "class Foo {\n  int x;\n}", Foo ends at 9, within the 11-character first line,
    // so this branch is taken.
    if (isSameLineBlock) {
      // True when the node ends with the block list and the block list starts on the first line.
      val blockCanBePlaceholderedInline = (node.endOffset == blockList.endOffset && blockList.startOffset <= node.startOffset + firstLineLength)
      if (blockCanBePlaceholderedInline) {
        // fold the inside of the block list, keeping its first and last leaves visible
        val firstBlockToken = blockList.firstLeaf()!!
        val lastBlockToken = blockList.lastLeaf()!!
        // In that example the braces sit at 10 and 21, which gives (11, 21), the body between
        // them.
        return listOf(TextRange(firstBlockToken.endOffset, lastBlockToken.startOffset))
      }
      else {
        val hasEmptyBody = (node.endOffset == blockList.endOffset)
        if (hasEmptyBody) {
          // fold everything after the last visible token
          return listOf(TextRange(lastUnfoldableNode.endOffset, node.endOffset))
        }
        else {
          // something follows the block list: fold from the next non-whitespace sibling to the end of the node
          val lastUnfoldableNodeEnd = nextSiblingExcept(lastUnfoldableNode, TokenType.WHITE_SPACE) ?: return emptyList()
          // For "enum E {\n  A\n};" the sibling after E is the block list at 7, which gives (7,
          // 15) and takes in the ';'.
          return listOf(TextRange(lastUnfoldableNodeEnd.startOffset, node.endOffset))
        }
      }
    }
    else {
      // keep the first line visible and fold the rest
      return listOf(TextRange(node.startOffset + lines.first().length, node.endOffset))
    }
  }

  // the last leaf of the children that end within the first line of the node
  private fun findLastUnfoldableNode(from: SyntaxNode): SyntaxNode {
    // indexOf returns -1 when the text has no line break; the first child then counts as past it,
    // and the first leaf is returned.
    val firstLineBreakPos = from.text.indexOf('\n')
    // Children are scanned in order and the first one starting or ending past the first line break
    // stops the scan. If the first child already crosses it, the first leaf is returned; a node
    // without leaves returns itself.
    return from.firstLeaf()?.let { firstLeaf ->
      var lastUnfoldableNode = firstLeaf
      from.children().firstNotNullOfOrNull { child ->
        when {
          child.startOffset - from.startOffset > firstLineBreakPos -> {
            lastUnfoldableNode
          }
          // A child that starts on line one but crosses the break also stops the scan. For the
          // test method, the parameter list (8 to 50, against a break at 19) stops it, leaving
          // Foo.
          child.endOffset - from.startOffset > firstLineBreakPos -> {
            lastUnfoldableNode
          }
          else -> {
            lastUnfoldableNode = child.lastLeaf() ?: child
            null
          }
        }
      } ?: lastUnfoldableNode
    }
    ?: from
  }

  override fun placeholder(node: SyntaxNode): String {
    // Throws without a BLOCK_LIST child, a case where foldableRegions returns no region.
    val blockList = node.children().find { it.type == CsNode.BLOCK_LIST }!!
    // sequenceLeft(false) starts at the found leaf, which is already non-whitespace, so first
    // returns that same leaf. Unlike foldableRegions, nothing steps back to an owning construct,
    // so for the test method this token is ')', ending at 50.
    val lastTokenBeforeBlock = blockList.leftNonWhiteSpaceLeafCs()
                                 ?.sequenceLeft(false)
                                 ?.first { !CSharpTokenType.WHITESPACES.contains(it.elementType) }!!
    val lines = node.text.lines()
    // Same test as in foldableRegions, but here the token is found by walking left past whitespace
    // tokens.
    val isSameLineBlock = lastTokenBeforeBlock.endOffset <= node.startOffset + lines.first().length
    if (isSameLineBlock) {
      val blockCanBePlaceholderedInline = (node.endOffset == blockList.endOffset && blockList.startOffset <= node.startOffset + lines.first().length)
      if (blockCanBePlaceholderedInline) {
        return "..."
      }
      else {
        val hasEmptyBody = (node.endOffset == blockList.endOffset)
        if (hasEmptyBody) {
          return "{...}"
        }
        else {
          // summarize whatever follows the block list after the `{...}`
          val textAfterBlockList = node.text.substring((blockList.endOffset - node.startOffset).toInt(), node.text.length).trimStart()
          return "{...}" + textAfterBlockList.beautifyMultilineString(lastTokenBeforeBlock.endOffset, null)
        }
      }
    }
    else {
      // summarize the text between the last visible token and the block list
      val lastUnfoldableNode = findLastUnfoldableNode(node)
      val indexOfLastUnfoldableNodeEnd = (lastUnfoldableNode.endOffset - node.startOffset).toInt()

      // The summarized slice runs from the end of the last first-line token to the start of the
      // block list.
      val cutoff = (blockList.startOffset - node.startOffset).toInt()
      // For the where-clause class this is node.text from 9 to 47: the two where lines with the
      // line breaks around them.
      val uniqueText = node.text.substring(indexOfLastUnfoldableNodeEnd, cutoff)
      // This character decides both the closing bracket handling and whether a leading space is
      // added.
      val charAtLastUnfoldableNodeEnd = node.text[indexOfLastUnfoldableNodeEnd]

      // when the summarized text opens a bracket, keep its closing counterpart available for the summary
      val lastRbrace = if ("([{".contains(charAtLastUnfoldableNodeEnd)) {
        // Last leaf of the construct owning the next leaf, kept only if its text starts with ), ]
        // or }.
        val potentialRbrace = lastUnfoldableNode.leafRight()?.parent()?.lastLeaf()
        // A missing leaf falls back to ' ', which matches none of the closers, so lastRbrace
        // becomes null.
        potentialRbrace.takeIf { ")]}".contains(it?.text?.get(0) ?: ' ') }
      }
      else null

      // For the test method, "(int first," and "int second," use 24 and "int third)" would reach
      // 35, so " ..." is added, followed by ')' because 24 < 49 - 8.
      val summarized = uniqueText.beautifyMultilineString(startOffset = lastUnfoldableNode.endOffset, rbrace = lastRbrace)
      val doesntNeedSpace = " \t([{".contains(charAtLastUnfoldableNodeEnd)
      // A line break here, as in the where-clause case, gives " where T : class ... {...}".
      val prefix = if (doesntNeedSpace) "" else " "
      return "$prefix$summarized {...}"
    }
  }

  /**
   * Joins the trimmed non-blank lines with single spaces, adding none after an opening bracket.
   * Each line counts its trimmed length plus one against a budget of 30, and the first line is
   * always taken. E.g. "where T : class" counts 16 and "where U : struct" 17; 33 > 30, so the
   * result is "where T : class ...".
   */
  private fun String.beautifyMultilineString(startOffset: Long, rbrace: SyntaxNode?): String {
    val allLines = lines()
    return buildString {
      var usedLength = 0
      allLines.forEach { line ->
        val stripped = line.trim()
        val totalThisLineLength = stripped.length + 1 // +1 for space
        if (stripped.isEmpty()) {
          return@forEach
        }
        if (this@buildString.isEmpty() || (usedLength + totalThisLineLength <= 30)) {
          // No space is added at the very start or after an opening bracket, so "(" followed by
          // "int a" yields "(int a".
          if (this@buildString.lastOrNull() !in listOf(null, '(', '[', '{')) {
            append(" ")
          }
          append(stripped)
          usedLength += totalThisLineLength
        }
        else {
          // The first line over budget ends the output; later, shorter lines are not tried.
          append(" ...")
          // include rbrace if there's space left
          if (rbrace != null && usedLength < rbrace.startOffset - startOffset) append(rbrace.text)
          return@buildString
        }
      }
    }.trimEnd()
  }
}
