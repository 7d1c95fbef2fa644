package oracle.sysman.emSDK.page.msg;

/**
 * A message identified by an id that carries an arbitrary body.
 */
public class InterPageMessage
{
  
  private String       id;
  private Object       body;
  /**
   * Package-private so other classes in this package can read and update it directly.
   */
  long                  lastAccessedTime;
  
  void setID(String id)
  {
    this.id = id;
  }
  
  String getID()
  {
    return id;
  }
  
  /**
   * The body of the message
   * @return - the body
   */
  public Object  getBody()
  {
    return body;
  }
  
  /**
   * Set the message body
   * @param body
   */
  public void setBody(Object body)
  {
    this.body = body;
  }
}
