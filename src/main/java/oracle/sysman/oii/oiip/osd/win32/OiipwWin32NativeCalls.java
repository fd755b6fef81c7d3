/*
 * Keeps the Windows entry points callable in a build without the native library. Every registry,
 * drive, file and reboot call throws an OiilNativeException built by one helper. asyncExec
 * declares only IOException, so it throws that instead with the same text. Only
 * expandEnvironmentStrings returns a result, computed in plain Java from the process environment.
 * No state is kept, so the calls may come in any order.
 */
package oracle.sysman.oii.oiip.osd.win32;

import java.io.IOException;

import oracle.sysman.oii.oiil.OiilNativeException;

/**
 * The Windows calls of the installer (registry, drives, files, reboot). They need the Windows
 * native library, which this build does not have, so each call fails with an
 * OiilNativeException, as on a machine without them; the callers report it.
 */
public class OiipwWin32NativeCalls
{
  /** There is no native library to load here. */
  public static void loadNativeLib()
  {
  }

  /**
   * A new exception is built on each call, so its stack trace includes the method that was called.
   */
  private static OiilNativeException unavailable()
  {
    return new OiilNativeException("The Windows native calls are not available on this platform");
  }

  public static String[] GetAllDrives() throws OiilNativeException
  {
    throw unavailable();
  }

  public static String[] GetAllOracleHomeKeys() throws OiilNativeException
  {
    throw unavailable();
  }

  public static String[] GetAllOracleHomeNames() throws OiilNativeException
  {
    throw unavailable();
  }

  public static String[] GetAllOracleHomes() throws OiilNativeException
  {
    throw unavailable();
  }

  public static int GetDriveTypeInfo(String sDrive) throws OiilNativeException
  {
    throw unavailable();
  }

  public static String[] GetLogicalDrives() throws OiilNativeException
  {
    throw unavailable();
  }

  public static String GetProgramFilesDir() throws OiilNativeException
  {
    throw unavailable();
  }

  public static void RegCopyKey(String sKey, String sSubKey, String sDestKey, String sDestSubKey) throws OiilNativeException
  {
    throw unavailable();
  }

  public static void RegCreateKey(String sKey, String sSubKey) throws OiilNativeException
  {
    throw unavailable();
  }

  public static void RegDeleteKey(String sKey, String sSubKey) throws OiilNativeException
  {
    throw unavailable();
  }

  public static void RegDeleteValue(String sKey, String sSubKey, String sValue) throws OiilNativeException
  {
    throw unavailable();
  }

  public static String[] RegGetAllSubkeys(String sKey, String sSubKey) throws OiilNativeException
  {
    throw unavailable();
  }

  public static String[] RegGetAllSubkeys64Reg(String sKey, String sSubKey) throws OiilNativeException
  {
    throw unavailable();
  }

  public static String RegGetValue(String sKey, String sSubKey, String sValue) throws OiilNativeException
  {
    throw unavailable();
  }

  public static String RegGetWideCharsetValue64Reg(String sKey, String sSubKey, String sValue, boolean b64) throws OiilNativeException
  {
    throw unavailable();
  }

  public static boolean RegKeyExists(String sKey, String sSubKey) throws OiilNativeException
  {
    throw unavailable();
  }

  public static void RegSetValue(String sKey, String sSubKey, String sValue, String sData) throws OiilNativeException
  {
    throw unavailable();
  }

  public static void asyncExec(String sCmdLine) throws IOException
  {
    // The message is moved into an IOException because asyncExec's callers expect only that type.
    throw new IOException(unavailable().getMessage());
  }

  public static int chmod(String sFile, int nMode) throws OiilNativeException
  {
    throw unavailable();
  }

  /** Replaces each %NAME% by the value of that environment variable; unknown names stay. */
  public static String expandEnvironmentStrings(String s)
  {
    // A null input yields null, not an exception.
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer();
    int i = 0;
    while (i < s.length())
    {
      // Each loop pass handles one %NAME% pair: it copies the text before the pair, then either
      // the variable's value or the pair unchanged.
      int start = s.indexOf('%', i);
      // The closing percent sign is searched from start + 1, so a single percent sign never closes
      // itself.
      int end = (start < 0) ? -1 : s.indexOf('%', start + 1);
      String sVal = (end < 0) ? null : System.getenv(s.substring(start + 1, end));
      // When no closing percent sign remains, the rest is copied as it stands. For example, "50%"
      // finds start 2 and end -1, so it is returned unchanged.
      if (end < 0)
      {
        sb.append(s.substring(i));
        break;
      }
      sb.append(s, i, start).append(sVal != null ? sVal : s.substring(start, end + 1));
      // Scanning resumes after the closing sign, so that sign is never read as an opening one. For
      // example, with HOME set to /h, "%HOME%/x" sets start 0 and end 5, appends "/h", sets i to
      // 6, and then copies "/x", giving "/h/x".
      i = end + 1;
    }
    return sb.toString();
  }

  public static String getDllVersion(String sFile) throws OiilNativeException
  {
    throw unavailable();
  }

  public static String getFixedDllVersion(String sFile) throws OiilNativeException
  {
    throw unavailable();
  }

  public static String getShortFileName(String sPath) throws OiilNativeException
  {
    throw unavailable();
  }

  public static boolean isFileInUse(String sFile) throws OiilNativeException
  {
    throw unavailable();
  }

  public static int rebootWindows() throws OiilNativeException
  {
    throw unavailable();
  }

  public static void registerFileToDelete(String sFile) throws OiilNativeException
  {
    throw unavailable();
  }

}
