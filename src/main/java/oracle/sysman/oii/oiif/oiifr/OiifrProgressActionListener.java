package oracle.sysman.oii.oiif.oiifr;

import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * Told how a long operation (install, deinstall, staging) goes: its phases, the bytes (units
 * of work) done, the component being worked on, and when it is paused, resumed or stopped.
 */
public interface OiifrProgressActionListener extends OiixProgressListener
{
  /**
   * Optional: the default does nothing.
   */
  public default void onStartProgress()
  {
  }

  public void onDoneProgress();

  /**
   * Optional: the default does nothing; the other methods must be implemented.
   */
  public default void onAbort()
  {
  }

  public void onSuspend();

  public void onResume();

  public void setStatus(String status);

  /**
   * The units that addBytes and removeBytes count against.
   */
  public void setTotalBytes(long bytes);

  public void addBytes(int bytes);

  public void removeBytes(int bytes);

  /**
   * Adds a share of the whole, in percent, on top of the bytes.
   */
  public void addPercentage(int percent);

  public void onCurrentComponent(String comp);

  public void onStartPhase(int phase);

  public void onDonePhase(int phase);

  public void onStartDeinstall();

  public void onDoneDeinstall();

  /**
   * Tells callers the listener handles the phase and byte calls.
   */
  public boolean isNewProgressUsed();
}
