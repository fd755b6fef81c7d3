/*
 * Tests that a component jar loader reads its texts from the bundle class named by the jar info's
 * "resources" property when the jar holds only an empty filemap.xml entry.
 */
package oracle.sysman.oii.oiis;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OiisCompJarLoaderTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** The component's texts. */
  public static class Res extends java.util.ListResourceBundle
  {
    protected Object[][] getContents()
    {
      // One key, COMPONENT_DESC, which the test reads back.
      return new Object[][] { { "COMPONENT_DESC", "The test product" } };
    }
  }

  /** Without a resources jar beside it, the component's texts come from its own resources class. */
  @Test
  public void textsComeFromTheComponentsOwnBundle() throws Exception
  {
    File jar = tmp.newFile("comp.jar");
    // try-with-resources closes the stream, so the jar is complete on disk before the loader opens
    // it.
    try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar)))
    {
      jos.putNextEntry(new ZipEntry("filemap.xml"));
    }
    OiisCompJarInfo cji = new OiisCompJarInfo();
    Properties props = new Properties();
    // getName gives the binary name of the nested class, with the outer class name and a $ sign,
    // which is the form needed to load it by name.
    props.setProperty("resources", Res.class.getName());
    cji.setProperties(props);
    OiisCompJarLoader loader = new OiisCompJarLoader(jar.getPath());
    loader.setCompJarInfo(cji);
    assertEquals("The test product", loader.getCompResString("COMPONENT_DESC"));
  }
}
