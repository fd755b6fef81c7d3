// Stand-in for the newer windowing toolkit's word wrapper, written from this program's calls.
package oracle.bali.ewt.text;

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
