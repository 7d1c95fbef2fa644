package oracle.sysman.eml.chronos.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.HashMap;

import oracle.sql.STRUCT;
import oracle.sysman.eml.chronos.admin.TargetContext;
import oracle.sysman.eml.chronos.data.TransactionData;

import org.junit.Test;

/**
 * Transactions as the repository hands them (STRUCTs of the transaction and step types) become
 * the console's transaction objects, and go back in the same attribute order.
 */
public class TxnDBEMDObjMapHelperTest
{
  private static STRUCT struct(Object[] attributes)
  {
    return new STRUCT(null, null, attributes);
  }

  private static final Object[] TXN = {"T1", new BigDecimal(1), "order", "place an order", "Y",
    new BigDecimal(3), new BigDecimal(5), "Error", "UTC"};

  private static Object[] step(String txn, String url)
  {
    return new Object[] {txn, new BigDecimal(0), url, "G", null, null, null, "N", null, null, null, null};
  }

  @Test
  public void aTransactionAndItsStepsAreRead() throws Exception
  {
    HashMap txns = TxnDBEMDObjMapHelper.getTransactionDataList(new Object[] {struct(TXN)},
      new Object[] {struct(step("T1", "http://localhost/shop/")), struct(step("T1", "http://localhost/shop/cart"))},
      new TargetContext("shop", "website"));
    TransactionData txn = (TransactionData)txns.get("T1");
    assertEquals("order", txn.getName());
    assertTrue(txn.getIsRepresentative());
    assertEquals("5", txn.getDefaultInterval());
    assertEquals(2, txn.getSteps().size());
    TransactionData.Step second = (TransactionData.Step)txn.getSteps().get(1);
    assertEquals("http://localhost/shop/cart", second.getURL());
    assertEquals('G', second.getMethod());
    // Back to the repository's order; the version starts again at 0.
    assertArrayEquals(new Object[] {"T1", "1", "order", "place an order", "Y", "0", "5", "Error", "UTC"},
                      TxnDBEMDObjMapHelper.getTxnDefnDBObj(txn));
  }

  @Test
  public void aStepOfAnotherTransactionIsRefused() throws Exception
  {
    try
    {
      TxnDBEMDObjMapHelper.getTransactionDataList(new Object[] {struct(TXN)},
        new Object[] {struct(step("T2", "http://localhost/"))}, new TargetContext("shop", "website"));
      fail();
    }
    catch (TxnDBObjectParserException e)
    {
      assertEquals(220, e.getErrCode());
    }
  }

  @Test(expected = TxnDBObjectParserException.class)
  public void aBeaconWithoutItsUploadURLIsRefused() throws Exception
  {
    TxnDBEMDObjMapHelper.getBeacon(struct(new Object[] {"B1", "bcn1", "oracle_beacon", null}), null);
  }
}
