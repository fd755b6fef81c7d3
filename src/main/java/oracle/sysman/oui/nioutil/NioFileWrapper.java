/*
 * Wraps a path string in an NIO Path so callers can use java.io.File-style methods such as exists,
 * list, delete, lastModified and renameTo, which run through java.nio.file.Files. Each constructor
 * builds its Path with getPath, which makes the first component absolute and asks
 * NioServiceFactory's service for the Path, falling back to Paths.get when that class cannot be
 * loaded. The listing methods share listPaths, which returns null for a non-directory or on an I/O
 * error, as File.list does. Recursive copy uses the nested CopyDir visitor, which records the
 * first copy failure so that copyDir can rethrow it after the walk.
 */
package oracle.sysman.oui.nioutil;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;

import oracle.glcm.common.nio.NioServiceFactory;
import oracle.sysman.oii.oiix.OiixFileOps;

/**
 * A java.io.File-like wrapper that keeps the given path name and performs
 * its file system operations through a java.nio.file.Path object.
 */
public class NioFileWrapper {
    public static final String separator = File.separator;

    // The path name this wrapper was created with.
    String pathname;

    // The NIO Path object used for all file system operations.
    Path path;

    public NioFileWrapper(String pathname) {
        this.pathname = pathname;
        path = getPath(pathname);
    }

    /**
     * Here pathname keeps only the last name element, not the full path: parent "/a" and child
     * "b/c.txt" leave pathname "c.txt".
     */
    public NioFileWrapper(String parent, String child) {
        path = getPath(parent, child);
        pathname = path.getFileName().toString();
    }

    public NioFileWrapper(NioFileWrapper parent, String child) {
        path = getPath(parent.getAbsolutePath(), child);
        pathname = path.getFileName().toString();
    }

    public boolean exists() {
        return Files.exists(path);
    }

    public boolean canRead() {
        return Files.isReadable(path);
    }

    public boolean canWrite() {
        return Files.isWritable(path);
    }

    public boolean canExecute() {
        return Files.isExecutable(path);
    }

    /**
     * Each entry is the child's full path string, not its bare name, because the directory Path is
     * already absolute: entry a.log under /tmp/x gives "/tmp/x/a.log". The result is null whenever
     * listPaths returns null.
     */
    public String[] list(DirectoryStream.Filter<? super Path> f)
    {
        Path[] paths = listPaths(f);
        if (paths == null)
        {
            return null;
        }

        List<String> retList = new ArrayList<String>();
        for (Path path : paths)
        {
            retList.add(path.toString());
        }
        return retList.toArray(new String[retList.size()]);
    }

    public String[] list()
    {
       return list(null);
    }


    public NioFileWrapper[] listFiles()
    {
        return listFiles(null);
    }


    public Path[] listPaths(DirectoryStream.Filter<? super Path> f) {
        // A non-directory gives null rather than an empty array, so callers can tell "not a
        // directory" apart from "empty directory".
        if (!Files.isDirectory(path)) {
            return null;
        }

        Path dir = path;
        DirectoryStream<Path> stream;

        List<Path> retList = new ArrayList<Path>();

        try {
            // Files.newDirectoryStream(dir) returns a java.nio.file.DirectoryStream
            stream = (f == null? Files.newDirectoryStream(dir) : Files.newDirectoryStream(dir, f));

            for (Path path : stream) {
                retList.add(path.normalize());
            }
            stream.close();
        } catch (IOException e) {
            // Any I/O error while opening the directory drops the partial list and returns null.
            return null;
        }

        return retList.toArray(new Path[retList.size()]);
    }

    public NioFileWrapper[] listFiles(DirectoryStream.Filter<? super Path> f) {
        Path[] paths = listPaths(f);
        if (paths == null)
        {
            return null;
        }

        List<NioFileWrapper> retList = new ArrayList<NioFileWrapper>();
        for (Path path : paths)
        {
            // Each child is rewrapped from its absolute string, so it goes through the
            // single-string constructor and keeps the full path as its pathname.
            retList.add(new NioFileWrapper(path.toAbsolutePath().toString()));
        }

        return retList.toArray(new NioFileWrapper[retList.size()]);
    }

    /**
     * createDirectories is tried first; any Throwable from it falls back to OiixFileOps.mkdirs on
     * the equivalent File. The result is whether the path exists afterwards, not whether either
     * call created it.
     */
    public boolean mkdirsRecurse() throws IOException {
		try {
			Files.createDirectories(path);
		}
		catch(Throwable th)
		{
			OiixFileOps.mkdirs(path.toFile());
		}
        return exists();
    }

    public String getName() {
        Path pathObj = path.getFileName();
        // getFileName is null for a root path, so the root's name is the empty string.
        if (pathObj == null)
            return "";
        else
            return pathObj.toString();
    }

