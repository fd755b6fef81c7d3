// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine. Copying to a node and
// running on a node happen here: a transfer whose remote path is the local one has nothing to
// move, and a command runs here once for each node named.
package oracle.ops.mgmt.cluster;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClusterCmd
{
  private static boolean s_bDeconfigNonClusterMode = false;

  /** Lets the commands work when no clusterware is configured, as deinstall does. */
  public static void setDeconfigNonClusterMode(boolean b)
  {
    s_bDeconfigNonClusterMode = b;
  }

  // ---- checks ----

  /** Every node named is this machine, so all are alive. */
  public void areNodesAlive(String[] nodes, int timeout, NodeLivenessListener lsnr)
    throws ClusterException, RemoteFileOperationException
  {
    checkNodes(nodes);
    for (int i = 0; lsnr != null && i < nodes.length; i++)
      lsnr.nodeStatus(nodes[i], true);
  }

  /** The user is the same on every node, this one. */
  public void validateUserEquivalence(String[] nodes) throws ClusterException, RemoteFileOperationException
  {
    checkNodes(nodes);
  }

  // ---- files ----

  public void copyFileToNode(String src, String node, String dest) throws ClusterException
  {
    checkNode(node);
    copy(new File(src), new File(dest));
  }

  /** Copies the file to the same path on the nodes. */
  public void copyFileToNodes(String file, String[] nodes) throws ClusterException
  {
    copyFileToNodes(file, nodes, file);
  }

  public void copyFileToNodes(String src, String[] nodes, String dest) throws ClusterException
  {
    checkNodes(nodes);
    copy(new File(src), new File(dest));
  }

  public void copyFileFromNode(String node, String src, String dest) throws ClusterException
  {
    checkNode(node);
    copy(new File(src), new File(dest));
  }

  /**
   * The files are only checked to exist here, because every node is this machine and the remote
   * path is the local one. Nothing is copied.
   */
  public void transferFileToNodes(String[] nodes, String baseDir, String sourceFile)
    throws ClusterException, RemoteFileOperationException
  {
    checkNodes(nodes);
    try
    {
      // A missing source file is reported as a failure with status 1 on every node named.
      mustExist(resolve(baseDir, sourceFile));
    }
    catch (ClusterException e)
    {
      throw failedOn(nodes, e);
    }
  }

  /** Transfers a directory to the same path on the nodes: already there. */
  public void transferDirToNodes(String[] nodes, String dir, String excludeListFile)
    throws ClusterException, RemoteFileOperationException
  {
    checkNodes(nodes);
    try
    {
      mustExist(new File(dir));
    }
    catch (ClusterException e)
    {
      throw failedOn(nodes, e);
    }
  }

  public void transferListedFilesToNode(String node, String baseDir, String copyListFile)
    throws ClusterException, RemoteFileOperationException
  {
    transferListedFilesToNodes(new String[] { node }, baseDir, copyListFile);
  }

  public void transferListedFilesToNodes(String[] nodes, String baseDir, String copyListFile)
    throws ClusterException, RemoteFileOperationException
  {
    checkNodes(nodes);
    List<String> list = readList(copyListFile);
    try
    {
      for (String s : list)
        mustExist(resolve(baseDir, s));
    }
    catch (ClusterException e)
    {
      throw failedOn(nodes, e);
    }
  }

  public void transferListedDirsToNode(String node, String baseDir, String copyListFile, String excludeListFile)
    throws ClusterException, RemoteFileOperationException
  {
    // excludeListFile is not read here. Each listed path is only checked to exist.
    transferListedFilesToNodes(new String[] { node }, baseDir, copyListFile);
  }

  public void transferListedDirsToNodes(String[] nodes, String baseDir, String copyListFile, String excludeListFile)
    throws ClusterException, RemoteFileOperationException
  {
    transferListedFilesToNodes(nodes, baseDir, copyListFile);
  }

  /**
   * Copies home/topLevelDir, less the excluded paths (relative to it, or patterns when
   * bExcludeRegex), into each destination directory.
   */
  public void transferDirStructureToNodes(String home, String[] nodes, String topLevelDir,
                                          String includeListFile, boolean bIncludeRegex,
                                          String excludeListFile, boolean bExcludeRegex,
                                          String tempDir, String[] destDirs)
    throws ClusterException, RemoteFileOperationException
  {
    // includeListFile, bIncludeRegex and tempDir are not read here, so every path that is not
    // excluded is copied.
    checkNodes(nodes);
    final Path src = resolve(home, topLevelDir).toPath();
    mustExist(src.toFile());
    final List<String> excludes = (excludeListFile == null) ? new ArrayList<String>() : readList(excludeListFile);
    final boolean bRegex = bExcludeRegex;
    for (int i = 0; destDirs != null && i < destDirs.length; i++)
    {
      final Path dest = new File(destDirs[i]).toPath();
      // A destination that is the source itself is skipped. Copying a tree into itself would make
      // it walk its own new copies.
      if (dest.toAbsolutePath().equals(src.toAbsolutePath()))
        continue;
      try
      {
        Files.walkFileTree(src, new SimpleFileVisitor<Path>()
        {
          public FileVisitResult preVisitDirectory(Path d, BasicFileAttributes a) throws IOException
          {
            if (excluded(src.relativize(d).toString(), excludes, bRegex))
              return FileVisitResult.SKIP_SUBTREE;
            Files.createDirectories(dest.resolve(src.relativize(d).toString()));
            return FileVisitResult.CONTINUE;
          }

          public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException
          {
            if (!excluded(src.relativize(f).toString(), excludes, bRegex))
              Files.copy(f, dest.resolve(src.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING,
                         StandardCopyOption.COPY_ATTRIBUTES);
            return FileVisitResult.CONTINUE;
          }
        });
      }
      catch (IOException e)
      {
        throw failedOn(nodes, new ClusterException(e.getMessage()));
      }
    }
  }

  private static boolean excluded(String rel, List<String> excludes, boolean bRegex)
  {
    for (String ex : excludes)
      if (bRegex ? rel.matches(ex) : rel.equals(ex))
        return true;
    return false;
  }

  // ---- directories ----

  public void createDirInNode(String node, String dir) throws ClusterException
  {
    checkNode(node);
    mkdirs(new File(dir));
  }

  public void createDirInNodes(String[] nodes, String dir) throws ClusterException
  {
    checkNodes(nodes);
    mkdirs(new File(dir));
  }

  /** Makes the directory with an octal mode such as "755". */
  public void createDirWithPermissionsOnNodes(String[] nodes, String dir, String mode) throws ClusterException
  {
    createDirInNodes(nodes, dir);
    try
    {
      Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>();
      int m = Integer.parseInt(mode, 8);
      PosixFilePermission[] all = PosixFilePermission.values(); // OWNER_READ .. OTHERS_EXECUTE
      // This relies on the enum's order, OWNER_READ first and OTHERS_EXECUTE last, matching bits
      // 0400 down to 0001. For example, "750" gives the owner all three, the group read and
      // execute, and others nothing.
      for (int i = 0; i < 9; i++)
        if ((m & (0400 >> i)) != 0)
          perms.add(all[i]);
      Files.setPosixFilePermissions(new File(dir).toPath(), perms);
    }
    catch (Exception e)
    {
      throw new ClusterException(e.getMessage());
    }
  }

  public void createPathInNodes(String[] nodes, String path, String baseDir)
    throws ClusterException, RemoteFileOperationException
  {
    checkNodes(nodes);
    try
    {
      mkdirs(resolve(baseDir, path));
    }
    catch (ClusterException e)
    {
      throw failedOn(nodes, e);
    }
  }

  public void createListedDirsOnNode(String node, String listFile, String baseDir)
    throws ClusterException, RemoteFileOperationException
  {
    createListedDirsOnNodes(new String[] { node }, listFile, baseDir);
  }

  public void createListedDirsOnNodes(String[] nodes, String listFile, String baseDir)
    throws ClusterException, RemoteFileOperationException
  {
    checkNodes(nodes);
    List<String> list = readList(listFile);
    try
    {
      for (String s : list)
        mkdirs(resolve(baseDir, s));
    }
    catch (ClusterException e)
    {
      throw failedOn(nodes, e);
    }
  }

  public long getFreeSpace(String node, String path) throws ClusterException
  {
    checkNode(node);
    return new File(path).getUsableSpace();
  }

  public boolean isDirWritable(String node, String dir) throws ClusterException
  {
    checkNode(node);
    File f = new File(dir);
    return f.isDirectory() && f.canWrite();
  }

  public String[] listDirectory(String node, String dir) throws ClusterException
  {
    checkNode(node);
    String[] names = new File(dir).list();
    if (names == null)
      throw new ClusterException("Cannot list " + dir);
    return names;
  }

  public void moveFilesOnNode(String node, String src, String dest) throws ClusterException
  {
    checkNode(node);
    try
    {
      Files.move(new File(src).toPath(), new File(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e)
    {
      throw new ClusterException(e.getMessage());
    }
  }

  // ---- removal ----

  public void removeFileFromNode(String node, String file) throws ClusterException
  {
    checkNode(node);
    File f = new File(file);
    if (f.exists() && !f.delete())
      throw new ClusterException("Cannot remove " + file);
  }

  public void removeFileFromNodes(String[] nodes, String file) throws ClusterException
  {
    checkNodes(nodes);
    // Every node named is this machine, so the file is removed once, on the first node.
    removeFileFromNode(nodes[0], file);
  }

  public void removeDirectory(String node, String dir) throws ClusterException
  {
    checkNode(node);
    removeTree(new File(dir));
  }

  public void removeDirectory(String[] nodes, String dir) throws ClusterException
  {
    checkNodes(nodes);
    removeTree(new File(dir));
  }

  public void removeDirectory(String[] nodes, String dir, boolean bRecursive) throws ClusterException
  {
    checkNodes(nodes);
    File f = new File(dir);
    if (bRecursive)
      removeTree(f);
    else if (f.exists() && !f.delete())
      throw new ClusterException("Cannot remove " + dir);
  }

  /** Removes the files the list names; true when all are gone. */
  public boolean removeListedFilesFromNode(String node, String listFile) throws ClusterException
  {
    checkNode(node);
    List<String> failed = new ArrayList<String>();
    for (String s : readList(listFile))
    {
      File f = new File(s);
      if (f.exists() && !f.delete())
        failed.add(s);
    }
    if (!failed.isEmpty())
      throw new RemoveListedFilesException("Cannot remove " + String.join(", ", failed));
    return true;
  }

  public void removeListedDirsFromNode(String node, String listFile)
    throws ClusterException, RemoteFileOperationException
  {
    removeListedDirsFromNodes(new String[] { node }, listFile);
  }

  public void removeListedDirsFromNodes(String[] nodes, String listFile)
    throws ClusterException, RemoteFileOperationException
  {
    checkNodes(nodes);
    List<String> list = readList(listFile);
    try
    {
      for (String s : list)
        removeTree(new File(s));
    }
    catch (ClusterException e)
    {
      throw failedOn(nodes, e);
    }
  }

  // ---- commands ----

  /** Runs the command here once for each node, with the given environment and directory. */
  public void runCmd(String cmd, String[] env, String dir, String[] nodes) throws ClusterException
  {
    checkNodes(nodes);
    for (int i = 0; i < nodes.length; i++)
    {
      try
      {
        // The command runs here once for each node named. The first nonzero exit ends the loop.
        Process p = Runtime.getRuntime().exec(new String[] { "/bin/sh", "-c", cmd }, env,
                                              (dir == null) ? null : new File(dir));
        p.getOutputStream().close();
        // The output is drained so that a command writing a lot cannot block on a full pipe.
        p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
        int rc = p.waitFor();
        if (rc != 0)
          throw new RemoteShellException("Command failed on " + nodes[i] + " with exit code " + rc);
      }
      catch (IOException e)
      {
        throw new RemoteShellException(e.getMessage());
      }
      catch (InterruptedException e)
      {
        throw new RemoteShellException(e.getMessage());
      }
    }
  }

  // ---- helpers ----

  /** A failure here is a failure on every node named: each gets status 1 with the message. */
  private static RemoteFileOperationException failedOn(String[] nodes, ClusterException e)
  {
    RemoteFileOperationException rfoe = new RemoteFileOperationException(e.getMessage());
    for (int i = 0; i < nodes.length; i++)
      rfoe.setResult(nodes[i], 1, new String[] { e.getMessage() }, null);
    return rfoe;
  }

  private static void checkNode(String node) throws ClusterException
  {
    if (node == null || node.trim().length() == 0)
      throw new ClusterException("No node name given");
  }

  private static void checkNodes(String[] nodes) throws ClusterException
  {
    if (nodes == null || nodes.length == 0)
      throw new ClusterException("No nodes given");
    for (int i = 0; i < nodes.length; i++)
      checkNode(nodes[i]);
  }

  private static File resolve(String base, String path)
  {
    File f = new File(path);
    return (f.isAbsolute() || base == null) ? f : new File(base, path);
  }

  private static void mustExist(File f) throws ClusterException
  {
    if (!f.exists())
      throw new ClusterException(f.getPath() + " does not exist");
  }

  private static void mkdirs(File f) throws ClusterException
  {
    if (!f.isDirectory() && !f.mkdirs())
      throw new ClusterException("Cannot create " + f.getPath());
  }

  private static void copy(File src, File dest) throws ClusterException
  {
    try
    {
      if (dest.isDirectory())
        dest = new File(dest, src.getName());
      if (src.getAbsoluteFile().equals(dest.getAbsoluteFile()))
      {
        mustExist(src);
        return;
      }
      Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }
    catch (IOException e)
    {
      throw new ClusterException(e.getMessage());
    }
  }

  private static void removeTree(File f) throws ClusterException
  {
    File[] children = f.listFiles();
    // A symbolic link is deleted itself. Its target's contents are not removed.
    if (children != null && !Files.isSymbolicLink(f.toPath()))
      for (int i = 0; i < children.length; i++)
        removeTree(children[i]);
    if (f.exists() && !f.delete())
      throw new ClusterException("Cannot remove " + f.getPath());
  }

  private static List<String> readList(String listFile) throws ClusterException
  {
    List<String> list = new ArrayList<String>();
    try
    {
      BufferedReader r = new BufferedReader(new FileReader(listFile));
      try
      {
        for (String line = r.readLine(); line != null; line = r.readLine())
          if (line.trim().length() > 0)
            list.add(line.trim());
      }
      finally
      {
        r.close();
      }
    }
    catch (IOException e)
    {
      throw new ClusterException(e.getMessage());
    }
    return list;
  }
}
