package oracle.sysman.oii.oiip.oiipg;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import oracle.sysman.oii.oiix.OiixInstallUtil;

/**
 * Reads the inventory pointer file (oraInst.loc): the central inventory location (inventory_loc)
 * and the install group (inst_group). The file is the one the oracle.installer.invPtrLoc
 * property names, else the platform's default.
 */
public class OiipgPropertyLoader
{
  private static final String INV_PTR_PROP = "oracle.installer.invPtrLoc";
  private static String s_sUnixPtrFileLoc = null;

  public OiipgPropertyLoader()
  {
  }

  /** The platform's default pointer file, whatever the property says. */
  public static String getDefaultInvPtrLoc()
  {
    // Solaris reports its os.name as SunOS and uses /var/opt/oracle. Every other system gets /etc.
    return System.getProperty("os.name", "").toLowerCase().startsWith("sunos")
      ? "/var/opt/oracle/oraInst.loc" : "/etc/oraInst.loc";
  }

  /** Takes the pointer file location anew from the system properties. */
  public static void setUnixPtrFileLocFromSysProps()
  {
    s_sUnixPtrFileLoc = OiixInstallUtil.getDefaultInvPtr();
  }

  /** The pointer file in use: the property when set, else the location last taken. */
  public static String getUnixPtrFileLoc()
  {
    // The property is read on every call, so setting it later takes effect at once. A blank value
    // counts as not set.
    String sLoc = System.getProperty(INV_PTR_PROP);
    if (sLoc != null && sLoc.trim().length() > 0)
      return sLoc;
    // The default is taken on first need and kept until setUnixPtrFileLocFromSysProps is called
    // again.
    if (s_sUnixPtrFileLoc == null)
      setUnixPtrFileLocFromSysProps();
    return s_sUnixPtrFileLoc;
  }

  /** The central inventory named by the pointer file in use. */
  public static String getLocationFileLoc() throws IOException
  {
    return getLocationFileLoc(getUnixPtrFileLoc());
  }

  /** The central inventory named by the given pointer file. */
  public static String getLocationFileLoc(String sPtrFile) throws IOException
  {
    // Null when the file has no inventory_loc. A missing file throws an IOException instead.
    return readPtrFile(sPtrFile).getProperty("inventory_loc");
  }

  /** The install group of the pointer file in use, null when it cannot be read. */
  public String getUnixGroup()
  {
    try
    {
      return readPtrFile(getUnixPtrFileLoc()).getProperty("inst_group");
    }
    catch (IOException e)
    {
      return null;
    }
  }

  private static Properties readPtrFile(String sPtrFile) throws IOException
  {
    Properties props = new Properties();
    FileInputStream in = new FileInputStream(sPtrFile);
    try
    {
      props.load(in);
    }
    finally
    {
      in.close();
    }
    // Quotes around a value are removed: inventory_loc="/u01/oraInventory" gives
    // /u01/oraInventory. Only quoted values lose trailing blanks, and a lone quote is kept.
    for (String key : props.stringPropertyNames())
    {
      String v = props.getProperty(key).trim();
      if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\""))
        props.setProperty(key, v.substring(1, v.length() - 1));
    }
    return props;
  }
}
