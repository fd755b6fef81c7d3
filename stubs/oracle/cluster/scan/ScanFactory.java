package oracle.cluster.scan;

public class ScanFactory
{
}
