// Stand-in for the windowing toolkit's word wrapper, written from this program's calls; breaks
// lines between words.
package oracle.ewt.textWrapper;

public class WordWrapper extends TextWrapper
{
  private static final WordWrapper s_instance = new WordWrapper();

  protected WordWrapper()
  {
    super(true);
  }

  public static TextWrapper getTextWrapper()
  {
    return s_instance;
  }
}
