// Stand-in for the windowing toolkit's text wrapper, written from this program's calls; the same
// wrapper as the newer toolkit's, so either kind of label takes it.
package oracle.ewt.textWrapper;

public class TextWrapper extends oracle.bali.ewt.text.TextWrapper
{
  protected TextWrapper(boolean betweenWords)
  {
    super(betweenWords);
  }
}
