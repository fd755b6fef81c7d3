// Stand-in for the newer windowing toolkit's accessible context proxy, written from this program's calls.
package oracle.bali.ewt.access;

public abstract class AccessibleContextProxy extends oracle.ewt.access.AccessibleContextProxy
{
}
