package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;

/**
 * Keeps the patching tool's data of a home safe while the installer in that home is upgraded:
 * prepareObrepo copies the home's OPatch directory aside, commitObrepo puts the tool's own
 * files back once the upgrade has succeeded and drops the copy.
 */
public class OiixOPatchOps
{
	public static final String OPATCH_DIR = "OPatch";
	public static final String BACKUP_DIR = ".obrepo";
	private static OiixOPatchOps s_instance = null;

	private File m_opatchDir;
	private File m_backupDir;

	private OiixOPatchOps(File home)
	{
		m_opatchDir = new File(home, OPATCH_DIR);
		m_backupDir = new File(home, BACKUP_DIR);
	}

	/** The operations for the home, or null when it has no patching tool. */
	public static synchronized OiixOPatchOps getInstance(String sHome)
	{
		if (sHome == null)
			return null;
		File home = new File(OiixPathOps.getNativeForm(sHome));
		if (!new File(home, OPATCH_DIR).isDirectory())
			return null;
		// Only one home is cached. Asking for another replaces it, and the home is compared by
		// path as given, not canonically.
		if (s_instance == null || !s_instance.m_opatchDir.getParentFile().equals(home))
			s_instance = new OiixOPatchOps(home);
		return s_instance;
	}

	public static synchronized void reset()
	{
		s_instance = null;
	}

	/** Copies the tool's directory aside before the upgrade changes the home. */
	public void prepareObrepo()
	{
		try
		{
			// A copy left from an earlier run is removed first so stale files do not mix in.
			deleteTree(m_backupDir.toPath());
			copyTree(m_opatchDir.toPath(), m_backupDir.toPath(), false);
		}
		catch (IOException e)
		{
			// The failure is only printed. The upgrade goes on, and commitObrepo restores whatever
			// part of the copy exists.
			System.err.println(e.getMessage());
		}
	}

	/** Restores the tool's files the upgrade removed, then drops the copy. */
	public void commitObrepo() throws OiifbEndIterateException
	{
		// Without a copy there is nothing to restore.
		if (!m_backupDir.isDirectory())
			return;
		try
		{
			// Missing files only: files the upgrade wrote are kept, and only those it removed come
			// back.
			copyTree(m_backupDir.toPath(), m_opatchDir.toPath(), true);
			// The copy is dropped only after the restore succeeded. A failure leaves it for
			// another try.
			deleteTree(m_backupDir.toPath());
		}
		catch (IOException e)
		{
			throw new OiifbEndIterateException(e);
		}
	}

	private static void copyTree(final Path src, final Path dest, final boolean bMissingOnly) throws IOException
	{
		if (!Files.isDirectory(src))
			return;
		Files.walkFileTree(src, new SimpleFileVisitor<Path>()
		{
			public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
			{
				// Also creates dest itself on the first visit, of src.
				Files.createDirectories(dest.resolve(src.relativize(dir)));
				return FileVisitResult.CONTINUE;
			}

			public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
			{
				Path target = dest.resolve(src.relativize(file));
				if (!bMissingOnly || !Files.exists(target))
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
				return FileVisitResult.CONTINUE;
			}
		});
	}

	private static void deleteTree(Path dir) throws IOException
	{
		if (!Files.exists(dir))
			return;
		Files.walkFileTree(dir, new SimpleFileVisitor<Path>()
		{
			public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
			{
				Files.delete(file);
				return FileVisitResult.CONTINUE;
			}

			public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException
			{
				// Runs after the directory's contents are gone, since a non-empty directory cannot
				// be deleted.
				Files.delete(d);
				return FileVisitResult.CONTINUE;
			}
		});
	}
}
