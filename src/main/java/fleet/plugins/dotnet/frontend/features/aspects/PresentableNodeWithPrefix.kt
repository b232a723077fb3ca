/*
 * Builds an F# node's display text from its access modifier, an optional prefix word and its
 * identifier.
 */
package fleet.plugins.dotnet.frontend.features.aspects

import fleet.compose.theme.ThemeKey
import fleet.plugins.dotnet.frontend.features.psi.fsharp.FSharpNodes

open class PresentableNodeWithPrefix(icon: ThemeKey<String>, private val prefix: String = "", canContainPresentableChildren: Boolean = true)
  : SimplePresentableNodeAspect(
  idNodeType = FSharpNodes.IDENTIFIER,
  icon = icon,
  presentationFunc = { aspect, node -> "${getAccess(node)}${if (prefix.isNotEmpty()) "$prefix " else ""}${idString(aspect, node)}" },
  canContainPresentableChildren = canContainPresentableChildren
)
