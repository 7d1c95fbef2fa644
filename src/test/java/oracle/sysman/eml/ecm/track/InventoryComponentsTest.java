package oracle.sysman.eml.ecm.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The inventory of a host as the repository fills it: homes by index, their components,
 * one-off patches and the files they patch.
 */
public class InventoryComponentsTest
{
  private static InventoryComponents inventory()
  {
    InventoryComponents inv = new InventoryComponents();
    inv.addContainers(new ArrayList(Arrays.asList(new Object[] {
      new ArrayList(Arrays.asList(new Object[] { "db", "O", "/u01/db", new Integer(46), "Y" })),
      new ArrayList(Arrays.asList(new Object[] { "agent", "O", "/u01/agent", null, "N" })) })));
    return inv;
  }

  @Test
  public void homesAreIndexedInOrderAndComponentsBelongToTheirHome()
  {
    InventoryComponents inv = inventory();
    Home agent = inv.getHome(1);
    assertEquals("/u01/agent", agent.getLocation());
    assertTrue(inv.getHome(0).getIsClonable());
    InventoryComponent c = (InventoryComponent)inv.addComponent(agent, "oracle.sysman.emd", "10.1.0.2", "Agent", null,
      null, "/u01/agent", "10.1.0.2", null, true, Timestamp.valueOf("2004-01-01 00:00:00"));
    assertEquals(agent, c.getHome());
    assertEquals("2004-01-01 00:00:00", c.getTimestamp());
    assertEquals(Arrays.asList(new Object[] { c }), agent.getTopLevelComponents());
    // a component of a home the inventory doesn't have is not made
    assertNull(inv.getOrCreateComponent(7, "oracle.server", "9.2.0.1"));
  }

  @Test(expected = IllegalArgumentException.class)
  public void aSecondHomeAtOneLocationIsRefused()
  {
    inventory().addContainers(new ArrayList(Arrays.asList(new Object[] {
      new ArrayList(Arrays.asList(new Object[] { "db2", "O", "/u01/db", null, "N" })) })));
  }

  @Test
  public void aFileIsAtTheVersionOfThePatchInstalledLast()
  {
    Home db = inventory().getHome(0);
    db.addPatch("222", Timestamp.valueOf("2004-04-01 10:00:00"), "second", false);
    db.addPatch("111", Timestamp.valueOf("2004-03-01 10:00:00"), "first", true);
    PatchedFile file = (PatchedFile)db.addFile("lib/libx.so", null);
    db.getPatch("222").addFile(file, "2", "bb");
    db.getPatch("111").addFile(file, "1", "aa");
    assertEquals("222", file.getLatest().getOneOff().getId());
    assertEquals("2", file.getVersion());
  }

  @Test
  public void aComponentOnlyReferencedIsReported()
  {
    InventoryComponents inv = inventory();
    InventoryComponent server = (InventoryComponent)inv.addComponent(inv.getHome(0), "oracle.server", "9.2.0.1", null, null,
      null, "/u01/db", "2.2", null, true, Timestamp.valueOf("2004-01-01 00:00:00"));
    inv.addDependee(server, 0, "oracle.rsf", "9.2.0.1");
    assertEquals("Components referenced but not described in the inventory: oracle.rsf 9.2.0.1", inv.validate());
  }
}
