// Stand-in for the windowing toolkit's look and feel keys, written from this program's calls.
package oracle.ewt;

public class LookAndFeel
{
  /** Key of the dark shade of the look. */
  public static final String DARK_LOOK = "controlShadow";
  public static final String LIGHT_LOOK = "controlHighlight";

  private LookAndFeel()
  {
  }
}
