package fleet.plugins.dotnet.frontend.features.aspects

import fleet.frontend.lang.SingleNodeFolding

/**
 * A single-node folding aspect built with the string "Global".
 */
val SlnGlobalFolding = SingleNodeFolding("Global")
