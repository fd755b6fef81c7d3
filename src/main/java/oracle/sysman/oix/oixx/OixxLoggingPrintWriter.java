/*
 * Mirrors every character written to a given PrintWriter into a log file that is opened for
 * appending and starts with a title line. The overridden write, println, flush and close methods
 * forward to both writers, so the wrapped writer and the log receive the same text.
 */
package oracle.sysman.oix.oixx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class OixxLoggingPrintWriter extends PrintWriter
{
  PrintWriter       m_lpw;
  FileOutputStream  m_fos;
  PrintWriter       m_pw;

  public OixxLoggingPrintWriter(String fileName, String title, PrintWriter pw)
      throws java.io.IOException
  {
    // The superclass is bound to an in-memory buffer, because all output is routed to m_pw and
    // m_lpw by the overrides below.
    super (new ByteArrayOutputStream());
    File f = new File(fileName);
    // A file name with no parent directory is resolved against the current directory.
    File parDir = f.getAbsoluteFile().getParentFile();
    // Creating missing parent directories keeps the log file from failing to open.
    parDir.mkdirs();
    m_fos = new FileOutputStream(fileName, true);
    m_lpw = new PrintWriter(m_fos,true);
    m_lpw.println(title);
    m_pw = pw;
  }

  public void flush()
  { 
    m_pw.flush();
    m_lpw.flush();
  }

  public void write(int c)
  {
    m_pw.write(c);
    m_lpw.write(c);
  }

  public void println()
  {
    m_pw.println();
    m_lpw.println();
  }

  public void write(char buf[], int off, int len)
  {
    m_pw.write(buf, off, len);
    m_lpw.write(buf, off, len);
  }

  /**
   * PrintWriter's print and write(String) methods end up here, so printed text reaches both
   * writers.
   */
  public void write(String s, int off, int len)
  {
    m_pw.write(s, off, len);
    m_lpw.write(s, off, len);
  }

  public void close()
  {
    // The log is closed first, then the wrapped writer.
    m_lpw.close();
    m_pw.close();
  }
}
