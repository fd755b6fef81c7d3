/*
 * Sends debug messages and exception stack traces to standard error and, once setDebugFile has
 * succeeded, also to a shared file writer. Output goes to standard error whether or not a file was
 * set.
 */
package oracle.sysman.oix.oixx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class OixxDebug
{ 
  /**
   * Stays null until setDebugFile succeeds, and both debug methods test it, so they work with no
   * file at all.
   */
  private static PrintWriter s_pw = null;

  public static void setDebugFile (String debugFile)
  {
    try {
      File f = new File(debugFile);
      // A file name with no parent directory is resolved against the current directory.
      File parDir = f.getAbsoluteFile().getParentFile();
      // Creating the parent directories first keeps the FileOutputStream from failing on a path
      // whose folders do not exist yet.
      parDir.mkdirs();
      // Opened without append, so an existing debug file is overwritten.
      FileOutputStream fos = new FileOutputStream(debugFile);
      s_pw = new PrintWriter (fos);
    }
    catch (Exception e) {
      // On failure s_pw keeps its previous value, so debugging carries on with the old writer, or
      // with standard error only.
      System.err.println("Error in initializing debug file");
      e.printStackTrace();
    }
  }


  public final static int OIXP_DEBUG = 0x0001;
  public final static int OIXW_DEBUG = 0x0002;
  public final static int OIXL_DEBUG = 0x0004;
  public final static int OIXS_DEBUG = 0x0008;

  public final static int DBG_PKGS = 0;

  public static void debug (String hdr, String msg)
  {
    {
      if (s_pw != null) {
        s_pw.println (hdr + "::" + msg);
        // Flushing after each message keeps the file current even if the process ends abruptly.
        s_pw.flush();
      }
      System.err.println (hdr + "::" + msg);
    }
  }

  public static void debug (Exception e)
  {
    {
      if (s_pw != null) {
        e.printStackTrace (s_pw);
        s_pw.flush();
      }
      e.printStackTrace();
    }
  }

}
