/*
 * Holds one notification decoded from a 10-attribute database object. init copies the attributes
 * into typed fields, turns null text attributes into empty strings, and also stores the queue name
 * and id that the caller passes in. getAttributes rebuilds the same 10 values in the same index
 * order as boxed objects, and the getters read single fields. Until init has run, every field
 * keeps its Java default.
 */
package oracle.sysman.emdrep.notification;

import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;

public class Notification
{

  /* notification types */
  public static final int NORMAL_NOTIFICATION     = 1;
  public static final int RETRY_NOTIFICATION      = 2;
  public static final int ESCALATION_NOTIFICATION = 3;
  public static final int REPEAT_NOTIFICATION     = 4;
  public static final int STOP_DEQUEUEING         = 5;
  public static final int START_DEQUEUEING        = 6;

  /* Source types */
  public static final int METRIC_SEVERITY  = 1;
  public static final int JOB_STATE_CHANGE = 2;
  public static final int POLICY_VIOLATION = 3;

  /* Device types */
  public static final int EMAIL   = 1;
  /**
   * LONG_EMAIL has the same value as EMAIL, so a device type of 1 matches both constants.
   */
  public static final int LONG_EMAIL   = 1;
  public static final int SHORT_EMAIL   = 5;
  public static final int OSCOMMAND = 2;
  public static final int SNMP      = 3;
  public static final int PLSQL     = 4;

  /* notification data members */
  private int  m_notification_type;   // notification type
  private boolean    m_is_ping;             // is value a ping value
  private int  m_source_type;         // source type
  private RAW  m_source_guid;         // guid of source object
  private String m_device_name;       // device name
  private String m_device_owner;      // device owner
  private int  m_device_type;         // device type
  private String m_rule_name;         // notification rule name
  private String m_rule_owner;        // notification rule owner
  private String m_hash_qname;
  private String m_actual_qname;
  private RAW   m_qid;
  public void init(STRUCT job, String qname, RAW qid) throws IllegalArgumentException,
                                                      SQLException
  {
    // A null struct is rejected before any attribute is read.
    if(job == null) throw new IllegalArgumentException("Null argument");

    // The attribute indexes 0 to 9 read below are the same slots that getAttributes fills.
    Datum []cols         = job.getOracleAttributes();
    // The notification object is expected to have exactly 10 columns
    if(cols.length != 10)
         throw new IllegalArgumentException("Invalid column count: " +cols.length);

    m_notification_type = ((NUMBER)cols[0]).intValue();
    // The ping flag is true only for exactly 1; a value of 0 or 2 gives false.
    m_is_ping           = ((NUMBER)cols[1]).intValue() == 1;
    m_source_type       = ((NUMBER)cols[2]).intValue();

    // Null text attributes (indexes 4, 5, 7, 8 and 9) become empty strings, so their getters
    // return "" instead of null.
    if (cols[4] != null)
      m_device_name = cols[4].stringValue();
    else
      m_device_name = "";

    if (cols[5] != null)
      m_device_owner = cols[5].stringValue();
    else
      m_device_owner = "";

    m_device_type = ((NUMBER)cols[6]).intValue();

    if ( cols[7] != null )
      m_rule_name = cols[7].stringValue();
    else
      m_rule_name  = "";

    if ( cols[8] != null )
      m_rule_owner = cols[8].stringValue();
    else
      m_rule_owner = "";

    if ( cols[9] != null ) {
        m_hash_qname = cols[9].stringValue();
    } else
        m_hash_qname = "";
    

    // The queue name and id come from the caller, not from the struct, and getAttributes does not
    // return them.
    m_actual_qname = qname;
    m_qid          = qid;
    // The source GUID is stored as given and is not defaulted, so it can stay null.
    m_source_guid  = (RAW)cols[3];
  }

  // Return an array of objects that has the values of the class variables.

  public Object[] getAttributes()
  {
    // The slot order matches the cols indexes in init, with numbers boxed as Integer.
    Object []data = new Object[10];

    data[0] = new Integer(m_notification_type);
    // Ping comes back as 1 or 0, so a struct value of 2 read by init is returned here as 0.
    data[1] = m_is_ping ? new Integer(1) : new Integer(0);
    data[2] = new Integer(m_source_type);
    data[3] = m_source_guid;
    data[4] = m_device_name;
    data[5] = m_device_owner;
    data[6] = new Integer(m_device_type);
    data[7] = m_rule_name;
    data[8] = m_rule_owner;
    data[9] = m_hash_qname;

    return data;
  }

  public int getNotificationType() { return m_notification_type; }
  public boolean isPing()   { return m_is_ping;   }
  public int getSourceType() { return m_source_type; }
  public RAW getSourceGUID() { return m_source_guid; }
  public int getDeviceType() { return m_device_type; }
  public String getDeviceName() {
                  return m_device_name; }
  public String getDeviceOwner() { return m_device_owner; }
  public String getRuleOwner() { return m_rule_owner; }
  public String getRuleName()  { return m_rule_name;  }
  /**
   * This returns the qname argument given to init, while getHashQueueName returns struct attribute
   * 9.
   */
  public String getQueueName() { return m_actual_qname;}
  public String getHashQueueName() { return m_hash_qname;}
  public RAW   getQueueID() { return m_qid; }


}
