// Stand-in for the toolkit's national-language string helpers, written from this program's calls.
package oracle.bali.share.nls;

public class StringUtils
{
  private StringUtils()
  {
  }

  /** The label without its mnemonic marker: "&Next" gives "Next", "&&" stands for "&". */
  public static String stripMnemonic(String label)
  {
    if (label == null || label.indexOf('&') < 0)
      return label;
    StringBuilder sb = new StringBuilder(label.length());
    for (int i = 0; i < label.length(); i++)
    {
      char c = label.charAt(i);
      if (c == '&' && i + 1 < label.length())
        c = label.charAt(++i);
      else if (c == '&')
        continue;
      sb.append(c);
    }
    return sb.toString();
  }
}
