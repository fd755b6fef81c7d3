package oracle.sysman.oii.oiip.osd.unix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.UserPrincipal;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.oii.oiil.OiilNativeException;

/**
 * The Unix calls of the installer: owner, group and mode of files, links, directories and
 * commands, done with the JDK's file attributes and the shell. Results are 0 on success and -1
 * on failure, as the system calls give.
 */
public class OiipuUnixOps
{
  /**
   * The order matters: index i holds bit 0400 >> i, so owner read is 0400 and others execute is
   * 0001.
   */
  private static final PosixFilePermission[] PERMS = {
    PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_EXECUTE,
    PosixFilePermission.GROUP_READ, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_EXECUTE,
    PosixFilePermission.OTHERS_READ, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_EXECUTE };

  /** Nothing to load: the calls are made through the JDK. */
  public static void loadNativeLib()
  {
  }

  private static Path path(String sFile)
  {
    return new File(sFile).toPath();
  }

  private static PosixFileAttributeView view(String sFile)
  {
    // The view does not follow links, so chown changes a link itself, not its target.
    return Files.getFileAttributeView(path(sFile), PosixFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
  }

  /** Sets the mode (the low nine bits of nMode) of the file. */
  public static int chmod(String sFile, int nMode) throws OiilNativeException
  {
    Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>();
    // Only the low nine bits count, and setuid, setgid and sticky are dropped. For example, 04755
    // sets rwxr-xr-x.
    for (int i = 0; i < 9; i++)
      if ((nMode & (0400 >> i)) != 0)
        perms.add(PERMS[i]);
    try
    {
      // Follows symbolic links, unlike chown. A file system without POSIX permissions throws
      // UnsupportedOperationException, which is passed on as OiilNativeException.
      Files.setPosixFilePermissions(path(sFile), perms);
      return 0;
    }
    catch (IOException e)
    {
      throw new OiilNativeException(e.getMessage());
    }
    catch (UnsupportedOperationException e)
    {
      throw new OiilNativeException(e.getMessage());
    }
  }

  public static int changePermission(String sFile, int nMode) throws OiilNativeException
  {
    return chmod(sFile, nMode);
  }

  /** The mode of the file, as nine bits. */
  public static int getPermission(String sFile) throws OiilNativeException
  {
    try
    {
      // The reverse of chmod: rwxr-x--- gives 0750.
      Set<PosixFilePermission> perms = Files.getPosixFilePermissions(path(sFile));
      int nMode = 0;
      for (int i = 0; i < 9; i++)
        if (perms.contains(PERMS[i]))
          nMode |= (0400 >> i);
      return nMode;
    }
    catch (IOException e)
    {
      throw new OiilNativeException(e.getMessage());
    }
    catch (UnsupportedOperationException e)
    {
      throw new OiilNativeException(e.getMessage());
    }
  }

  /** Gives the file to the owner and group that are not null. */
  public static int chown(String sFile, String sOwner, String sGroup) throws OiilNativeException
  {
    try
    {
      PosixFileAttributeView v = view(sFile);
      UserPrincipalLookupService lookup = path(sFile).getFileSystem().getUserPrincipalLookupService();
      // an empty name, as the file operations pass for none, leaves that part as it is
      if (sOwner != null && sOwner.length() > 0)
      {
        // An unknown name throws an IOException. The owner is set before the group, so a bad group
        // leaves the new owner in place.
        UserPrincipal owner = lookup.lookupPrincipalByName(sOwner);
        v.setOwner(owner);
      }
      if (sGroup != null && sGroup.length() > 0)
      {
        GroupPrincipal group = lookup.lookupPrincipalByGroupName(sGroup);
        v.setGroup(group);
      }
      return 0;
    }
    catch (IOException e)
    {
      throw new OiilNativeException(e.getMessage());
    }
    catch (RuntimeException e)
    {
      // Also catches a null view, which a file system without POSIX attributes gives.
      throw new OiilNativeException(e.getMessage());
    }
  }

  public static int changeOwnerAndGroup(String sFile, String sOwner, String sGroup) throws OiilNativeException
  {
    return chown(sFile, sOwner, sGroup);
  }

  public static int chgrp(String sFile, String sGroup)
  {
    try
    {
      // Reports failure as -1 instead of throwing.
      return chown(sFile, null, sGroup);
    }
    catch (OiilNativeException e)
    {
      return -1;
    }
  }

  /** Runs the command through the shell and gives its exit code. */
  public static int sysFunction(String sCommand) throws OiilNativeException
  {
    try
    {
      Process p = new ProcessBuilder("/bin/sh", "-c", sCommand).redirectErrorStream(true).start();
      // Closing input makes a command that reads stdin see end of file instead of waiting. The
      // output is drained so a full pipe cannot stall the command.
      p.getOutputStream().close();
      p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
      // The command's own exit code is returned. Failure is shown by a non-zero code, not by -1.
      return p.waitFor();
    }
    catch (IOException e)
    {
      throw new OiilNativeException(e.getMessage());
    }
    catch (InterruptedException e)
    {
      throw new OiilNativeException(e.getMessage());
    }
  }

  /** Runs the make command with its output to the log file; gives the exit code, -1 on failure. */
  public static int executeMakeFile(String sCommand, String sLogFile)
  {
    try
    {
      ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", sCommand).redirectErrorStream(true);
      if (sLogFile != null)
        pb.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(sLogFile)));
      Process p = pb.start();
      p.getOutputStream().close();
      if (sLogFile == null)
        p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
      return p.waitFor();
    }
    catch (Exception e)
    {
      // Any failure, including a log that cannot be opened, gives -1. A Unix exit code is never
      // negative, so -1 cannot be mistaken for one.
      return -1;
    }
  }

  /** Makes dest a symbolic link to source. */
  public static int createLinkFunction(String source, String dest)
  {
    try
    {
      // The link path comes first. It must not exist already. The target need not exist, and a
      // relative target is resolved from the link's directory.
      Files.createSymbolicLink(path(dest), path(source));
      return 0;
    }
    catch (Exception e)
    {
      return -1;
    }
  }

  /** Creates the file, or sets its modified time to now. */
  public static int touchFileFunction(String sFile)
  {
    File f = new File(sFile);
    try
    {
      // An existing file or directory only gets its time set. It is -1 only when that also fails.
      if (!f.createNewFile() && !f.setLastModified(System.currentTimeMillis()))
        return -1;
      return 0;
    }
    catch (IOException e)
    {
      return -1;
    }
  }

  public static int deleteLink(String sLink)
  {
    Path p = path(sLink);
    // Only links are removed. A regular file or a missing path gives -1 and is left alone.
    if (!Files.isSymbolicLink(p))
      return -1;
    try
    {
      Files.delete(p);
      return 0;
    }
    catch (IOException e)
    {
      return -1;
    }
  }

  /** Whether the path is a symbolic link, pointing anywhere. */
  public static boolean linkExists(String sLink) throws OiilNativeException
  {
    // Failures carry a message key, not text.
    if (sLink == null || sLink.length() == 0)
      throw new OiilNativeException("S_LINK_SYSTEM_EINVAL");
    try
    {
      // The target is not looked at, so a dangling link still counts.
      return Files.isSymbolicLink(path(sLink));
    }
    catch (SecurityException e)
    {
      throw new OiilNativeException("S_LINK_SYSTEM_EACCES");
    }
  }

  /** Whether the path is a symbolic link whose target exists. */
  public static boolean validLinkExists(String sLink)
  {
    Path p = path(sLink);
    // exists follows the link, so a dangling link gives false.
    return Files.isSymbolicLink(p) && Files.exists(p);
  }

  /** The mount points of this machine. */
  public static String[] ssGetVolList()
  {
    return OiipuFileSystemInformation.getVolumes();
  }

  /**
   * Makes the directory and its missing parents, giving each new one the owner and group asked
   * for. 0 on success, -1 when it could not be made.
   */
  public static int ssMkDir(String sDir, boolean bSetOwner, String sOwner, boolean bSetGroup, String sGroup)
    throws OiilNativeException
  {
    File dir = new File(sDir).getAbsoluteFile();
    java.util.List<File> made = new java.util.ArrayList<File>();
    // Collects the missing directories from the top down. For /a/b/c with only /a present, the
    // order is /a/b, then /a/b/c.
    for (File f = dir; f != null && !f.exists(); f = f.getParentFile())
      made.add(0, f);
    // A directory made meanwhile by another process counts as made.
    for (File f : made)
      if (!f.mkdir() && !f.isDirectory())
        return -1;
    // Only directories made here get the owner and group, and parents that already existed are
    // left alone. A chown failure throws after the directories exist. If nothing was missing, this
    // returns 0 without any chown.
    if (bSetOwner || bSetGroup)
      for (File f : made)
        chown(f.getPath(), bSetOwner ? sOwner : null, bSetGroup ? sGroup : null);
    return 0;
  }
}
