package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Tells whether a path lies on a cluster file system, shared by all nodes, so that nothing needs
 * copying to them. The file system type of the nearest existing ancestor decides.
 */
public class OiipgCFSDriveCheck
{
  private static final String[] CFS_TYPES = { "ocfs", "ocfs2", "acfs", "gfs", "gfs2", "gpfs" };
  private static OiipgCFSDriveCheck s_checker = null;

  private OiipgCFSDriveCheck()
  {
  }

  public static synchronized OiipgCFSDriveCheck getCFSDriveChecker()
  {
    // One checker is shared by all callers. After dispose, the next call makes a new one.
    if (s_checker == null)
      s_checker = new OiipgCFSDriveCheck();
    return s_checker;
  }

  public static synchronized void dispose()
  {
    s_checker = null;
  }

  public boolean isDriveOnCFS(String sPath)
  {
    if (sPath == null)
      return false;
    File f = new File(sPath).getAbsoluteFile();
    // A path not made yet is judged by its nearest existing ancestor. For /u01/app/new with only
    // /u01 present, the store of /u01 decides.
    while (f != null && !f.exists())
      f = f.getParentFile();
    if (f == null)
      return false;
    try
    {
      Path p = f.toPath();
      FileStore store = Files.getFileStore(p);
      // The type is matched in lower case against the list. Any other type, or a store that cannot
      // be read, counts as not shared.
      String type = store.type().toLowerCase();
      for (int i = 0; i < CFS_TYPES.length; i++)
        if (type.equals(CFS_TYPES[i]))
          return true;
    }
    catch (IOException e)
    {
    }
    return false;
  }
}
