/*
 * Tests that the file wrapper lists a symbolic link as its own entry, and that deleting through a
 * wrapper of the link removes only the link and keeps its target.
 */
package oracle.sysman.oui.nioutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NioFileWrapperTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A wrapper of a symbolic link names and deletes the link, not its target. */
    @Test
    public void symbolicLinkIsNotFollowed() throws Exception
    {
        Path target = tmp.newFile("demo.lib.1").toPath();
        // resolveSibling puts the link in the same temporary folder as its target.
        Path link = Files.createSymbolicLink(target.resolveSibling("demo.lib"), target);

        NioFileWrapper[] entries = new NioFileWrapper(tmp.getRoot().getPath()).listFiles();
        // The folder holds just the file and the link, so exactly two entries are read. They are
        // sorted because listing order is not fixed.
        String[] names = { entries[0].getName(), entries[1].getName() };
        Arrays.sort(names);
        assertEquals("[demo.lib, demo.lib.1]", Arrays.toString(names));

        assertTrue(new NioFileWrapper(link.toString()).delete());
        // The target must still exist after the delete, which shows the link was not followed.
        assertTrue(Files.exists(target));
    }
}
