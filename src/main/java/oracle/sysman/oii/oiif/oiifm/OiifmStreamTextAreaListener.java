/*
 * Mirrors text written to a buffered output stream into a details text area while the stream is
 * being filled. The constructor copies what the stream already holds and records that length. It
 * then starts a background updater thread and registers itself with the stream, whose newChar
 * calls keep m_curLen current. Every 100 ms the updater compares that length with m_lastLen, pulls
 * only the new characters, normalises line endings and appends them on the Swing event thread.
 * stopListening ends the loop, after which the updater calls resetStreamListener on the stream.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.lang.reflect.InvocationTargetException;

import oracle.sysman.oii.oiif.oiifp.OiifpConfigTablePanel;
import oracle.sysman.oii.oiix.OiixBufferOutputStream;
import oracle.sysman.oii.oiix.OiixStreamListener;

public class OiifmStreamTextAreaListener implements OiixStreamListener
{
   /**
    * Count of stream characters already taken; after the constructor only the updater thread
    * advances it.
    */
   private int m_lastLen;
   /**
    * Latest stream length reported through newChar and read by the updater via getLength, both
    * synchronized on this listener.
    */
   private int m_curLen;
   private OiixBufferOutputStream m_bos;
   private OiifpConfigTablePanel.DetailsTextArea m_textArea = null;
   private OiifmTextUpdater m_txtUpdater;

   private static final int WIDTH = 550;
   private static final int HEIGHT = 500;

   private class OiifmTextUpdater implements Runnable
   {
      private boolean m_done = false;

      OiifmTextUpdater()
      {
      }

      public synchronized void setDone(boolean done)
      {
         m_done = done;
      }

      private synchronized boolean getDone()
      {
         return m_done;
      }

      /**
       * Turns CR LF and a lone CR into LF and drops NUL characters, so "a\r\nb\rc\0" becomes
       * "a\nb\nc". If anything fails partway, the characters converted so far are returned.
       */
      private String formatNewlines(String s)
      {
         StringBuffer sBuff = new StringBuffer(s.length());
         try
         {
            for (int i=0; i<s.length();  i++)
            {
               char c = s.charAt(i);
               switch(c)
               {
                  case '\r':
                     if (i+1 < s.length() && s.charAt(i+1) == '\n')
                     {
                        /* just skip the \r, it will get added when \n
                         * is encountered
                         */
                        continue;
                     }
                     else
                     {
                        //append new line
                        sBuff.append('\n');
                     }
                     break;
                  case '\0':
                     break;
                  default:
                     sBuff.append(c);
               }
            }
         }
         catch (Exception ex)
         {
            //whatever was built so far is returned
         }
         return sBuff.toString();
      }

      public void run()
      {
         try
         {
            // Holds the text area's lock for the whole polling loop, so other code taking that
            // lock waits until this listener stops; with no text area the updater locks on a
            // private object of its own.
            Object lock = (m_textArea != null) ? m_textArea.getLock() : new Object();
            synchronized (lock)
            {
               // A do-while, so after setDone(true) the loop still sleeps and polls once more,
               // picking up characters written just before the stop.
               do
               {
                  Thread.currentThread().sleep(100);

                  int curLen = getLength();
                  if (curLen > m_lastLen)
                  {
                     // Asks for positions m_lastLen through curLen - 1; with m_lastLen 10 and
                     // curLen 15 that is the five new characters 10 to 14.
                     char[] copyArr = m_bos.getChars(m_lastLen, (curLen - 1));
                     final String copyStr = formatNewlines(new String(copyArr));

                     if (m_textArea != null)
                     {
                        try
                        {
                           // invokeAndWait keeps the Swing call on the event thread and blocks
                           // until the append is done, so chunks reach the text area in stream
                           // order.
                           javax.swing.SwingUtilities.invokeAndWait(new Runnable()
                                       {
                                          public void run()
                                          {
                                             m_textArea.append(copyStr);
                                          }
                                       });
                        }
                        catch (InvocationTargetException ite)
                        {
                           ite.printStackTrace();
                        }
                        catch (InterruptedException ie)
                        {
                           ie.printStackTrace();
                        }
                     }
                     // Advanced even when there is no text area or the append threw, so a chunk is
                     // never offered twice.
                     m_lastLen = curLen;
                  }
               } while (!getDone());
            }
            m_bos.resetStreamListener();
         }
         catch (InterruptedException ie)
         {
            ie.printStackTrace();
         }
      }
   }

   public OiifmStreamTextAreaListener(OiixBufferOutputStream bos,
                      OiifpConfigTablePanel.DetailsTextArea textArea)
   {
      m_bos = bos;
      m_textArea = textArea;
      /* The buffered output stream may already have some data stored
       * in it. So we will add the data to the text area first.
       * And initialize m_lastLen and m_curLen accordingly.
       */
      String streamContents = m_bos.getContents();
      // The existing contents are shown once here; starting m_lastLen at their length keeps the
      // updater from appending them again.
      if (m_textArea != null)
      {
         m_textArea.append(streamContents);
      }
      m_lastLen = m_curLen = streamContents.length();
      m_txtUpdater = new OiifmTextUpdater();
      new Thread(m_txtUpdater).start();
      // From here on the stream reports each new length through newChar.
      m_bos.setStreamListener(this);
   }

   public void stopListening()
   {
      m_txtUpdater.setDone(true);
   }

   /**
    * Keeps only the length; the updater reads the characters themselves from the stream.
    */
   public synchronized void newChar(int newLen, char newChar)
   {
      m_curLen = newLen;
   }

   public synchronized int getLength()
   {
      return m_curLen;
   }
}
