/*
 * Builds a component jar holding a file map and a one-file entry list, then loads the map with
 * OiisCompJarLoader. It gives the map platform, language and destination index mappings and
 * serializes it to a file. The test then runs OiisFileSizeInfo.main on that file with System.out
 * redirected to a buffer. The captured text must show the six-byte file for the vector [912, 615,
 * 453] and contain the "[0,0]=" cell marker exactly seven times.
 */
package oracle.sysman.oii.oiis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The main prints, for each of its platform vectors, the size table of a serialized file map. */
public class OiisFileSizeInfoTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void mainPrintsTheSizeTableOfEachVector() throws Exception
  {
    File jar = tmp.newFile("comp.jar");
    try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar)))
    {
      // The FILE_MAP has one group, and files.xml lists one six-byte file, a.txt, bound for
      // ORACLE_HOME.
      jos.putNextEntry(new ZipEntry("filemap.xml"));
      jos.write("<FILE_MAP><GROUP NAME=\"files\" ARCHIVE=\"T\" LOC=\"\" JAR=\"files\" ENTRIES=\"files\"/></FILE_MAP>"
        .getBytes(StandardCharsets.UTF_8));
      jos.putNextEntry(new ZipEntry("files.xml"));
      jos.write("<ENTRIES><FILE SRC=\"a.txt\" DST=\"%ORACLE_HOME%/a.txt\" SIZE=\"6\" DIR=\"F\" LANGSET=\"0\" PLATSET=\"0\"/></ENTRIES>"
        .getBytes(StandardCharsets.UTF_8));
    }
    OiisCompJarInfo cji = new OiisCompJarInfo();
    Properties props = new Properties();
    // The fileMapObj property names the jar entry the loader reads the map from.
    props.setProperty("fileMapObj", "filemap.xml");
    cji.setProperties(props);
    OiisFileMap fm = new OiisCompJarLoader(jar.getPath()).loadFileMap(cji);
    OiisPlatIndexMapping pim = new OiisPlatIndexMapping();
    // Only platform 912 is registered; the other two numbers in the expected vector are not added
    // anywhere in this test.
    pim.addPlats(new int[] { 912 });
    fm.setPlatIndexMapping(pim);
    fm.setLangIndexMapping(new OiisLangIndexMapping());
    fm.setDestIndexMapping(new OiisDestinationIndexMapping());
    // The map must be fully set up before serializing, because main sees only what was written to
    // this file.
    File ser = tmp.newFile("filemap.ser");
    try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(ser)))
    {
      oos.writeObject(fm);
    }

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The original stream is kept and restored in finally, so a failing main cannot leave later
    // tests printing into this buffer.
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true, "UTF-8"));
    try
    {
      OiisFileSizeInfo.main(new String[] { ser.getPath() });
    }
    finally
    {
      System.setOut(stdout);
    }
    String printed = out.toString("UTF-8");
    assertTrue(printed, printed.contains("[6]For the vector : [912, 615, 453]"));
    // Splitting on the marker and subtracting one counts its occurrences; seven are expected in
    // the whole output.
    assertEquals(printed, 7, printed.split("\\[0,0\\]=").length - 1);
  }
}
