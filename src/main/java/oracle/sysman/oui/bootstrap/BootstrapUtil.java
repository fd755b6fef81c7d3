package oracle.sysman.oui.bootstrap;

import java.io.File;

import oracle.sysman.oii.oiix.OiixUtil;

public class BootstrapUtil {
  
  private final static String subDir = ".ade_path";
  
  /**
   * Used to delete files and sub directory(s) in the given path whose path contains the given marker
   * @param dirToDelSubDir
   * @param marker
   */
  public static void deleteSpecificSubDirectory(String dirToDelSubDir, String marker) {
    
    // Blank or null arguments do nothing rather than deleting anything.
    if (OiixUtil.isNullOrBlank(dirToDelSubDir, true) ||
        OiixUtil.isNullOrBlank(marker, true)) {
      return;
    }
    
    File file = new File(dirToDelSubDir);
    // Children are handled before the directory itself, because File.delete removes a directory
    // only once it is empty.
    if (file.isDirectory()) {
      File[] children = file.listFiles();
      if (children != null) {
        for (File child : children) {
          deleteSpecificSubDirectory(child.getAbsolutePath(), marker);
        }
      }
    }
    // The marker is matched anywhere in the absolute path, so everything below a marked directory
    // is deleted too.
    if (file.getAbsolutePath().contains(marker)) {
      file.delete();
    }
  }
  
  public static void main(String args[]) {
    deleteSpecificSubDirectory(args[0], BootstrapUtil.subDir);
  }
}
