/*
 * Wraps an input stream so that each byte returned by the single-byte read is also written to a
 * log file, which starts with a title line. Availability, reset and mark support are passed
 * straight to the wrapped stream.
 */
package oracle.sysman.oix.oixx;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;

public class OixxLoggingInputStream extends InputStream
{
  PrintWriter       m_pw;
  InputStream       m_is;
  FileOutputStream  m_fos;

  public OixxLoggingInputStream(String fileName, String title, InputStream is)
      throws java.io.IOException
  {
    // Opened in append mode, so each new instance adds to an existing log.
    m_fos = new FileOutputStream(fileName, true);
    m_pw = new PrintWriter(m_fos,true);
    m_pw.println(title);
    m_is = is;
  }

  public int available() throws java.io.IOException
  { 
    return m_is.available(); 
  }

  public int read() throws java.io.IOException 
  {
    int chr = m_is.read();
    m_pw.write(chr);
    // Flushing after every byte keeps the log in step with what has been consumed.
    m_pw.flush();
    return chr;
  }

  public synchronized void reset() throws java.io.IOException 
  {
      m_is.reset();
  }

  public boolean markSupported() 
  {
    return m_is.markSupported();
  }

  public void close() throws java.io.IOException 
  {
    m_pw.close();
    m_fos.close();
  }
}
