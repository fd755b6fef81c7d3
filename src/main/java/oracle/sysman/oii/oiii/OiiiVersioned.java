package oracle.sysman.oii.oiii;

/**
 * An inventory entry that carries a version.
 */
public interface OiiiVersioned
{
    public OiiiVersion getVersion();
}
