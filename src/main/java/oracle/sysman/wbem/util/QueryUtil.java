/*
 * Parses one WQL SELECT query against a CIM class, then filters and projects instances with it.
 * The constructor runs parseQuery(), which records the select list and the FROM class name. It
 * also stores the WHERE clause in canonical form as a list of inner lists, checking each inner
 * expression with verifyExpression() and noting the property it names. After that the object is
 * only read: apply() tests an instance against the canonical WHERE, project() cuts it down to the
 * selected properties, and the getters report the selected and referenced property names.
 */
package oracle.sysman.wbem.util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMProperty;
import javax.wbem.query.AttributeExp;
import javax.wbem.query.BinaryRelQueryExp;
import javax.wbem.query.DateTimeExp;
import javax.wbem.query.NonJoinExp;
import javax.wbem.query.NumericValue;
import javax.wbem.query.QualifiedAttributeExp;
import javax.wbem.query.QueryExp;
import javax.wbem.query.SelectExp;
import javax.wbem.query.SelectList;
import javax.wbem.query.StringValueExp;
import javax.wbem.query.ValueExp;
import javax.wbem.query.WQLParser;

public class QueryUtil
{
  private CIMClass queryClass;
  private String query = null;

  private String className;
  private SelectList selectList;
  /**
   * Canonical WHERE from canonizeDOC(): a list of inner lists of BinaryRelQueryExp; it stays null
   * when the query has no WHERE.
   */
  private List canonicalList;

  private String sortProperty;
  private int sortOrder;

  private ArrayList selectProperties;
  private ArrayList whereProperties;
  /**
   * True for SELECT *, for an empty select list, or when '*' appears anywhere in the list.
   */
  private boolean areAllSelected;

  public QueryUtil(CIMClass cc, String query)
    throws CIMException
  {
    this.queryClass = cc;
    this.query = query;

    this.selectList = null;
    this.canonicalList = null;

    this.sortProperty = null;
    this.sortOrder = 0;

    this.selectProperties = null;

    this.areAllSelected = true;

    parseQuery(query);
  }

  public String getClassName()
  {
    return this.className;
  }

  /**
   * Returns null whenever all properties are selected; otherwise returns the names listed after
   * SELECT, in order.
   */
  public String[] getSelectedPropertyNames()
  {
    String[] plist = null;

    if ((!this.areAllSelected) && (this.selectProperties != null)) {
      plist = new String[this.selectProperties.size()];
      this.selectProperties.toArray(plist);
    }

    return plist;
  }

  /**
   * Merges the selected names with those used in WHERE, selected names first and each name once.
   * Returns null when all properties are selected or the merge is empty. Example: SELECT a, b FROM
   * C WHERE c = 1 AND a = 2 gives a, b, c.
   */
  public String[] getPropertiesInSelectList()
  {
    String[] allproperties = null;

    if (this.areAllSelected) {
      return allproperties;
    }

    // A clone keeps the merge from growing selectProperties.
    ArrayList selproperties = null;
    if (this.selectProperties != null)
      selproperties = (ArrayList)this.selectProperties.clone();
    else {
      selproperties = new ArrayList();
    }

    if (this.whereProperties != null) {
      Iterator iter = this.whereProperties.iterator();
      while (iter.hasNext())
      {
        String propertyname = (String)iter.next();

        if (!selproperties.contains(propertyname)) {
          selproperties.add(propertyname);
        }
      }

    }

    if (selproperties.size() > 0) {
      allproperties = new String[selproperties.size()];
      selproperties.toArray(allproperties);
    }

    return allproperties;
  }

  public boolean isAllSelected()
  {
    return this.areAllSelected;
  }

  public CIMProperty getsortProperty()
  {
    CIMProperty sp = null;
    if (this.sortProperty != null) {
      sp = this.queryClass.getProperty(this.sortProperty);
    }
    return sp;
  }

  public boolean isSortAscending()
  {
    return this.sortOrder == 1;
  }

  public List getCanonicalWhere()
  {
    return this.canonicalList;
  }

  public boolean apply(CIMInstance ci)
    throws CIMException
  {
    // No WHERE, or an empty canonical list, matches every instance.
    if ((this.canonicalList == null) || (this.canonicalList.size() == 0)) {
      return true;
    }

    // The instance matches if every expression of any one inner list holds
    Iterator iterator1 = this.canonicalList.iterator();
    for (; iterator1.hasNext(); iterator1.hasNext())
    {
      List innerList = (List)iterator1.next();
      if ((innerList == null) || (innerList.size() <= 0)) {
        continue;
      }
      boolean match = true;
      Iterator iter2 = innerList.iterator();
      while (iter2.hasNext()) {
        match = true;
        // An element that is not a BinaryRelQueryExp becomes null and fails its inner list, so the
        // next inner list is tried.
        BinaryRelQueryExp bq = null;
        try {
          bq = (BinaryRelQueryExp)iter2.next();
        }
        catch (Exception ex) {
          bq = null;
        }
        if ((bq == null) || (!bq.apply(ci)))
        {
          match = false;
          break;
        }
      }
      if (!match)
        continue;
      return true;
    }

    return false;
  }

