/*
 * JSP tag that builds an EmChartSqlDataSourceBean and accepts a connection, prepared statement and
 * result set, all as bindings only. At the end tag, each bound value is evaluated against a
 * rendering context and passed to the matching bean setter. The order is connection, statement,
 * then result set, all before the base tag completes.
 */
package oracle.sysman.emSDK.jsp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;
import oracle.sysman.emSDK.chart.EmChartConstants;
import oracle.sysman.emSDK.chart.EmChartPreparedStatement;
import oracle.sysman.emSDK.chart.EmChartSqlDataSourceBean;

public class EmChartSqlDataSourceTag extends BaseUINodeTag
{
  
  protected EmChartSqlDataSourceBean bean;
  
  protected MutableUINode createUINode() {
    try   
    {  
      bean = new EmChartSqlDataSourceBean();    
    }
    catch (Exception e) {e.printStackTrace(); return null;}
    return bean;
  }
  
  public void setSqlConnectionBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.SQLCONNECTION_ATTR, parseBoundValue(binding));
  }
  public void setSqlPreparedStatementBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.SQLPREPAREDSTATEMENT_ATTR, parseBoundValue(binding));
  }
  public void setSqlResultSetBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.SQLRESULTSET_ATTR, parseBoundValue(binding));
  }
  
  public int doEndTag() throws JspException
  {
    RenderingContext rc = EmChartTag.__getRenderingContext(getPageContext(), true);
    
    // The context-free lookup tells whether a binding was given; a value that is not a Connection
    // throws ClassCastException.
    if (bean.getAttributeValue(EmChartConstants.SQLCONNECTION_ATTR) != null)
    {
      Connection con = (Connection)bean.getAttributeValue(rc, EmChartConstants.SQLCONNECTION_ATTR);
      if (con != null)
        bean.setSqlConnection(con);
    }
    
    // The statement and result set are applied whenever they have their own bindings.
    if (bean.getAttributeValue(EmChartConstants.SQLPREPAREDSTATEMENT_ATTR) != null)
    {
      Object pstmt = bean.getAttributeValue(rc, EmChartConstants.SQLPREPAREDSTATEMENT_ATTR);
      // Unlike the connection and result set, a value of any other type is skipped silently
      // instead of failing a cast, and both accepted statement types are passed on as Object.
      if ((pstmt != null) && ((pstmt instanceof PreparedStatement) || (pstmt instanceof EmChartPreparedStatement)))
        bean.setSqlPreparedStatement(pstmt);
    }
    
    if (bean.getAttributeValue(EmChartConstants.SQLRESULTSET_ATTR) != null)
    {
      ResultSet rs = (ResultSet)bean.getAttributeValue(rc, EmChartConstants.SQLRESULTSET_ATTR);
      if (rs != null)
        bean.setSqlResultSet(rs);
    }
    
    return (super.doEndTag());
  }
}
