package oracle.sysman.oii.oiis;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionTable;
import oracle.sysman.oii.oiix.OiixJarClassLoader;

/**
 *	Loads a library jar of actions, queries or dialogs. The jar holds its classes and, as the
 *	serialized object LIB_INFO, the table that describes its elements (an OiilActionTable for
 *	actions and queries).
 */
public abstract class OiisLibraryLoader
{
  /** The jar entry that describes the library's elements. */
  public static final String LIB_INFO = "libinfo.ser";

  protected String m_jarLoc;
  protected OiixJarClassLoader m_classLoader;
  protected Object m_libInfo;

  protected OiisLibraryLoader(String jarLoc) throws IOException
  {
    m_jarLoc = jarLoc;
    // The loader is kept per jar location; unload forgets it by the same location string.
    m_classLoader = OiixJarClassLoader.createLoader(jarLoc);
    InputStream is = m_classLoader.getLocalResourceAsStream(LIB_INFO);
    // A jar without LIB_INFO leaves m_libInfo null, so getLibraryID returns null and no element is
    // found or available.
    if (is != null)
    {
      try
      {
        m_libInfo = new ObjectInputStream(is).readObject();
      }
      catch (ClassNotFoundException e)
      {
        // A serialized table whose class cannot be found is reported as an IOException, the only
        // checked exception the constructor throws.
        throw new IOException(e.getMessage());
      }
      finally
      {
        // Closed whether the table was read or reading failed.
        is.close();
      }
    }
  }

  /** The library's id, as its table names it; null when the jar does not describe itself. */
  public OiiiLibraryID getLibraryID()
  {
    return (m_libInfo instanceof OiilActionTable) ? ((OiilActionTable) m_libInfo).getLibraryID() : null;
  }

  /** Whether the library has the element and supports it on the platform. */
  public boolean isActionAvailable(String name, int platform)
  {
    OiilActionInfo info = getActionInfo(name);
    // Available only when the table names the element, supports it on the platform and gives it a
    // class for that platform.
    return info != null && info.isActionSupportedOnPlatform(platform)
           && info.getActionClassName(platform) != null;
  }

  protected OiilActionInfo getActionInfo(String name)
  {
    return (m_libInfo instanceof OiilActionTable) ? ((OiilActionTable) m_libInfo).getActionInfo(name) : null;
  }

  /** A new instance of the element's class on the platform; null when it has none there. */
  protected Object newElement(String name, int platform) throws IOException
  {
    OiilActionInfo info = getActionInfo(name);
    String className = (info == null) ? null : info.getActionClassName(platform);
    if (className == null)
      return null;
    try
    {
      // Not found, not accessible or a failing constructor all become one IOException naming the
      // class and the jar.
      return m_classLoader.loadClass(className).newInstance();
    }
    catch (Exception e)
    {
      throw new IOException("Cannot load " + className + " from " + m_jarLoc + ": " + e);
    }
  }

  /** Lets go of the jar and what was loaded from it. */
  public void unload()
  {
    // After this the loader and the table are gone; getLibraryID returns null from then on.
    OiixJarClassLoader.forgetLoader(m_jarLoc);
    m_classLoader = null;
    m_libInfo = null;
  }
}
