// Stand-in for the newer windowing toolkit's multi-line label, written from this program's calls.
package oracle.bali.ewt.text;

public class MultiLineLabel extends oracle.ewt.multiLineLabel.MultiLineLabel
{
  public MultiLineLabel()
  {
    this(WordWrapper.getTextWrapper(), "");
  }

  public MultiLineLabel(String text)
  {
    this(WordWrapper.getTextWrapper(), text);
  }

  public MultiLineLabel(TextWrapper wrapper, String text)
  {
    super(wrapper, text);
  }
}
