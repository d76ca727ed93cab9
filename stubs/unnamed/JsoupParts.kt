// Stand-in for jsoup pieces: Token (parser, package-private upstream), and Node/TextNode/Element/CDataNode views over served org.jsoup nodes so TaggedHolder's visitor can walk real documents.
package unnamed

import org.jsoup.internal.StringUtil

/** org.jsoup.parser.Token (package-private in jsoup): type plus reset(). */
abstract class Token(@JvmField val type: Int, @JvmField val flags: Int) {
    abstract fun reset()

    companion object {
        @JvmStatic
        fun clearBuilder(sb: StringBuilder?) {
            sb?.setLength(0)
        }
    }
}

/** org.jsoup.nodes.Node seen by TaggedHolder's text visitor; the kinds below are its views. */
open class DocNode(@JvmField val node: org.jsoup.nodes.Node) {
    fun nextSibling(): DocNode? = node.nextSibling()?.let { wrap(it) }

    companion object {
        /** The view of a served jsoup node (the most specific kind). */
        @JvmStatic
        fun wrap(node: org.jsoup.nodes.Node): DocNode = when (node) {
            is org.jsoup.nodes.CDataNode -> CDataNode(node)
            is org.jsoup.nodes.TextNode -> TextNode(node)
            is org.jsoup.nodes.Element -> ElementNode(node)
            else -> DocNode(node)
        }
    }
}

/** org.jsoup.nodes.TextNode. */
open class TextNode(node: org.jsoup.nodes.TextNode) : DocNode(node) {
    @JvmField
    val parentNode: DocNode? = node.parent()?.let { wrap(it) }

    fun coreValue(): String = (node as org.jsoup.nodes.TextNode).wholeText

    companion object {
        @JvmStatic
        fun lastCharIsWhitespace(sb: StringBuilder) = sb.isNotEmpty() && sb[sb.length - 1] == ' '
    }
}

/** org.jsoup.nodes.CDataNode. */
open class CDataNode(node: org.jsoup.nodes.CDataNode) : TextNode(node)

/** org.jsoup.nodes.Element with its tag's block flags. */
class ElementNode(node: org.jsoup.nodes.Element) : DocNode(node) {
    @JvmField
    val tag = TagFlags(node.tag().isBlock, node.tag().formatAsBlock())

    fun nameIs(name: String) = (node as org.jsoup.nodes.Element).normalName() == name

    class TagFlags(@JvmField val isBlock: Boolean, @JvmField val formatAsBlock: Boolean)

    companion object {
        /** Element.preserveWhitespace: a <pre>-like element within six ancestors. */
        @JvmStatic
        fun preserveWhitespace(node: DocNode?): Boolean {
            var n: org.jsoup.nodes.Node? = node?.node
            var i = 0
            while (n is org.jsoup.nodes.Element && i < 6) {
                if (n.tag().preserveWhitespace()) return true
                n = n.parent()
                i++
            }
            return false
        }
    }
}

object WhitespaceUtil {
    @JvmStatic
    fun appendNormalisedWhitespace(sb: StringBuilder, string: String, stripLeading: Boolean) =
        StringUtil.appendNormalisedWhitespace(sb, string, stripLeading)
}

/** NodeVisitor as TaggedHolder implements it (head = appendNodeText, tail = appendNodeEnd); runs on served documents. */
interface NodeVisitor : org.jsoup.select.NodeVisitor {
    fun appendNodeText(node: DocNode, depth: Int)
    fun appendNodeEnd(node: DocNode, depth: Int)
    override fun head(node: org.jsoup.nodes.Node, depth: Int) = appendNodeText(DocNode.wrap(node), depth)
    override fun tail(node: org.jsoup.nodes.Node, depth: Int) = appendNodeEnd(DocNode.wrap(node), depth)
}
