// Plain stand-in for the host editor's API, which can't be had here.
package fleet.com.jetbrains.lang.syntax

/**
 * A plain syntax tree: a leaf holds its text, a composite its children. Offsets follow from the
 * texts, the root starting at 0.
 */
class SyntaxNode private constructor(val type: Any, leafText: String?, internal val kids: List<SyntaxNode>?) {
  constructor(type: Any, text: String) : this(type, text, null)
  constructor(type: Any, children: List<SyntaxNode>) : this(type, null, children)

  private var parent: SyntaxNode? = null

  init {
    kids?.forEach { it.parent = this }
  }

  val text: String = leafText ?: kids!!.joinToString("") { it.text }

  val startOffset: Long
    get() = parent?.let { p -> p.startOffset + p.kids!!.takeWhile { it !== this }.sumOf { it.text.length.toLong() } } ?: 0

  val endOffset: Long get() = startOffset + text.length

  fun parent(): SyntaxNode? = parent
}

fun SyntaxNode.children(): List<SyntaxNode> = kids.orEmpty()

fun SyntaxNode.findFirstChild(type: Any): SyntaxNode? = children().firstOrNull { it.type == type }

fun SyntaxNode.firstLeaf(): SyntaxNode? = if (kids == null) this else kids.firstNotNullOfOrNull { it.firstLeaf() }

fun SyntaxNode.lastLeaf(): SyntaxNode? = if (kids == null) this else kids.asReversed().firstNotNullOfOrNull { it.lastLeaf() }

/**
 * The next leaf in document order after this node.
 */
fun SyntaxNode.leafRight(): SyntaxNode? = leafBeside(1)

/**
 * Leaves walking left: from the node itself, or with [strict] from the leaf before it.
 */
fun SyntaxNode.sequenceLeft(strict: Boolean): Sequence<SyntaxNode> =
  generateSequence(if (strict) leafBeside(-1) else this) { it.leafBeside(-1) }

private fun SyntaxNode.leafBeside(step: Int): SyntaxNode? {
  val p = parent() ?: return null
  val siblings = p.children()
  var i = siblings.indexOf(this) + step
  while (i in siblings.indices) {
    (if (step > 0) siblings[i].firstLeaf() else siblings[i].lastLeaf())?.let { return it }
    i += step
  }
  return p.leafBeside(step)
}
