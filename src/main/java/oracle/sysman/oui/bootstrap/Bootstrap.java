/*
 * Command-line entry point that takes a source directory and an output directory. It finds the jar
 * archives in the source whose names start with the filegroup prefix and extracts each one into
 * the output directory. A missing source directory exits with code 9 and a wrong argument count
 * with 1. The first archive that fails to extract also exits with 1, and archives extracted before
 * it stay in place.
 */
package oracle.sysman.oui.bootstrap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Bootstrap
{
  private static final String filenamePrefix="filegroup";
  private static final String extension=".jar";
  /**
   * Kept distinct from the 1 used for errors, so a caller can tell a missing source directory
   * apart from a failed extraction.
   */
  private static final int EMPTY_COMP_RETRUN_CODE=9;

  public static void main(String[] args) throws Exception
  {
    if(null == args || args.length != 2)
    {
      System.out.println("Incorrect argument for bootstrapping.Exiting...\n");
      System.exit(1);
    }
    bootstrapComponents(args);
  }
  
  private static void bootstrapComponents(String[] args)
  {
    if (! new File(args[0]).exists()) {
      System.exit(EMPTY_COMP_RETRUN_CODE);
    }
    //create a list of jars to be bootstrapped
    File[] files = new File(args[0]).listFiles(new FilenameFilter()
      {
        public boolean accept(File dir, String name)
        {
          // The match ignores case: "FileGroup2.JAR" is accepted, but "filegroup.zip" and
          // "group.jar" are not.
          return (name.toLowerCase().startsWith(filenamePrefix) && name.toLowerCase().endsWith(extension));
        }
      });
      
    String outputDir=args[1];
    int exitCode=0;
    //for each jar in the list
    for(File f : files)   
    {
      // Entries are copied in chunks of up to 1024 bytes.
      byte[] buffer = new byte[1024];
      ZipInputStream zis = null;
      FileOutputStream out = null;
      try
      {
        //unzip the contents into the output directory
        zis = new ZipInputStream(new FileInputStream(f.getAbsolutePath()));
        ZipEntry ze = zis.getNextEntry();
        while(ze!=null)
        {
          String fileName = ze.getName();
          // Example: with outputDir "out", an entry named "../x.txt" resolves beside "out" and is
          // rejected. The trailing separator also stops a sibling such as "out2/x" from passing
          // the "out" prefix test.
          File newFile = new File(outputDir + File.separator + fileName);
          // reject entries that would be written outside the output directory
          if (!newFile.getCanonicalPath().startsWith(new File(outputDir).getCanonicalPath() + File.separator))
          {
            throw new IOException("Entry is outside of the target directory: " + fileName);
          }
          //create all non exists folders
          //else you will hit FileNotFoundException for compressed folder
          if (ze.isDirectory())
          {
            newFile.mkdirs();
            ze = zis.getNextEntry();
            continue;
          }
          // A file entry can come before any entry for its folder, so the parent is created here.
          new File(newFile.getParent()).mkdirs();
          
          out = new FileOutputStream(newFile);
          int len;
          // The read returns -1 at the end of the current entry, which ends the copy before the
          // next getNextEntry.
          while ((len = zis.read(buffer)) > 0)
          {
            out.write(buffer, 0, len);
          }
          out.close();
          ze = zis.getNextEntry();
        }     
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        exitCode=1;
      }
      catch (IOException e)
      {
        exitCode=1;
        e.printStackTrace();
      }
      finally
      {
      
        try
        {
          if (zis != null)
          {
            zis.closeEntry();
            zis.close();
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
          exitCode=1;
        }
        out=null; 
      }
      // Checked after each archive, so processing stops at the first archive that failed.
      if(exitCode != 0)
      {
        System.out.println("Exception occurred while component bootstrapping. Exiting...");
        System.exit(1); //exit on the first failure
      }
    }
  }
}
