package oracle.sysman.emportlets.personalize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import oracle.portal.provider.v2.PortletAlreadyExistsException;
import oracle.portal.provider.v2.PortletDefinition;
import oracle.portal.provider.v2.PortletNotFoundException;
import oracle.portal.provider.v2.ProviderInstance;
import oracle.portal.provider.v2.ProviderUser;
import oracle.portal.provider.v2.personalize.PersonalizationObject;
import oracle.portal.provider.v2.personalize.PortletPersonalizationManager;
import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.portal.provider.v2.render.RenderContext;
import oracle.portal.provider.v2.security.AccessControlException;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.webdb.utils.HTTPUtils;
import oracle.webdb.utils.SimpleStringBuffer;

import org.apache.log4j.Category;

/**
 * <p>Title: EMPersonalizationManager</p>
 * <p>Description: Custom EM Personalization Implementation</p>
 */

public class EMPersonalizationManager
                         extends PortletPersonalizationManager
{
  /**
   * Constructs a new <code>EMPersonalizationManager</code>.
   */
  public EMPersonalizationManager() throws IOException
  {
    // SQL text embeds the table name, so it must be built before any query runs and rebuilt
    // whenever the table changes.
    initSqlStatements();
  }

  /**
   * Sets the table used for storage.
   *
   * @param table Table name to use
   */
  public void setTable(String table)
  {
    // Statements are rebuilt only when the name differs ignoring case; a null table argument
    // returns false here and leaves the current name in place.
    if (!mTableName.equalsIgnoreCase(table))
    {
      mTableName = table;
      initSqlStatements();
    }
  }

  /**
   * Default implementation of <code>init()</code>. Does nothing
   * since no implementation-specific initialization is required
   * for this implementation.
   *
   * @param def       The PortletDefinition being initialized
   */
  public void init(PortletDefinition def)
  {
  }

  /**
   * Permanently destroys the persistent data for a given portlet
   * definition.
   *
   * Note that this implementation cannot destroy the Portlet's
   * persistent data immediatley and so appends to the list of
   * items waiting to be destroyed later.
   *
   * @param provider  ProviderInstance owning the definition
   * @param def       PortletDefinition The portlet definition to destroy
   * @throws AccessControlException If access denied
   * @throws IOException If an IO Error occurs
   */
  public void destroy(
        ProviderInstance provider, PortletDefinition def)
        throws AccessControlException, IOException
  {
    // Definitions with no edit modes are skipped, so only portlets that could have stored
    // customizations queue a delete.
    if (!def.hasShowEdit() && !def.hasShowEditDefault())
      return;

    // Deletion is deferred: the prefix "provider/portlet/" plus "%" is queued and removed on the
    // next write with a render context.
    m_destroyPortletArg2.addElement(
      getSearchPrefix(provider, def) + WILDCARD_CHAR);
  }

  /**
   * Destroys the persistent data for portlets marked as waiting
   * destruction.
   *
   * @param context Render context
   * @throws AccessControlException If access denied
   * @throws IOException If an IO Error occurs
   */
  public void destroyBelatedPortlet(RenderContext context)
                          throws AccessControlException, IOException
  {

    // get database connection.
    Connection conn = getConnection(context);
    PreparedStatement stmt = null;

    try
    {
      String wildData = null;

      try
      {
        // Vector.remove(0) on an empty queue throws, and that exception is taken here as the end
        // of the queue.
        wildData = (String)m_destroyPortletArg2.remove(0);
      }
      catch(Exception ex)
      {
        // no records.
        wildData = null;
      }

      while(wildData != null)
      {
        // Create prepared statement for delete.
        stmt = conn.prepareStatement(mDeleteAllSql);

        // Binding all records per portlet for delete.
        stmt.setString(1, STANDARD_PATH_TYPE);
        // Each queued prefix gets its own delete and commit, so a later failure cannot undo rows
        // already removed for earlier prefixes.
        stmt.setString(2, wildData);
        stmt.executeUpdate();

        // Commit changes.
        conn.commit();

        try
        {
          wildData = (String)m_destroyPortletArg2.remove(0);
        }
        catch(Exception ex)
        {
          // no records at all.
          wildData = null;
        }
      }
    }
    catch(ArrayIndexOutOfBoundsException e)
    {
    }
    catch(SQLException ex)
    {
      // The prefix that failed has already been taken off the queue, so it is not retried on a
      // later pass.
      try
      {
        // rollback changes on exception.
        conn.rollback();
      }
      catch(SQLException e) { }

      SimpleStringBuffer errorMsg = new SimpleStringBuffer(100);
      errorMsg.append("EMPersonalizationManager.destroy(): Failed to destroy ");

      throw new IOException(errorMsg.toString());
    }
    finally
    {
      JDBCUtil.close(stmt);
      releaseConnection(conn, context);
    }
  }

  /**
   * Creates customized data for a Portlet.
   * <p>
   * This implementation does nothing.
   *
   * @param    ref     The Portlet Reference to create
   * @param    user    The Portlet User to create
   * @throws   IOException
   * @throws   PortletAlreadyExistsException
   * @throws   AccessControlException
   */
  public void create(PortletReference ref, ProviderUser user)
              throws IOException, PortletAlreadyExistsException,
                     AccessControlException
  {
    return;
  }

  /**
   * Creates customized data using a PersonalizationObject.
   * <p>
   * Without a RenderContext no database connection can be
   * obtained, so an error is logged and the method returns.
   *
   * @param ref     The Portlet Reference to create
   * @param pobj    The Personalization Object to write
   * @param user    The Portlet User to create
   *
   * @throws PortletAlreadyExistsException
   * @throws AccessControlException
   * @throws IOException
   */
  public void create(PortletReference ref,
                     PersonalizationObject pobj,
                     ProviderUser          user)
              throws PortletAlreadyExistsException,
                     AccessControlException, IOException
  {

    // Cannot get RenderContext from toolkit.
    m_log.error(
      "Attempted to call " + EM_CLASS +
      ".create() without RenderContext");
    return;
  }

  /**
   * Creates customized data using a PersonalizationObject.
   *
   * @param ref      The Portlet Reference to create
   * @param pobj     The personalization object provided by the
   *                 portlet
   * @param user     The user being altered
   * @param context  Render context
   * @throws PortletAlreadyExistsException
   * @throws AccessControlException
   * @throws IOException
   */
  public void create(PortletReference ref,
                     PersonalizationObject pobj,
                     ProviderUser user,
                     RenderContext context)
              throws PortletAlreadyExistsException,
                     AccessControlException, IOException
  {
    Connection conn = getConnection(context);

    try
    {
      // The insert flag is passed as false, but writeBytes chooses update or insert from whether
      // the row exists, so create also overwrites existing data.
      writeDataObject(pobj, ref, ref.getType(), conn, false);
    }
    catch(PortletNotFoundException e)
    {
      SimpleStringBuffer errorMsg = new SimpleStringBuffer(100);
      errorMsg.append(
        "EMPersonalizationManager.create(): Failed to create ");
      errorMsg.append("customizations for: ");
      errorMsg.append(ref.toString());
      m_log.warn(errorMsg.toString(), e);
    }
    finally
    {
      releaseConnection(conn, context);
    }
  }

  /**
   * Determines whether customizations exist for a Portlet.
   * <p>
   * Without a RenderContext no database connection can be
   * obtained, so an error is logged and <code>false</code>
   * is returned.
   *
   * @param ref       The Portlet Reference to create
   * @param user      The Portlet User to create
   * @return          boolean
   * @throws AccessControlException
   */
  public boolean exists(PortletReference ref, ProviderUser user)
               throws AccessControlException
  {
    // Cannot get RenderContext from toolkit.
    m_log.error(
      "Attempted to call " + EM_CLASS +
      ".exists() without RenderContext");
    return false;
  }

  /**
   * Determines whether customizations exist for a Portlet.
   * Returns <code>false</code> if the lookup fails.
   *
   * @param ref       The Portlet Reference to create
   * @param user      The Portlet User to create
   * @param context   Render context
   * @return boolean
   * @throws AccessControlException If access denied
   */
  public boolean exists(PortletReference ref, ProviderUser user,
                        RenderContext context)
                 throws AccessControlException 
  {
    boolean flag = false;

    Connection conn = null;

    try
    {
      conn = getConnection(context);
      String path = getReferencePath(ref, ref.getType());
      // The locale is part of the row key, so existence is checked for this reference's locale
      // only.
      return exists(path, ref.getLocale(), conn);
    }
    catch(IOException e)
    {
      SimpleStringBuffer errorMsg = new SimpleStringBuffer(100);
      errorMsg.append(
        "DBPersonalizationManager.exists(): Failed to determine ");
      errorMsg.append("existence of: ");
      errorMsg.append(ref.toString());
      m_log.warn(errorMsg.toString(), e);
      return flag;
    }
    finally
    {
      releaseConnection(conn, context);
    }
  }

  /**
   * Reads a Portlet's user preferences.
   * <p>
   * Without a RenderContext no database connection can be
   * obtained, so an error is logged and <code>null</code>
   * is returned.
   *
   * @param ref     PortletReference to fetch customizations
   * @param user    ProviderUser
   * @return        always <code>null</code>
   * @throws   PortletNotFoundException
   * @throws   AccessControlException
   * @throws   IOException
   */
  public PersonalizationObject read(PortletReference ref, ProviderUser user)
                               throws PortletNotFoundException,
                                      AccessControlException, IOException 
  {
    // Cannot get RenderContext from toolkit.
    m_log.error(
      "Attempted to call " + EM_CLASS +
      ".read() without RenderContext");
    return null;
  }

  /**
   * Reads a user's Portlet customizations.
   * <p>
   * The reference type is tried first, then each lower type in
   * turn. If no customizations are found, a new default
   * customization record is created and written.
   *
   * @param ref       PortletReference for which to fetch
   *                  customizations
   * @param user      ProviderUser which owns desired customizations
   * @param context   Render Context
   * @return PersonalizationObject containing user customizations
   * @throws PortletNotFoundException
   * @throws AccessControlException
   * @throws IOException
   */
  public PersonalizationObject read(PortletReference ref,
                                    ProviderUser user,
                                    RenderContext context)
                               throws PortletNotFoundException,
                                      AccessControlException, IOException
  {
    Connection conn = getConnection(context);
    PersonalizationObject dobj = null;

    int type = ref.getType();

    try
    {
      // Type is tried first as given, then each lower value down to 0; the post-decrement means
      // the error message below shows one less than the type that failed.
      do 
      {
        dobj = readDataObject(ref, type, conn);

        if(dobj != null)
          break;
      }
      while (type-- > 0);
    }
    catch(Exception e)
    {
      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to read ");
      errorMsg.append("customization for Portlet: ");
      errorMsg.append(ref.toString());
      errorMsg.append(" Type: ");
      errorMsg.append(type);
      m_log.error(errorMsg.toString(), e);
      throw new IOException(errorMsg.toString());
    }
    finally
    {
      releaseConnection(conn, context);
    }

    // If nothing is found at any level, a fresh default object is stored at type 0 so the next
    // read finds it.
    if (dobj == null)
    {
      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to locate ");
      errorMsg.append("customization for reference: ");
      errorMsg.append(ref.toString());
      errorMsg.append("...creating new customization record");
      m_log.warn(errorMsg.toString());

      // A new connection is used because the first one has already been released in the finally
      // block above.
      Connection conn1 = getConnection(context);
      try
      {
        dobj = createDataObject(ref, 0);
        writeDataObject(dobj, ref, 0, conn1, false);
      }
      catch(Exception e)
      {
        SimpleStringBuffer errorMsg1 = new SimpleStringBuffer(150);
        errorMsg1.append("EMPersonalizationManager: Failed to write ");
        errorMsg1.append("substitute default customization for Portlet: ");
        errorMsg1.append(ref.toString());
        errorMsg1.append(" Type: ");
        errorMsg1.append(type);
        m_log.error(errorMsg1.toString(), e);
        if(e instanceof IOException)
          throw (IOException)e;
          else
            throw new IOException(errorMsg1.toString());
            
      }
      finally
      {
        releaseConnection(conn1, context);
      }
    }

    return dobj;
  }

  /**
   * Writes a logged-in user's saved preferences for a Portlet.
   * Without a RenderContext no database connection can be
   * obtained, so an error is logged and the method returns.
   *
   * @param ref       The Portlet Reference for storing customizations
   * @param pobj      PersonalizationObject containing preferences
   * @param user      The Portlet User associated with the preferences
   * @throws IOException If an IO Error occurs
   * @throws PortletNotFoundException If the specified portlet is not found
   * @throws AccessControlException If access denied
   */
  public void write(PortletReference ref, PersonalizationObject pobj,
                    ProviderUser user)
           throws IOException, PortletNotFoundException,
                  AccessControlException
  {
    // Cannot get RenderContext from toolkit.
    m_log.error(
      "Attempted to call " + EM_CLASS +
      ".write() without RenderContext");
    return;
  }

  /**
   * Writes customized preferences for a Portlet, then destroys
   * any data queued for destruction.
   *
   * @param ref       The Portlet Reference for storing customizations
   * @param pobj      PersonalizationObject containing preferences
   * @param user      The Portlet User associated with the preferences
   * @param context   Render Context
   * @throws IOException If an IO Error occurs
   * @throws PortletNotFoundException If the specified portlet is not found
   * @throws AccessControlException If access denied
   */
  public void write(PortletReference ref, PersonalizationObject pobj,
                    ProviderUser user, RenderContext context)
           throws IOException, PortletNotFoundException,
                  AccessControlException
  {
    Connection conn = getConnection(context);

    try
    {
      writeDataObject(pobj, ref, ref.getType(), conn, true);
    }
    catch(PortletAlreadyExistsException e)
    {
      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to write ");
      errorMsg.append("customization for Portlet: ");
      errorMsg.append(ref.toString());
      m_log.warn(errorMsg.toString(), e);
    }
    finally
    {
      releaseConnection(conn, context);
    }

    // Delete portlet no longer exist.
    destroyBelatedPortlet(context);
    destroyBelatedPortletInstance(context);
  }

  /**
   * Destroys a Portlet instance's persistent data.
   * <p>
   * Note that this implementation cannot destroy the Portlet's
   * persistent data immediately and so appends to the list of
   * items waiting to be destroyed later.
   * <p>
   * <ul><li>If the PortletReference is for default instance settings,
   * the default settings and all user settings are destroyed.</li>
   * <li>If the PortletReference is for user instance settings,
   * then the default settings are not destroyed.  Only the current
   * user's settings are destroyed through this method.</li>
   * </ul>
   *
   * @param ref   The PortletReference to destroy
   * @param user  The Portlet User to destroy
   * @throws PortletNotFoundException
   * @throws AccessControlException
   * @throws IOException
   */
  public void destroy(PortletReference ref, ProviderUser user)
               throws PortletNotFoundException,
                      AccessControlException, IOException 
  {

    // A default reference queues a prefix delete that covers the defaults and every user's rows
    // under that instance; a user reference queues only its locale and exact path.
    if(ref.isDefault())
    {
      m_destroyPortletInstanceAllArg2.addElement(
        getSearchPrefix(ref) + WILDCARD_CHAR);
    }
    else
    {
      // The element order is locale then path; destroyBelatedPortletInstance reads them back by
      // position 0 and 1.
      Vector arg = new Vector();
      arg.addElement(ref.getLocale());
      arg.addElement(getReferencePath(ref, ref.getType()));

      m_destroyPortletInstanceUserArgs.addElement(arg);
    }
  }


  /**
   * Destroys PortletInstance data that was queued for destruction.
   *
   * @param context Render context
   * @throws PortletNotFoundException If portlet is not found
   * @throws AccessControlException If access denied
   * @throws IOException If an IO Error occurs
   */
  public void destroyBelatedPortletInstance(RenderContext context)
                            throws PortletNotFoundException,
                                   AccessControlException, IOException
  {
    Connection conn = getConnection(context);
    PreparedStatement stmt = null;

    try
    {
      // Incase of default instance.
      String wildData = null;
      try
      {
        wildData = (String)m_destroyPortletInstanceAllArg2.remove(0);
      }
      catch(Exception ex)
      {
        // no records.
        wildData = null;
      }
      
      // Remove all records for all users using wild card character.
      while(wildData != null)
      {
        // Create prepared statement for delete.
        stmt = conn.prepareStatement(mDeleteAllSql);
        // Binding all records per portlet for delete.
        stmt.setString(1, STANDARD_PATH_TYPE);
        stmt.setString(2, wildData);
        stmt.executeUpdate();

        // Commit changes.
        conn.commit();

        try
        {
          wildData = (String)m_destroyPortletInstanceAllArg2.remove(0);
        }
        catch(Exception ex)
        {
          // no records.
          wildData = null;
        }
      }
      
      // Incase of user instance.
      Vector args = null;
      try
      {
        args = (Vector)m_destroyPortletInstanceUserArgs.remove(0);
      }
      catch(Exception ex)
      {
        // no records.
        args = null;
      }

      // Remove only one record matching user (instance name)
      // and portlet ref (portlet id, provider id).
      while(args != null)
      {
        String refPath = null;

        Locale locale = (Locale)args.elementAt(0);
        refPath = (String)args.elementAt(1);

        // Create prepared statement for delete.
        stmt = prepareSingleWhere(conn, 1, mDeleteSql, locale, refPath);

        stmt.executeUpdate();

        // Commit changes.
        conn.commit();

        try
        {
          args = (Vector)m_destroyPortletInstanceUserArgs.remove(0);
        }
        catch(Exception ex)
        {
          // no records.
          args = null;
        }
      }
    }
    catch(SQLException e)
    {
      try
      {
      // rollback changes on exception.
      conn.rollback();
      }
      catch(Exception ex) { }

      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EmPersonalizationManager: Failed to destroy ");

      m_log.error(errorMsg.toString(), e);
      throw new IOException(errorMsg.toString());
    }
    finally
    {
      JDBCUtil.close(stmt);
      releaseConnection(conn, context);
    }
  }

  /**
   * Copies customizations from one reference to another.
   * <p>
   * Without a RenderContext no database connection can be
   * obtained, so an error is logged and the method returns.
   *
   * @param fromRef       PortletReference containing source
   *                      customizations
   * @param toRef         PortletReference to receive the customizations
   * @param user          ProviderUser to perform copy
   * @throws PortletNotFoundException
   * @throws AccessControlException
   * @throws IOException
   */
  public void copy(PortletReference fromRef, PortletReference toRef,
                   ProviderUser user)
           throws PortletNotFoundException,
                  AccessControlException, IOException
  {
    // Cannot get RenderContext from toolkit.
    m_log.error(
      "Attempted to call " + EM_CLASS +
      ".copy() without RenderContext");
    return;
  }

  /**
   * Copies customizations from one reference to another.
   *
   * @param fromRef       PortletReference containing source
   *                      customizations
   * @param toRef         PortletReference to receive the customizations
   * @param user          ProviderUser to perform copy
   * @param context       Render / http context information
   * @throws PortletNotFoundException
   * @throws AccessControlException
   * @throws IOException
   */
  public void copy(PortletReference fromRef, PortletReference toRef,
                   ProviderUser user, RenderContext context)
           throws PortletNotFoundException,
                  AccessControlException, IOException
  {
    Connection conn = getConnection(context);
    PreparedStatement selStmt = null;
    PreparedStatement insStmt = null;
    PreparedStatement delStmt = null;
    String fromPath = getReferencePath(fromRef, fromRef.getType());
    String toPath = getReferencePath(toRef, toRef.getType());
    String toPathSearch = getSearchPath(toRef);
    Locale locale = fromRef.getLocale();

    boolean isDefault = fromRef.isDefault();
    // The source must exist for its own locale and the current data class, otherwise nothing is
    // copied and PortletNotFoundException is raised.
    if(!exists(fromPath, locale, conn))
    {
      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to locate ");
      errorMsg.append("source customization: ");
      errorMsg.append(fromRef.toString());
      m_log.error(errorMsg.toString());
      releaseConnection(conn, context);
      throw new PortletNotFoundException(errorMsg.toString());
    }

    // Check both references are of same type.
    if(isDefault != toRef.isDefault())
    {
      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to copy ");
      errorMsg.append("customization. Source and destination references ");
      errorMsg.append("are not of same type");
      m_log.error(errorMsg.toString());
      releaseConnection(conn, context);
      throw new AccessControlException(errorMsg.toString());
    }

    ResultSet rset = null;

    // Proceed with delete and insert data.
    try
    {
      // Delete existing record before insert data.
      if(isDefault)
      {
        delStmt = prepareMultiWhere(conn, 1, mDeleteMultiSql, toPath);

        selStmt = prepareMultiValidWhere(conn, 1, mSelectMultiSql, fromPath);
      }
      else
      {
        delStmt = prepareSingleWhere(conn, 1, mDeleteSql, locale, toPath);

        selStmt =
          prepareSingleValidWhere(conn, 1, mSelectSql, locale, fromPath);

      }

      delStmt.executeUpdate();

      // Locale is bound at index 5 from the source reference; for default copies it is rebound for
      // each row inside the loop.
      insStmt =
        prepareSingleValidWhere(conn, 4, mInsertSql, locale, toPath);

      rset = selStmt.executeQuery();

      // If the select returns no rows, no commit is issued here, even though the delete above has
      // already run.
      if(rset.next())
      {
        if(isDefault)
          insStmt.setString(1, TRUE_STRING);
        else
          insStmt.setNull(1, Types.VARCHAR);

        insStmt.setString(2, toPathSearch);

        // loop for all records and insert them one by one.
        do
        {
          byte[] byteArray = rset.getBytes(1);

          // The stream length is taken from the byte array, so a null blob would fail here with a
          // NullPointerException rather than a SQLException.
          insStmt.setBinaryStream(3, new ByteArrayInputStream(byteArray),
                                  byteArray.length);
          if(isDefault)
          {
            // Take the locale of each source record.
            insStmt.setString(5, rset.getString(2));
          }

          insStmt.executeUpdate();
        }
        while (rset.next());

        conn.commit();
      }
    }
    catch(SQLException ex)
    {
      try
      {
        // rollback changes on exception.
        conn.rollback();
      }
      catch(Exception ex1) { }

      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to copy ");
      errorMsg.append("customization from reference: ");
      errorMsg.append(fromRef.toString());
      errorMsg.append(" to reference: ");
      errorMsg.append(toRef.toString());
      m_log.error(errorMsg.toString(), ex);
      throw new IOException(errorMsg.toString());
    }
    finally
    {
      JDBCUtil.close(rset);
      JDBCUtil.close(selStmt);
      JDBCUtil.close(delStmt);

      JDBCUtil.close(insStmt);
      releaseConnection(conn, context);
    }
  }

  /*
   * Internal Methods
   */

  /**
   * Initializes SQL statements.
   */
  private void initSqlStatements()
  {
    SimpleStringBuffer sqlBuf = new SimpleStringBuffer();

    // Prepare select query.
    sqlBuf.append("SELECT ");
    sqlBuf.append(LONG_VALUE_COLUMN);
    sqlBuf.append(" FROM ");
    sqlBuf.append(mTableName);
    sqlBuf.append(" ");
    sqlBuf.append(SINGLE_VALID_WHERE_CLAUSE);

    mSelectSql = sqlBuf.toString();

    // Prepare select query (locks the row).
    sqlBuf.setLength(0);
    sqlBuf.append("SELECT ");
    sqlBuf.append(DATA_CLASS_COLUMN);
    sqlBuf.append(" FROM ");
    sqlBuf.append(mTableName);
    sqlBuf.append(" ");
    sqlBuf.append(SINGLE_WHERE_CLAUSE);
    // Holding this row lock until the caller commits or rolls back keeps concurrent writes to the
    // same reference serialized between the lookup and the insert or update.
    sqlBuf.append(" FOR UPDATE");

    mSelectLockSql = sqlBuf.toString();

    // Prepare select multi query.
    sqlBuf.setLength(0);
    sqlBuf.append("SELECT ");
    sqlBuf.append(LONG_VALUE_COLUMN);
    sqlBuf.append(", ");
    sqlBuf.append(LOCALE_COLUMN);
    sqlBuf.append(" FROM ");
    sqlBuf.append(mTableName);
    sqlBuf.append(" ");
    sqlBuf.append(MULTI_VALID_WHERE_CLAUSE);

    mSelectMultiSql = sqlBuf.toString();

    // Prepare insert query.
    sqlBuf.setLength(0);
    sqlBuf.append("INSERT INTO ");
    sqlBuf.append(mTableName);
    sqlBuf.append(" (");
    sqlBuf.append(DEFAULT_FLAG_COLUMN);
    sqlBuf.append(", ");
    sqlBuf.append(SEARCH_PATH_COLUMN);
    sqlBuf.append(", ");
    sqlBuf.append(LONG_VALUE_COLUMN);
    sqlBuf.append(", ");
    sqlBuf.append(PATH_TYPE_COLUMN);
    sqlBuf.append(", ");
    sqlBuf.append(LOCALE_COLUMN);
    sqlBuf.append(", ");
    sqlBuf.append(REFERENCE_PATH_COLUMN);
    sqlBuf.append(", ");
    sqlBuf.append(DATA_CLASS_COLUMN);
    sqlBuf.append(") ");
    sqlBuf.append("VALUES ");
    // Seven placeholders: prepareSingleValidWhere starting at index 4 fills path type, locale,
    // reference path and data class (4 to 7); callers then set 1 to 3.
    sqlBuf.append("(?, ?, ?, ?, ?, ?, ?)");

    mInsertSql = sqlBuf.toString();

    // Prepare update query.
    sqlBuf.setLength(0);
    sqlBuf.append("UPDATE ");
    sqlBuf.append(mTableName);
    sqlBuf.append(" SET ");
    sqlBuf.append(DEFAULT_FLAG_COLUMN);
    sqlBuf.append(" = ?, ");
    sqlBuf.append(SEARCH_PATH_COLUMN);
    sqlBuf.append(" = ?, ");
    sqlBuf.append(LONG_VALUE_COLUMN);
    sqlBuf.append(" = ?, ");
    sqlBuf.append(DATA_CLASS_COLUMN);
    // The update has four SET binds, so prepareSingleWhere starts at 5 to fill the three WHERE
    // binds (5 to 7), leaving index 4 for data_class.
    sqlBuf.append(" = ? ");
    sqlBuf.append(SINGLE_WHERE_CLAUSE);

    mUpdateSql = sqlBuf.toString();

    // Prepare delete query single.
    sqlBuf.setLength(0);
    sqlBuf.append("DELETE FROM ");
    sqlBuf.append(mTableName);
    sqlBuf.append(" ");
    sqlBuf.append(" ");
    sqlBuf.append(SINGLE_WHERE_CLAUSE);

    mDeleteSql = sqlBuf.toString();

    // Prepare delete query all.
    sqlBuf.setLength(0);
    sqlBuf.append("DELETE FROM ");
    sqlBuf.append(mTableName);
    sqlBuf.append(" ");
    sqlBuf.append(" ");
    sqlBuf.append("WHERE ");
    sqlBuf.append(PATH_TYPE_COLUMN);
    sqlBuf.append(" = ? AND ");
    sqlBuf.append(SEARCH_PATH_COLUMN);
    // The search path is matched with LIKE, so callers pass a prefix ending in the wildcard to
    // remove every row under a provider, portlet or instance.
    sqlBuf.append(" LIKE ?");

    mDeleteAllSql = sqlBuf.toString();

    // Prepare delete query multiple.
    sqlBuf.setLength(0);
    sqlBuf.append("DELETE FROM ");
    sqlBuf.append(mTableName);
    sqlBuf.append(" ");
    sqlBuf.append(" ");
    sqlBuf.append(MULTI_WHERE_CLAUSE);

    mDeleteMultiSql = sqlBuf.toString();
  }

  /**
   * Returns a database connection.
   *
   * @param context RenderContext containing database connection
   * @return Connection to the database
   * @throws IOException If an IO Error occurs
   */
  private Connection getConnection(RenderContext context)
                    throws IOException
  {
    Connection conn = null;

    try
    {
      // gets portlet parameters from context.
      Map params = context.getAttributes();
   
      // gets servlet context from parameters.  
      ServletContext servletContext = (ServletContext)params.get(
          "oracle.portal.ServletContext");

      // gets servlet request from parameters.  
      HttpServletRequest request = (HttpServletRequest)params.get(
            "oracle.portal.HttpServletRequest");

      // gets session.
      HttpSession session = request.getSession();

      // initializes connection engine.
      ConnectionEngine.init(request);

      // obtains connection from connection engine.
      conn = ConnectionEngine.getConnection(servletContext, session, request);
    }
    catch(SQLException ex)
    {
      String error = "EMPersonalizationManager: Failed to obtain db connection";
      m_log.error(error, ex);
      throw new IOException(error);
    }

    return conn;
  }

  /**
   * Releases a previously acquired database connection.
   *
   * @param conn the database connection to release
   * @param context Render context
   */
  private void releaseConnection(Connection conn, RenderContext context)
  {
    try
    {
      // The connection is closed before the engine release; any failure is only logged, so the
      // caller always proceeds.
      JDBCUtil.close(conn);
      // gets portlet parameters from context.
      Map params = context.getAttributes();
      // gets servlet context from parameters.  
      ServletContext servletContext = (ServletContext)params.get(
          "oracle.portal.ServletContext");
      // gets servlet request from parameters.  
      HttpServletRequest request = (HttpServletRequest)params.get(
            "oracle.portal.HttpServletRequest");
   
      // Release the connection back to connection engine
      ConnectionEngine.release(servletContext, request);
    }
    catch (Exception e)
    {
      m_log.warn("EMPPersonalizationManager: Error while releasing database connection", e);
    }
  }

  /**
   * Closes a database statement.
   *
   * @param stmt to close
   */
  private void closeStatement(Statement stmt)
  {
    try
    {
      stmt.close();
    }
    catch (SQLException e)
    {
      m_log.warn("EMPersonalizationManager: Error closing statement", e);
    }
  }

  private PersonalizationObject createDataObject(PortletReference ref, int type)
                                 throws IOException
  {
    PersonalizationObject dobj = null;

    try
    {
      // The data class needs a public no-argument constructor; any failure to build or initialise
      // it becomes an IOException.
      dobj = (PersonalizationObject) getDataClass().newInstance();
      dobj.init(ref);
      return dobj;
    }
    catch(Exception e)
    {
      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to create ");
      errorMsg.append("data object for reference: ");
      errorMsg.append(ref.toString());
      errorMsg.append(" Dataclass: ");
      errorMsg.append(getDataClass().getName());
      m_log.error(errorMsg.toString(), e);
      throw new IOException(errorMsg.toString());
    }
  }

  private String getReferenceSuffix(PortletReference ref)
  {
    SimpleStringBuffer pathBuf = new SimpleStringBuffer();

    pathBuf.append(SEPARATOR_CHAR);
    // Portlet Instance Name.
    pathBuf.append(ref.getInstanceName());
    pathBuf.append(SEPARATOR_CHAR);

    // Portlet ID.
    pathBuf.append(ref.getPortletId());
    pathBuf.append(SEPARATOR_CHAR);

    // Provider ID.
    pathBuf.append(ref.getProviderId());

    return pathBuf.toString();
  }

  private String getReferencePath(PortletReference ref, int type)
  {
    SimpleStringBuffer pathBuf = new SimpleStringBuffer();

    // Only type 2 puts the encoded user name in front; other types produce
    // "/instance/portlet/provider", for example "/inst1/42/7".
    if(type == 2)
    {
      // Username(Encoded).
      pathBuf.append(HTTPUtils.encodeUTF(ref.getUser().getName()));
    }

    pathBuf.append(getReferenceSuffix(ref));

    return pathBuf.toString();
  }

  /**
   * Produces "provider/portlet/", for example "7/42/", which is the prefix shared by every search
   * path of that definition.
   */
  private String getSearchPrefix(ProviderInstance provider,
                                 PortletDefinition def)
  {
    SimpleStringBuffer pathBuf = new SimpleStringBuffer(100);

    pathBuf.append(provider.getProviderId());
    pathBuf.append(SEPARATOR_CHAR);
    pathBuf.append(def.getId());
    pathBuf.append(SEPARATOR_CHAR);

    return pathBuf.toString();
  }

  private String getSearchPrefix(PortletReference ref)
  {
    SimpleStringBuffer pathBuf = new SimpleStringBuffer(100);

    pathBuf.append(
      getSearchPrefix(ref.getProviderInstance(), ref.getPortletDefinition()));

    pathBuf.append(ref.getInstanceName());
    pathBuf.append(SEPARATOR_CHAR);

    return pathBuf.toString();
  }

  /**
   * A default reference gives "7/42/inst1/"; a user reference adds the UTF-encoded user name, for
   * example "7/42/inst1/scott".
   */
  private String getSearchPath(PortletReference ref)
  {
    SimpleStringBuffer searchBuf = new SimpleStringBuffer(getSearchPrefix(ref));

    if(!ref.isDefault())
      searchBuf.append(HTTPUtils.encodeUTF(ref.getUser().getName()));

    return searchBuf.toString();
  }

  /**
   * Produces "en_US" when there is a country and just "en" when there is none, matching the stored
   * locale column.
   */
  private String getLanguagePath(Locale locale)
  {
    String lang = locale.getLanguage();
    String country = locale.getCountry();

    // Ensure country is not null.
    // Though it is allowed.
    if((country != null) && (country.length() != 0))
      return new StringBuffer().append(lang).append("_").append(country).toString();

    return lang;
  }

  private void writeBytes(PortletReference ref, int type, Connection conn,
                          boolean insert, byte byteArray[])
               throws SQLException, PortletAlreadyExistsException,
                      PortletNotFoundException
  {
    PreparedStatement selStmt = null;
    PreparedStatement insStmt = null;
    ResultSet rset = null;

    String path = getReferencePath(ref, type);

    try
    {
      // Locks the row for update.
      selStmt = prepareSingleWhere(
        conn, 1, mSelectLockSql, ref.getLocale(), path);

      rset = selStmt.executeQuery();

      // A row counts as existing whatever its data class; the class name is read into isSame but
      // only the existence decides between update and insert.
      boolean exist = rset.next();

      // Determine whether classname is same as before.
      boolean isSame = false;
      if(exist)
      {
        String fromClassName = rset.getString(1);

        if(fromClassName.equals(getDataClass().getName()))
          isSame = true;
      }

      // Closing the select here keeps the lock, because the lock lasts until the caller commits or
      // rolls back.
      rset.close();
      selStmt.close();

      if(exist)
      {
        insStmt =
          prepareSingleWhere(conn, 5, mUpdateSql, ref.getLocale(), path);
        insStmt.setString(4, getDataClass().getName());
      }
      else
      {
        insStmt =
          prepareSingleValidWhere(conn, 4, mInsertSql, ref.getLocale(), path);
      }

      // Determine whether this record belongs to default or to user.
      if(ref.isDefault())
        insStmt.setString(1, TRUE_STRING); // default.
      else
        insStmt.setNull(1, Types.VARCHAR); // user

      insStmt.setString(2, getSearchPath(ref));

      insStmt.setBinaryStream(3, new ByteArrayInputStream(byteArray),
                byteArray.length);

      insStmt.executeUpdate();

      insStmt.close();
    }

    catch(SQLException e)
    {
      try
      {
        rset.close();
      }
      catch(Exception ex) { }

      try
      {
        selStmt.close();
      }
      catch(Exception ex) { }

      try
      {
        insStmt.close();
      }
      catch(Exception ex) { }

      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to update ");
      errorMsg.append("customization for reference: ");
      errorMsg.append(ref.toString());
      m_log.error(errorMsg.toString(), e);
      throw e;
    }
  }

  private void writeDataObject(PersonalizationObject dobj,
                               PortletReference ref, int type, Connection conn,
                               boolean insert) 
                               throws
                               PortletAlreadyExistsException,
                               PortletNotFoundException, IOException
  {
    ByteArrayOutputStream ostream = new ByteArrayOutputStream();

    try
    {
      dobj.write(ostream);
      ostream.close();

      writeBytes(ref, type, conn, insert, ostream.toByteArray());
      // Clearing the stream reference means a commit failure makes the catch block call close on
      // null; that exception is swallowed there.
      ostream = null;
      conn.commit();
    }
    catch(Exception e)
    {
      try
      {
        ostream.close();
      }
      catch(Exception ex) { }

      try
      {
        conn.rollback();
      }
      catch(Exception ex) { }

      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to write ");
      errorMsg.append("data object to reference: ");
      errorMsg.append(ref.toString(type));
      m_log.error(errorMsg.toString(), e);

      // Checked exceptions the caller declares are rethrown unchanged; anything else, such as a
      // SQLException, becomes an IOException.
      if(e instanceof PortletAlreadyExistsException)
        throw (PortletAlreadyExistsException)e;
      else if(e instanceof PortletNotFoundException)
        throw (PortletNotFoundException)e;
      else if(e instanceof IOException)
        throw (IOException)e;
      else
        throw new IOException(errorMsg.toString());
    }
  }

  private PersonalizationObject readDataObject(PortletReference ref,
                                               int type,
                                               Connection conn)
                                throws IOException
  {
    InputStream istream = null;
    PersonalizationObject dobj = null;
    String path = getReferencePath(ref, type);
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = prepareSingleValidWhere(
        conn, 1, mSelectSql, ref.getLocale(), path);
      rset = stmt.executeQuery();

      if(rset.next())
      {
        // The stream comes from the open result set, so it is read fully before the finally block
        // closes the statement.
        istream = rset.getBinaryStream(1);
        dobj = createDataObject(ref, type);
        dobj.read(istream);
      }
    }
    catch(Exception e)
    {
      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to read ");
      errorMsg.append("data object for reference: ");
      errorMsg.append(ref.toString());
      m_log.error(errorMsg.toString(), e);
      throw new IOException(errorMsg.toString());
    }
    finally
    {
      try
      {
        if(istream != null)
          istream.close();
      }
      catch(Exception e) { }

      JDBCUtil.close(stmt, rset);
    }
    return dobj;
  }

  private boolean exists(String path, Locale locale, Connection conn)
                  throws IOException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = prepareSingleValidWhere(conn, 1, mSelectSql, locale, path);
 
      rset = stmt.executeQuery();

      boolean found = rset.next();
      JDBCUtil.close(stmt, rset);
      return found;
    }
    catch(SQLException e)
    {
      try
      {
        rset.close();
      }
      catch(Exception ex) { }

      try
      {
        stmt.close();
      }
      catch(Exception ex) { }

      SimpleStringBuffer errorMsg = new SimpleStringBuffer(150);
      errorMsg.append("EMPersonalizationManager: Failed to determine ");
      errorMsg.append("existence for reference path: ");
      errorMsg.append(path);

      m_log.error(errorMsg.toString(), e);
      throw new IOException(errorMsg.toString());
    }
  }

  private PreparedStatement prepareSingleWhere(Connection conn, int stmtIndex,
                                               String sql, Locale locale,
                                               String refPath)
               throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);

    int pbIndex = stmtIndex;

    // Path type
    stmt.setString(pbIndex++, STANDARD_PATH_TYPE);
    // Locale
    stmt.setString(pbIndex++, getLanguagePath(locale));

    // Reference Path.
    stmt.setString(pbIndex++, refPath);

    return stmt;
  }

  private PreparedStatement prepareSingleValidWhere(Connection conn,
                                                    int stmtIndex,
                                                    String sql,
                                                    Locale locale,
                                                    String refPath)
               throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);

    int pbIndex = stmtIndex;

    // Path type
    stmt.setString(pbIndex++, STANDARD_PATH_TYPE);

    // Locale
    stmt.setString(pbIndex++, getLanguagePath(locale));

    // Reference Path.
    stmt.setString(pbIndex++, refPath);

    // Data class.
    stmt.setString(pbIndex++, getDataClass().getName());

    return stmt;
  }

  private PreparedStatement prepareMultiWhere(Connection conn, int stmtIndex,
                                              String sql, String refPath)
               throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);

    int pbIndex = stmtIndex;

    // Path type.
    stmt.setString(pbIndex++, STANDARD_PATH_TYPE);

    // Reference Path.
    stmt.setString(pbIndex++, refPath);

    return stmt;
  }

  private PreparedStatement prepareMultiValidWhere(Connection conn,
                                                   int stmtIndex,
                                                   String sql,
                                                   String refPath)
               throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);

    int pbIndex = stmtIndex;

    // Path type.
    stmt.setString(pbIndex++, STANDARD_PATH_TYPE);

    // Reference Path.
    stmt.setString(pbIndex++, refPath);

    // Data class.
    stmt.setString(pbIndex++, getDataClass().getName());

    return stmt;
  }

  /**
   * Class logger.
   */
  private static Category m_log =
    Category.getInstance("emportlets.personalize.EMPersonalizationManager");

  private static final String TRUE_STRING  = "Y";
  private static final String EM_CLASS = 
    "EMPersonalizationManager";

  // Datatabase constants.
  private static final String STANDARD_PATH_TYPE =
    "oracle.portal.personalization";
  private static final String PATH_TYPE_COLUMN =
    "path_type";

  private static final String SEPARATOR_CHAR = "/";
  private static final String WILDCARD_CHAR = "%";
  // Column names.
  private static final String LONG_VALUE_COLUMN =
    "long_value";
  private static final String DEFAULT_FLAG_COLUMN =
    "default_flag";
  private static final String SEARCH_PATH_COLUMN =
    "search_path";
  private static final String LOCALE_COLUMN =
    "locale";
  private static final String REFERENCE_PATH_COLUMN =
    "reference_path";
  private static final String DATA_CLASS_COLUMN =
    "data_class";

  /**
   * Bind order is path type, locale, reference path; prepareSingleWhere fills them from its start
   * index in that order, so reordering these conditions breaks every single-row query and the
   * update.
   */
  private static final String SINGLE_WHERE_CLAUSE =
    "WHERE " + PATH_TYPE_COLUMN + " = ? " + "AND " +
    LOCALE_COLUMN + " = ? " +
    "AND " + REFERENCE_PATH_COLUMN + " = ?";

  /**
   * Adds data_class as a fourth bind, so a row written by another data class is never read, copied
   * or counted by exists().
   */
  private static final String SINGLE_VALID_WHERE_CLAUSE =
    "WHERE " + PATH_TYPE_COLUMN + " = ? " + "AND " +
    LOCALE_COLUMN + " = ? " +
    "AND " + REFERENCE_PATH_COLUMN + " = ? " +
    "AND " + DATA_CLASS_COLUMN + " = ?";

  /**
   * The default flag is inlined as a literal, so only two binds remain: path type then reference
   * path, matching prepareMultiWhere.
   */
  private static final String MULTI_WHERE_CLAUSE =
    "WHERE " + PATH_TYPE_COLUMN + " = ? " + "AND " +
    DEFAULT_FLAG_COLUMN + " = '" + TRUE_STRING + "' " + "AND " +
    REFERENCE_PATH_COLUMN + " = ?";

  private static final String MULTI_VALID_WHERE_CLAUSE =
    "WHERE " + PATH_TYPE_COLUMN + " = ? " + "AND " +
    DEFAULT_FLAG_COLUMN + " = '" + TRUE_STRING + "' " + "AND " +
    REFERENCE_PATH_COLUMN + " = ? " +
    "AND " + DATA_CLASS_COLUMN + " = ?";

  private static final String DEFAULT_TABLE_NAME = "MGMT_PORTLET_PREFERENCE_STORE";

  // SQL statements.
  private String mSelectSql;
  private String mSelectLockSql;
  private String mSelectMultiSql;
  private String mInsertSql;
  private String mUpdateSql;
  private String mDeleteSql;
  private String mDeleteAllSql;
  private String mDeleteMultiSql;

  // the DataSource to obtain the connection
  protected DataSource mDataSource;

  // Name of the table used for storing personalization
  // data.
  private String mTableName = DEFAULT_TABLE_NAME;

  // portlet instance variables.
  // arguments received when a Portlet definition is destroyed.
  private Vector m_destroyPortletArg2 = new Vector();
  // arguments received when a default Portlet instance is destroyed.
  private Vector m_destroyPortletInstanceAllArg2 = new Vector();
  // arguments received when a user's instance
  // of Portlet is destroyed.
  private Vector m_destroyPortletInstanceUserArgs = new Vector();
}
