/*
 * Tests reader and writer locking of a target area through lock files in its locks directory. A
 * stub resolver answers every wait question with a fixed choice and every stale-session question
 * with a fixed flag. Each locker retries once unless told otherwise. A failed attempt throws
 * OiitTargetLockNotAvailableException with a standard reason. Readers share the area under
 * numbered files. A live reader or writer keeps the other kind out. A writer file whose time is
 * not updated counts as stale and may be taken over only when the resolver allows it; a file whose
 * time is updated again is not taken for stale.
 */
package oracle.sysman.oii.oiit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OiitTargetLockerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Answers as told: wait (1) or give up (2), and whether stale locks may go. */
	private static class Resolver implements OiitConflictResolver
	{
		/**
		 * Returned by all three wait questions alike; 2 makes every test give up instead of
		 * waiting.
		 */
		private final int m_nWait;
		private final boolean m_bIgnore;

		Resolver(int nWait, boolean bIgnore)
		{
			m_nWait = nWait;
			m_bIgnore = bIgnore;
		}

		public int checkWaitForWriterForWL() { return m_nWait; }
		public int checkWaitForWriterForRL() { return m_nWait; }
		public int checkWaitForReadersForWL() { return m_nWait; }
		public boolean checkIgnoreCancelledWriteSession() { return m_bIgnore; }
		public boolean checkIgnoreCancelledReadSession() { return m_bIgnore; }
	}

	private File locks()
	{
		return new File(tmp.getRoot(), "locks");
	}

	/**
	 * One retry keeps each failed attempt short, so a conflict fails fast.
	 */
	private OiitTargetLocker locker(int nWait, boolean bIgnore) throws Exception
	{
		OiitTargetLocker tl = new OiitTargetLocker(tmp.getRoot().getPath(), new Resolver(nWait, bIgnore));
		tl.setMaxRetries(1);
		return tl;
	}

	private static int reason(OiitTargetLockNotAvailableException e)
	{
		// getReason is only meaningful for a standard reason, so that is asserted first.
		assertTrue(e.containsStandardReason());
		return e.getReason();
	}

	@Test
	public void readersShareTheAreaAndReleaseTheirFiles() throws Exception
	{
		// Reader files are numbered in acquisition order, reader0 then reader1, and each release
		// removes its own file.
		OiitLockHeartbeat r1 = locker(2, false).getReaderLock();
		OiitLockHeartbeat r2 = locker(2, false).getReaderLock();
		assertTrue(new File(locks(), "reader0.lock").exists());
		assertTrue(new File(locks(), "reader1.lock").exists());
		r1.releaseLock();
		r2.releaseLock();
		assertFalse(new File(locks(), "reader0.lock").exists());
		assertFalse(new File(locks(), "reader1.lock").exists());
	}

	@Test
	public void writerGivesUpWhileAReaderIsAlive() throws Exception
	{
		OiitLockHeartbeat reader = locker(2, false).getReaderLock();
		try
		{
			locker(2, false).getWriterLock();
			fail("a live reader must keep the writer out");
		}
		catch (OiitTargetLockNotAvailableException e)
		{
			assertEquals(OiitTargetLockNotAvailableException.REASON_ACTIVE_READERS, reason(e));
			// A writer turned away by readers must not leave writer.lock behind, or later readers
			// would see a writer.
			assertFalse("the failed writer leaves no lock", new File(locks(), "writer.lock").exists());
		}
		finally
		{
			reader.releaseLock();
		}
	}

	@Test
	public void readerGivesUpWhileAWriterIsAlive() throws Exception
	{
		OiitLockHeartbeat writer = locker(2, false).getWriterLock();
		try
		{
			locker(2, false).getReaderLock();
			fail("a live writer must keep the reader out");
		}
		catch (OiitTargetLockNotAvailableException e)
		{
			assertEquals(OiitTargetLockNotAvailableException.REASON_AREA_BUSY, reason(e));
		}
		finally
		{
			writer.releaseLock();
		}
	}

	@Test
	public void staleWriterLockIsRemovedOnlyWhenTheResolverAllows() throws Exception
	{
		assertTrue(locks().mkdirs());
		// A writer.lock created by hand never has its time updated, which is how a cancelled
		// writer session looks.
		File stale = new File(locks(), "writer.lock");
		assertTrue(stale.createNewFile());
		try
		{
			// bIgnore is false, so the stale writer is reported as cancelled rather than removed.
			locker(2, false).getReaderLock();
			fail("a stale writer that may not be ignored blocks the area");
		}
		catch (OiitTargetLockNotAvailableException e)
		{
			assertEquals(OiitTargetLockNotAvailableException.REASON_CANCELLED_WRITER, reason(e));
		}
		// With bIgnore true the writer takes over. Its own lock uses the same writer.lock path, so
		// the file exists until release deletes it.
		OiitLockHeartbeat writer = locker(2, true).getWriterLock();
		assertNotNull(writer);
		assertTrue(stale.exists());
		writer.releaseLock();
		assertFalse(stale.exists());
	}

	@Test
	public void aWriterWhoseBeatIsLateIsNotTakenForStale() throws Exception
	{
		assertTrue(locks().mkdirs());
		final File late = new File(locks(), "writer.lock");
		assertTrue(late.createNewFile());
		// Dating the file a minute back makes it look stale when the first check runs.
		assertTrue(late.setLastModified(System.currentTimeMillis() - 60000L));
		// The writer's heartbeat comes back after a second.
		Thread beat = new Thread()
		{
			public void run()
			{
				try
				{
					// After one second the file's time is refreshed every 250 ms, as a live
					// writer's heartbeat would do.
					Thread.sleep(1000);
					while (true)
					{
						late.setLastModified(System.currentTimeMillis());
						Thread.sleep(250);
					}
				}
				catch (InterruptedException e)
				{
				}
			}
		};
		beat.start();
		OiitTargetLocker tl = locker(2, true);
		// Three retries give the locker time to see the refreshed time instead of acting on the
		// first stale reading.
		tl.setMaxRetries(3);
		try
		{
			tl.getReaderLock();
			fail("a writer that beats again must keep the reader out");
		}
		catch (OiitTargetLockNotAvailableException e)
		{
			assertEquals(OiitTargetLockNotAvailableException.REASON_AREA_BUSY, reason(e));
			// The file survives even though bIgnore is true, because a writer whose time is
			// updated again is not treated as cancelled.
			assertTrue(late.exists());
		}
		finally
		{
			// interrupt wakes the thread from sleep and ends its loop. join waits for it, so it no
			// longer touches the file once the test ends.
			beat.interrupt();
			beat.join();
		}
	}
}
