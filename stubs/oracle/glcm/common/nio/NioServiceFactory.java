// Stand-in for the patching tool's file-system service factory: hands on to the JDK's default file system.
package oracle.glcm.common.nio;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;

public class NioServiceFactory
{
	public static FileSystem getNioService() { return FileSystems.getDefault(); }
}
