/*
 * Builds a copy list of RAC files under the Oracle home. It does nothing if racfiles.jar is absent
 * from the source location. Otherwise the entry named "<mode>_racfiles.lst" is extracted into the
 * scratch path. Each of its lines is reduced to the text after the last "%", joined onto the
 * Oracle home, and appended to installCopyFile.lst in the scratch path. A log line records the
 * entry count.
 */
package oracle.sysman.oii.oiij;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;

public class OiijRACFileInstantiator
{
  private String m_sTLDepMode;

  private String m_sSourceLocation;

  private String m_sOracleHome;

  public static final String RACLIST_JARNAME = "racfiles.jar";

  public static final String RACLIST_FILENAME = "racfiles.lst";

  public static final String RACLIST_INSTALL_FILENAME = "installCopyFile.lst";

  private static final String DELIM = "%";

  public OiijRACFileInstantiator(String sSourceLocation, String sTLDepMode, String sOracleHome)
  {
    m_sTLDepMode = sTLDepMode;
    m_sSourceLocation = sSourceLocation;
    m_sOracleHome = sOracleHome;
  }

  public void instantiateList()
  {
    // Both the extracted list and the output list are placed under this scratch path.
    String sScratchPath = System.getProperties().getProperty("oracle.installer.scratchPath");

    String sRACJarFile = OiixPathOps.concatPath(m_sSourceLocation, RACLIST_JARNAME);
    sRACJarFile = OiixPathOps.getNativeForm(sRACJarFile);

    File fRACJar = new File(sRACJarFile);

    if (fRACJar.exists()) // check whether the racfiles.jar is part of the baseimage
    {
      String sSource = m_sTLDepMode + "_" + RACLIST_FILENAME;
      String sCopiedSource = OiixPathOps.concatPath(sScratchPath, sSource);
      String sTargetFile = OiixPathOps.concatPath(sScratchPath, RACLIST_INSTALL_FILENAME);
      sTargetFile = OiixPathOps.getNativeForm(sTargetFile);

      // copy out the racfiles.lst to the scratch area
      if (copyRACFile(sRACJarFile, sSource, sCopiedSource) == false)
        return;

      // append each entry, rebased onto the Oracle home, to installCopyFile.lst
      int nFiles = 0;
      try
      {
        BufferedReader bis = new BufferedReader(new FileReader(sCopiedSource));
        // The target is opened in append mode, so repeated runs add the same entries again.
        PrintWriter pos = new PrintWriter(new BufferedWriter(new FileWriter(sTargetFile, true)));
        String sInput;
        while ((sInput = bis.readLine()) != null)
        {
          // For "a%b%lib/x.so" the last index is 3 and the kept text is "lib/x.so". A line with no
          // "%" gives -1 + 1 = 0, so the whole line is kept.
          int lastIndex = sInput.lastIndexOf(DELIM);
          String sReplace = OiixPathOps.concatPath(m_sOracleHome, sInput.substring(lastIndex
              + DELIM.length()));
          pos.write(sReplace);
          pos.println();
          nFiles++;
        }
        bis.close();
        pos.close();
      }
      catch (Exception e)
      {}
      OiiolTextLogger.appendText("FASTCOPYRAC : The instantantiated RACfiles list file is :"
          + sTargetFile + ". The file has got " + nFiles + " entries");
    }
  }

  /**
   * Scans the jar's entries for an exact name match and copies only the first one found into
   * sDest. Returns false when no entry matches or any exception occurs.
   */
  private boolean copyRACFile(String sRACJarFile, String sSource, String sDest)
  {
    boolean bCopied = false;

    try
    {
      FileInputStream fis = new FileInputStream(sRACJarFile);
      ZipInputStream zis = new ZipInputStream(fis);
      ZipEntry ze = null;

      while ((ze = zis.getNextEntry()) != null)
      {
        String sEntry = ze.getName();

        if (sEntry.equals(sSource))
        {
          FileOutputStream fos = new FileOutputStream(sDest);
          OiixFileOps.copyStream(zis, fos, sDest, false);

          zis.closeEntry();
          bCopied = true;
          break;
        }
        else
        {
          zis.closeEntry();
          continue;
        }
      }
      fis.close();
      zis.close();
    }
    catch (Exception ex)
    {
      bCopied = false;
    }

    return bCopied;
  }

}
