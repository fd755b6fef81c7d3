/*
 * Writes a file-group jar whose directory entry comes before the file inside it, runs
 * Bootstrap.main with the jar folder and an output folder, and checks the extracted file's
 * content.
 */
package oracle.sysman.oui.bootstrap;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Bootstrap extracts a file-group jar that holds directory entries, as the jar tool writes them. */
public class BootstrapTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extractsJarWithDirectoryEntries() throws Exception
    {
        // comps holds the jars to extract and out receives their files.
        File comps = tmp.newFolder("comps");
        File out = tmp.newFolder("out");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(comps, "filegroup1.jar")),
                                                       new Manifest()))
        {
            // A directory entry with no data, written before the file under it, as the jar tool
            // writes them.
            jar.putNextEntry(new JarEntry("bin/"));
            jar.putNextEntry(new JarEntry("bin/demo.sh"));
            // try-with-resources closes the last entry and the jar before main reads it.
            jar.write("echo demo\n".getBytes("UTF-8"));
        }
        // The first argument is the folder of jars and the second is where they are extracted.
        Bootstrap.main(new String[] { comps.getPath(), out.getPath() });
        assertEquals("echo demo\n", new String(Files.readAllBytes(new File(out, "bin/demo.sh").toPath()), "UTF-8"));
    }
}
