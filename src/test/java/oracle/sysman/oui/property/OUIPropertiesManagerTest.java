package oracle.sysman.oui.property;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class OUIPropertiesManagerTest
{
    /** Before any home is set, the accessors of the current home find nothing and throw nothing. */
    @Test
    public void accessorsWithoutHome()
    {
        OUIPropertiesManager manager = OUIPropertiesManager.getInstance();
        manager.deleteVariable("JAVA_HOME", "");
        manager.addVariable("JAVA_HOME", "/usr/java");
        assertNull(manager.getVariable("JAVA_HOME"));
    }
}
