package oracle.sysman.oii.oiil;

import java.io.Serializable;

/**
 *	The entry point of an action on one platform, with the native libraries it needs and the
 *	classes that load them.
 */
public class OiilPlatInfo implements Serializable
{
  private String m_methodName;
  private int m_platform;
  private String[] m_nativeLibraryNames;
  private String[] m_nativeClassNames;

  public OiilPlatInfo(String methodName, int platform, String[] nativeLibraryNames,
                      String[] nativeClassNames)
  {
    m_methodName = methodName;
    m_platform = platform;
    // The arrays are stored and returned as given, not copied, so later changes by the caller show
    // through.
    m_nativeLibraryNames = nativeLibraryNames;
    m_nativeClassNames = nativeClassNames;
  }

  public String getMethodName()             { return m_methodName; }
  public int getPlatform()                  { return m_platform; }
  public String[] getNativeLibraryNames()   { return m_nativeLibraryNames; }
  public String[] getNativeClassNames()     { return m_nativeClassNames; }
}
