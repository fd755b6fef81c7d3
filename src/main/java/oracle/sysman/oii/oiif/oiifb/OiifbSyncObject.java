package oracle.sysman.oii.oiif.oiifb;

/**
 * Lets one thread wait for another: sync() blocks until signal() has been called, and uses up
 * that signal. A signal given before sync() is kept, so sync() then returns at once.
 */
public class OiifbSyncObject
{
  private boolean m_bSignalled = false;

  public synchronized void sync()
  {
    while (!m_bSignalled)
    {
      try
      {
        // The loop makes a wakeup with no signal wait again.
        wait();
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        // On interrupt the flag is restored and the call returns without using up a signal.
        return;
      }
    }
    // Using up the signal makes the next sync() wait for a new one. Two signals before one sync()
    // count as one.
    m_bSignalled = false;
  }

  public synchronized void signal()
  {
    m_bSignalled = true;
    notifyAll();
  }

  /**
   * True when signal() has been called and no sync() has used it up yet.
   */
  public synchronized boolean signalHappenedBeforeSync()
  {
    return m_bSignalled;
  }

  public synchronized void reset()
  {
    m_bSignalled = false;
  }
}
