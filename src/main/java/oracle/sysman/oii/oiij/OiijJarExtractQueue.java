package oracle.sysman.oii.oiij;

import java.io.IOException;
import java.util.LinkedList;

import oracle.sysman.oii.oiio.oiiof.OiiofFileLoader;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoaderFactory;

/**
 * Fixed pool of worker threads taking OiijFastJarExtracter requests from one shared FIFO list,
 * whose monitor guards both the list and the waits.
 */
public class OiijJarExtractQueue
{
  private final int m_nThreads;

  private final OiijJarExtractWorker[] m_threads;

  private final LinkedList m_requests;

  private String m_sSourceRoot;

  private boolean m_bForceShutdown;

  private Exception m_failure;

  public OiijJarExtractQueue(int nThreads, String sSourceRoot) throws IOException
  {
    m_nThreads = nThreads;
    m_requests = new LinkedList();
    m_sSourceRoot = sSourceRoot;
    m_threads = new OiijJarExtractWorker[nThreads];
    for (int i = 0; i < nThreads; i++)
    {
      m_threads[i] = new OiijJarExtractWorker();
      m_threads[i].start();
    }
    // Without this wait, isAlive could still be false for a worker that was started.
    confirmThreadsStart(); // make sure the worker threads are up and running
  }

  /*
   * Make sure the threads have all started up. This is done by spinning until
   * each worker thread is alive.
   */
  private void confirmThreadsStart()
  {
    for (int i = 0; i < m_nThreads; i++)
    {
      OiijJarExtractWorker ojw = m_threads[i];
      // Busy loop with no sleep; it ends once start has taken effect.
      while (!ojw.isAlive()) /* SPIN */
      {
      }
    }
  }

  public void addRequest(OiijFastJarExtracter ofje)
  {
    synchronized (m_requests)
    {
      m_requests.addLast(ofje);
      // notify wakes only one worker, so one request added gives one wakeup.
      m_requests.notify(); // wake one waiting worker
    }
  }

  /**
   * Wait until there are no more requests left and every thread is waiting, and
   * then optionally interrupt all threads to kill them.
   * 
   * @param bInterrupt whether to interrupt the threads once they are idle
   */
  public void waitForCompletion(boolean bInterrupt)
  {
    OiijJarExtractWorker ojw;
    for (int i = 0; i < m_nThreads; i++)
    {
      ojw = m_threads[i];
      // Checks each worker in turn, polling every 2 seconds. The list is read outside its lock,
      // and a thread that has left run reports DONE_WORK, never WAITING, so that status also
      // ends this loop.
      while ((ojw.getStatus() != DONE_WORK)
          && ((false == m_requests.isEmpty()) || (ojw.getStatus() != WAITING)))
      {
        try
        {
          Thread.sleep(2000); // wait and check again
        }
        catch (Exception ignored)
        { // ignore
        }
      }
      // if all work has completed and the thread has completed its given unit of
      // work (status = WAITING),
      // then interrupt the thread if requested
      if (bInterrupt)
      {
        m_threads[i].interrupt();
      }
    }
  }

  /**
   * @return true if all threads are waiting or have left run, false otherwise
   */
  boolean areThreadsWaiting()
  {
    boolean bRet = false;
    OiijJarExtractWorker ojw;
    for (int i = 0; i < m_nThreads; i++)
    {
      ojw = m_threads[i];
      // With no threads, or the first mismatch, the result is false.
      if ((ojw.getStatus() == DONE_WORK) || ((m_requests.isEmpty()) && (ojw.getStatus() == WAITING)))
        bRet = true;
      else
      {
        bRet = false;
        break;
      }
    }
    return (bRet);
  }

  /**
   * @return the last error an extract threw, or null
   */
  Exception getFailure()
  {
    return (m_failure);
  }

  /**
   * Shutdown all the threads
   */
  void shutdownThreads(boolean bForce)
  {
    // This flag is read by workers without a lock; the interrupts break their waits.
    m_bForceShutdown = bForce;
    for (int i = 0; i < m_nThreads; i++)
    {
      m_threads[i].interrupt();
    }
  }

  public void setSourceStage(String sSourceRoot) throws IOException
  {
    m_sSourceRoot = sSourceRoot;
    OiijJarExtractWorker ojw;
    for (int i = 0; i < m_nThreads; i++)
    {
      ojw = m_threads[i];
      ojw.setSourceStage(m_sSourceRoot);
    }

  }

  /**
   * Worker states: WAITING only while blocked in wait, EXECUTE during an extract, DONE_WORK after
   * run returns.
   */
  private static int UNINITIALIZED = 0;

  private static int WAITING = 1;

  private static int DONE_WAITING = 2;

  private static int EXECUTE = 3;

  private static int DONE_EXECUTE = 4;

  private static int DONE_WORK = 5;

  private class OiijJarExtractWorker extends Thread
  {
    int m_nStatus;

    /**
     * One 512-byte buffer per worker, shared by the request and file loader it runs; it is not
     * safe across threads.
     */
    private int BUFF_SIZE = 512;

    private byte[] _buffer;

    OiiofFileLoader _oFileLoader;

    public OiijJarExtractWorker() throws IOException
    {
      m_nStatus = UNINITIALIZED;
      _buffer = new byte[BUFF_SIZE];
      // Reads the outer field, so the queue constructor must assign m_sSourceRoot before creating
      // workers.
      this.setSourceStage(m_sSourceRoot);
    }

    /**
     * Creates the file loader for the given source stage, using the installer's
     * scratch path.
     * 
     * @param sSourceRoot
     * @throws IOException
     */
    void setSourceStage(String sSourceRoot) throws IOException
    {
      _oFileLoader = OiiofFileLoaderFactory.createFileLoader(sSourceRoot,
          System.getProperties().getProperty("oracle.installer.scratchPath"));
    }

    int getStatus()
    {
      return (m_nStatus);
    }

    @Override
    public void run()
    {
      OiijFastJarExtracter ofje = null;
      boolean bInterrupted = false;
      while (!m_bForceShutdown)
      {
        synchronized (m_requests)
        {
          while (m_requests.isEmpty())
          {
            try
            {
              m_nStatus = WAITING;
              m_requests.wait();
              m_nStatus = DONE_WAITING;
            }
            catch (InterruptedException ignored)
            {
              // An interrupt while waiting ends the worker for good, even without force shutdown.
              bInterrupted = true;
              break;
            }
          }
          if (bInterrupted)
          {
            break;
          }
          ofje = (OiijFastJarExtracter)m_requests.removeFirst();
        }
        try
        {
          m_nStatus = EXECUTE;
          ofje.setBufferInfo(_buffer, BUFF_SIZE);
          _oFileLoader.setBufferInfo(_buffer, BUFF_SIZE);
          ofje.setFileLoader(_oFileLoader);
          ofje.extract();
          m_nStatus = DONE_EXECUTE;
        }
        catch (Exception e)
        {
          if (m_bForceShutdown)
          {
            break;
          }
          e.printStackTrace();
          m_failure = e;
          // Any failed extract also ends this worker, so its remaining share of requests falls to
          // the others.
          break;
        }
      }
      m_nStatus = DONE_WORK;
    }

  }
}