    /**
     * Deletes bottom up: files are removed as they are visited, and each directory only in
     * postVisitDirectory, after its contents are gone. The first failed delete propagates and ends
     * the walk.
     */
    public void cleanupRecurse() throws IOException {
        Files.walkFileTree(path, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                Files.delete(dir);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.delete(file);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    public boolean delete() {
        try {
            // Returns true only when something was removed. A missing path gives false, and so
            // does a non-empty directory, because deleteIfExists throws
            // DirectoryNotEmptyException, which is an IOException.
            return Files.deleteIfExists(path);
        } catch (IOException e) {
            return false;
        }
    }

    public String getParent() {
        Path parent = path.getParent();
        if (parent == null)
            return null;
        else
            return parent.toString();
    }

    public boolean isDirectory() {
        return Files.isDirectory(path);
    }

    public String getCanonicalPath() throws IOException {
        return path.toFile().getCanonicalPath();
    }

    public String getPath() {
        return path.toString();
    }

    public String getAbsolutePath() {
        return path.toFile().getAbsolutePath().toString();
    }

    public long lastModified() {
        try {
            return Files.getLastModifiedTime(path).toMillis();
        } catch (IOException e) {
            // A missing or unreadable file gives 0.
            return 0;
        }
    }

    public boolean setLastModified(long currentTimeMillis) {
        FileTime fileTime = FileTime.fromMillis(currentTimeMillis);
        try {
            Files.setLastModifiedTime(path, fileTime);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isFile() {
        return Files.isRegularFile(path);
    }

	public void renameTo(NioFileWrapper destination) throws IOException {
		// Files.move with no copy options throws FileAlreadyExistsException when the destination
		// already exists.
		Files.move(path, destination.toPath());
	}

	public Path toPath() {
		return path;
	}

	public NioFileWrapper getParentFile() {
		return new NioFileWrapper(path.getParent().toString());
	}

	/**
	 * Mirrors a tree by relativizing each visited path against sourceDir: with source /s and
	 * target /t, file /s/a/b.txt is copied to /t/a/b.txt after preVisitDirectory has created /t/a.
	 */
	private static class CopyDir extends SimpleFileVisitor<Path> {
		private Path sourceDir;
		private Path targetDir;
		private boolean replaceExisting;
		private IOException failure;
		
		public CopyDir(Path sourceDir, Path targetDir, boolean replaceExisting) {
			this.sourceDir = sourceDir;
			this.targetDir = targetDir;
			this.replaceExisting = replaceExisting;
		}
		
		@Override
		public FileVisitResult visitFile(Path file, BasicFileAttributes atributes) {
			try {
				Path toPath = targetDir.resolve(sourceDir.relativize(file));
				if (replaceExisting)
					Files.copy(file, toPath, StandardCopyOption.REPLACE_EXISTING);
				else
					Files.copy(file, toPath);
			} catch (IOException e) {
				// visitFile cannot throw here, so the exception is kept and TERMINATE stops the
				// walk; copyDir rethrows it once walkFileTree returns.
				failure = e;
				return FileVisitResult.TERMINATE;
			}

			return FileVisitResult.CONTINUE;
		}

		@Override
		public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
			try {
				Path toPath = targetDir.resolve(sourceDir.relativize(dir));
				// Errors creating a target directory are swallowed; the missing directory then
				// surfaces as a copy failure on its first file.
				Files.createDirectories(toPath);
			} catch (IOException e) {
			}

			return FileVisitResult.CONTINUE;
		}
	}
	public static void copyDir( NioFileWrapper fSrcDir, NioFileWrapper fDestDir, boolean replaceExisting) throws IOException {
		CopyDir copyDirObj = new CopyDir(fSrcDir.toPath(), fDestDir.toPath(), replaceExisting);
		// The walk starts at the source root itself, which relativizes to an empty path, so the
		// first preVisitDirectory creates fDestDir.
		Files.walkFileTree(fSrcDir.toPath(), copyDirObj);
		if (copyDirObj.failure != null)
			throw copyDirObj.failure;
	}

	public static void copyDir( NioFileWrapper fSrcDir, NioFileWrapper fDestDir) throws IOException {
		// By default, existing target files are replaced.
		copyDir(fSrcDir, fDestDir, true);
	}
	
	/**
	 * Concatenates two paths using the NIO Paths API.
	 * 
	 * @param path1
	 * @param path2
	 * @return concatenated File Path (may be absolute or relative)
	 */
	
	public static String concatPath( String path1, String path2)
	{
		return Paths.get(path1, path2).toString();
	}


	public static Path getPath(String first, String ... more)
	{
        Path rtPath = null;
		try {
			// The first component is made absolute, as java.io.File does; symbolic links are
			// kept, so the wrapper of a link names and deletes the link, not its target.
			first = new File(first).getAbsolutePath();
			// The first component is made absolute against the working directory before it is
			// passed on: relative "logs" becomes the user.dir path followed by "/logs".
			rtPath = NioServiceFactory.getNioService().getPath(first, more);
		}
		catch(NoClassDefFoundError e)
		{
			// Reached when NioServiceFactory cannot be loaded; the default file system is used,
			// with first already made absolute.
			rtPath = Paths.get(first, more);
		}
		return rtPath;
	}
	
	/**
	 * @param pathStr
	 * @return whether the given path exists; false for null
	 */
	public static boolean fileExists(String pathStr) {
		if (pathStr == null) return false;
		// Building a wrapper routes the check through getPath, so a relative name is resolved
		// against the working directory.
		return new NioFileWrapper(pathStr).exists();
	}
}
