package oracle.sysman.oii.oiip.osd.unix;

import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.util.ArrayList;
import java.util.List;

/**
 * The mounted volumes of this machine, read once and kept until cleared.
 */
public class OiipuFileSystemInformation
{
  private static String[] s_volumes = null;

  /** The mount points, from the mount table. */
  static synchronized String[] getVolumes()
  {
    // Read once and kept, so volumes mounted later are not seen until clearDiskInfo.
    if (s_volumes == null)
    {
      List list = new ArrayList();
      for (FileStore store : FileSystems.getDefault().getFileStores())
      {
        // A store prints as "mountpoint (device)".
        String s = store.toString();
        // The last " (" is used, so a mount point that itself contains " (" stays whole: "/u01
        // (/dev/sdb1)" gives "/u01".
        int i = s.lastIndexOf(" (");
        list.add(i > 0 ? s.substring(0, i) : s);
      }
      s_volumes = (String[]) list.toArray(new String[list.size()]);
    }
    return s_volumes;
  }

  public static synchronized void clearDiskInfo()
  {
    s_volumes = null;
  }
}
