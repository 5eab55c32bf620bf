/*
 * Res is the root object for the package's resources. Its empty nested objects serve only as
 * receivers for extension properties such as Res.font.onest_bold. readBytes and getUri put the
 * package resource directory before a relative path.
 */
package galrozo.shared.generated.resources

import java.io.IOException
import java.net.URISyntaxException
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(ExperimentalResourceApi::class)
public object Res {
  public object drawable

  public object font

  public object string

  public object array

  public object plurals

  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/galrozo.shared.generated.resources/$path")

  @ExperimentalResourceApi
  @Throws(IOException::class, URISyntaxException::class)
  public fun getUri(path: String): String = getResourceUri("composeResources/galrozo.shared.generated.resources/$path")
}
