package oracle.sysman.oii.oiis;

import java.io.IOException;

import oracle.sysman.oii.oiil.OiilQuery;

/**
 *	Loads a query library.
 */
public class OiisQueryLibLoader extends OiisLibraryLoader
{
  public OiisQueryLibLoader(String jarLoc) throws IOException
  {
    super(jarLoc);
  }

  /** The query on the platform; null when the library has none there. */
  public OiilQuery getQuery(String name, int platform) throws IOException
  {
    Object o = newElement(name, platform);
    // Null, when the library has no class for the platform, passes through. Any other non-query is
    // an IOException rather than a cast error.
    if (o != null && !(o instanceof OiilQuery))
      throw new IOException(name + " is no query");
    return (OiilQuery) o;
  }
}