  public CIMInstance project(CIMInstance ci) throws CIMException
  {
    // With all properties selected, the instance comes back unchanged; otherwise the select list
    // builds the projected instance.
    if (this.areAllSelected) {
      return ci;
    }
    return (CIMInstance)this.selectList.apply(ci);
  }

  private void parseQuery(String query)
    throws CIMException
  {
    String className = null;
    NonJoinExp fromClause = null;
    QueryExp whereClause = null;
    QualifiedAttributeExp qattr = null;

    ByteArrayInputStream is = new ByteArrayInputStream(query.getBytes());
    WQLParser parser = new WQLParser(is);

    SelectExp qs = null;
    try {
      qs = (SelectExp)parser.querySpecification();
      this.selectList = qs.getSelectList();
      fromClause = (NonJoinExp)qs.getFromClause();
      whereClause = qs.getWhereClause();
    }
    catch (Exception ex)
    {
      // Any parser failure, including a query that is not a plain SELECT, surfaces as
      // CIM_ERR_INVALID_QUERY.
      throw new CIMException("CIM_ERR_INVALID_QUERY");
    }

    setSelectedPropertyNames(this.selectList);

    className = null;
    qattr = fromClause.getAttribute();
    if (qattr != null) {
      className = qattr.getAttrClassName();
    }

    // The FROM clause must name a class, or the query is rejected.
    if (className == null) {
      throw new CIMException("CIM_ERR_INVALID_QUERY");
    }

    this.className = new String(className);

    // Filled by verifyExpression(); a property used twice in WHERE is added twice here.
    this.whereProperties = new ArrayList();
    if (whereClause != null) {
      this.canonicalList = whereClause.canonizeDOC();
    }

    if ((this.canonicalList != null) && (this.canonicalList.size() > 0)) {
      Iterator iterator1 = this.canonicalList.iterator();
      for (; iterator1.hasNext(); iterator1.hasNext())
      {
        List innerList = (List)iterator1.next();
        // Unlike apply(), parsing rejects an empty inner list as an invalid query.
        if ((innerList == null) || (innerList.size() <= 0)) {
          throw new CIMException("CIM_ERR_INVALID_QUERY");
        }
        Iterator iter2 = innerList.iterator();
        while (iter2.hasNext()) {
          BinaryRelQueryExp bq = null;
          try {
            bq = (BinaryRelQueryExp)iter2.next();
          }
          catch (Exception ex) {
            bq = null;
          }
          if (bq == null) {
            throw new CIMException("CIM_ERR_INVALID_QUERY");
          }
          verifyExpression(bq);
        }

      }

    }

    this.sortProperty = null;
    this.sortOrder = 0;
  }

  /**
   * Accepts only comparisons whose left side is an attribute and whose right side is a string,
   * numeric or date-time literal, with an operator code from 0 to 7. Anything else throws
   * CIM_ERR_INVALID_QUERY carrying the expression text.
   */
  private void verifyExpression(BinaryRelQueryExp be)
    throws CIMException
  {
    ValueExp leftVal = be.getLeftValue();
    ValueExp rightVal = be.getRightValue();
    int oper = be.getOperator();

    String lname = ((AttributeExp)leftVal).getAttributeName();
    this.queryClass.getProperty(lname);

    if (lname == null) {
      throw new CIMException("CIM_ERR_INVALID_QUERY", be.toString());
    }
    this.whereProperties.add(lname);

    if (!(rightVal instanceof StringValueExp)) {
      if (!(rightVal instanceof NumericValue)) {
        if (!(rightVal instanceof DateTimeExp)) {
          throw new CIMException("CIM_ERR_INVALID_QUERY", be.toString());
        }
      }
    }
    switch (oper)
    {
    case 1:
    case 3:
    case 2:
    case 6:
    case 4:
    case 5:
    case 7:
    case 0:
      break;
    default:
      throw new CIMException("CIM_ERR_INVALID_QUERY", be.toString());
    }
  }

  /**
   * Rebuilds the selection state from the parsed list: any '*' selects all properties, and so does
   * a list with no names; only otherwise are the names kept. Example: SELECT *, a selects all
   * properties even though a is listed.
   */
  private void setSelectedPropertyNames(SelectList sel)
  {
    this.selectProperties = null;
    this.areAllSelected = false;

    ArrayList props = new ArrayList();

    if (sel != null) {
      Enumeration ee = sel.elements();
      while (ee.hasMoreElements()) {
        AttributeExp aexp = (AttributeExp)ee.nextElement();
        String name = aexp.getAttributeName();
        if (name.equals("*")) {
          this.areAllSelected = true;
        }
        else {
          props.add(name);
        }
      }
    }

    if (props.size() == 0) {
      this.areAllSelected = true;
    }
    if (!this.areAllSelected)
      this.selectProperties = props;
  }
}
