package oracle.sysman.oii.oiis;

import java.io.IOException;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionClusterOps;

/**
 *	Loads an action library.
 */
public class OiisActionLibLoader extends OiisLibraryLoader
{
  public OiisActionLibLoader(String jarLoc) throws IOException
  {
    super(jarLoc);
  }

  /** The action on the platform; null when the library has none there. */
  public OiilAction getAction(String name, int platform) throws IOException
  {
    Object o = newElement(name, platform);
    // Null means the library has no such action on the platform and is passed back; any other type
    // is an error.
    if (o != null && !(o instanceof OiilAction))
      throw new IOException(name + " is no action");
    return (OiilAction) o;
  }

  /** The action when it also runs on cluster nodes, else null. */
  public OiilActionClusterOps getClusterAction(String name, int platform) throws IOException
  {
    Object o = newElement(name, platform);
    // Unlike getAction, a wrong type gives null, never an exception.
    return (o instanceof OiilActionClusterOps) ? (OiilActionClusterOps) o : null;
  }
}
