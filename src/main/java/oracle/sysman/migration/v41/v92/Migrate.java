package oracle.sysman.migration.v41.v92;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.EnterpriseCredRecord;
import oracle.sysman.emSDK.creds.TargetCredRecord;

/**
 * Migrate class grabs user, group, and preferred credentials from the source
 * repository and migrates them to the destination repository. 
 */
public class Migrate implements Constants
{
	/**
	 * Prints correct usage of this class.
	 */
	private static void printUsage()
	{
		System.err.println("\nillegal argument\n");
		System.err.println("valid arguments: -preview|-migrate source_user/source_pwd@source_service dest_user/dest_pwd@dest_service\n");
		System.err.println("options:");
		System.err.println("   -preview: Generates a preliminary migration report without carrying out the migration.");
		System.err.println("   -migrate: Performs migration of groups, administrators, target privileges,");
		System.err.println("             and preferred credentials of hosts, databases, and listeners.");
		System.err.println();
		System.err.println("where:");
		System.err.println("   source_user   : Source OEM repository user name");
		System.err.println("   source_pwd    : Source OEM repository password");
		System.err.println("   source_service: Source OEM repository service. Ie. Host:Port:SID");
		System.err.println();
		System.err.println("   dest_user     : Destination OEM repository user name");
		System.err.println("   dest_pwd      : Destination OEM repository password");
		System.err.println("   dest_service  : Destination OEM repository service. Ie. Host:Port:SID");
		System.err.println();
	}


	/**
	 * Main method.
	 */
	public static void main(String[] args)
	{
		//Verify command line arguments
		if(args.length != 3 || 
		   (!args[0].equals("-preview") && !args[0].equals("-migrate")))
		{
			printUsage();
			System.exit(1);
		}
		if(args[0].equals("-migrate"))
		{
			// This static flag sets the mode for the whole run. Without it every step only reports
			// and writes nothing.
			MIGRATE_OPTION = true;
		}

		try
		{
			Credentials oemCreds = new Credentials(args[1]);
			Credentials mozartCreds = new Credentials(args[2]);

			// Loads the thin JDBC driver so DriverManager can open the jdbc:oracle:thin URLs used
			// in connect().
			Class.forName("oracle.jdbc.driver.OracleDriver");
			Migrate migrate = new Migrate(oemCreds, mozartCreds);
			migrate.connect();
			migrate.doMigration();
			migrate.disconnect();
			if (MIGRATE_OPTION)
			{
				System.out.println("Migration completed successfully.");
			}
			else
			{
				System.out.println("Report completed successfully.");
			}
		}
		catch(Exception e)
		{
			// Every failure ends the program with exit status 1, leaving the uncommitted
			// destination work unsaved.
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}


	/**
	 * Contructor
	 */
	private Migrate(Credentials oemCreds, Credentials mozartCreds)
	{
		m_oemCreds = oemCreds;
		m_mozartCreds = mozartCreds;
	}


	/**
	* Connects to the source and destination repository databases
	*/
	private void connect() throws SQLException
	{
		//Connect to source repository
		try
		{
			m_oemConn = DriverManager.getConnection("jdbc:oracle:thin:@" + 
				m_oemCreds.getService(), m_oemCreds.getUserName(), m_oemCreds.getPassword());
		}
		catch (SQLException e)
		{
			System.err.println("Unable to connect to source OEM repository database");
			System.err.println("Verify credentials and make sure the database is up and running");
			// The exception is rethrown after the hint, so main prints its message and exits.
			throw e;
		}

		//Connect to destination repository
		try
		{
			m_mozartConn = DriverManager.getConnection("jdbc:oracle:thin:@" + 
				m_mozartCreds.getService(), m_mozartCreds.getUserName(), m_mozartCreds.getPassword());
			m_mozartConn.setAutoCommit(false);
		}
		catch (SQLException e)
		{
			System.err.println("Unable to connect to destination OEM repository database");
			System.err.println("Verify credentials and make sure the database is up and running");
			throw e;
		}
		
	} //end connect()


	/**
	* Closes connections to the source and destination repository databases
	*/
	private void disconnect() throws SQLException
	{
		//Disconnect from source repository
		if(m_oemConn != null)
		{
			m_oemConn.close();
		}

		//Disconnect from destination repository
		if(m_mozartConn != null)
		{
			m_mozartConn.close();
		}
	}


	private void printHeaderSeparator()
	{
		System.out.println("-------------------------------------------------------------------------------------");
	}


	private void doMigration() throws Exception
	{
		//Find matching targets
		findMatchingTargets();

		//Process groups
		//Migrate groups/members which are hosts, databases, and listeners
		printHeaderSeparator();
		System.out.println(" Processing groups and members which are hosts, databases, and listeners");
		printHeaderSeparator();
		// Groups must exist before nested group membership and group privileges can refer to them.
		migrateGroupsAndTargetMembers();

		//Migrate groups/members which are groups
		printHeaderSeparator();
		System.out.println(" Processing groups and members which are also groups");
		printHeaderSeparator();
		migrateGroupMembers();

		//Process Administrators
		printHeaderSeparator();
		System.out.println(" Processing administrators");
		printHeaderSeparator();
		migrateAdministrators();

		//Process Credentials
		printHeaderSeparator();
		System.out.println(" Processing administrators' preferred credentials");
		printHeaderSeparator();
		migrateCredentials();

		// All destination changes are committed once, at the end. Any exception before this point
		// reaches main, which exits without committing, so no earlier destination work is kept
		// because auto-commit is turned off in connect().
		m_mozartConn.commit();
	}


	/*
	 * Matches hosts, databases, and listeners in the old repository with
	 *   the ones in the new repository.
	 *
	 * Algorithm:
	 ************
	 * - process all the new targets using the same query
	 * - within that loop, do inner loop over the old targets
	 * - compare and find a match
	 */
	private void findMatchingTargets() throws SQLException
	{
 		Vector oldTargets = getOldTargets();
		Vector matchedTargets = new Vector();

		//Abort if there are no old tarets
		if(oldTargets.size() == 0)
		{
			return;
		}

		Statement st = m_mozartConn.createStatement();
		ResultSet rs = st.executeQuery(
			"SELECT t.target_name    NAME, " +
			       "t.target_type    TYPE, " +
			       "m.property_value MACHINE, " +
			       "p.property_value PORT, " +
			       "s.property_value SID " +
			  "FROM mgmt_targets t," +
			        "(SELECT target_guid, property_value FROM mgmt_target_properties WHERE property_name LIKE 'Machine%') m, " +
			        "(SELECT target_guid, property_value FROM mgmt_target_properties WHERE property_name = 'Port') p, " +
			        "(SELECT target_guid, property_value FROM mgmt_target_properties WHERE property_name = 'SID') s " +
			 "WHERE (t.target_type = 'host' " +
			              " OR t.target_type = 'oracle_database' " +
			              " OR t.target_type = 'oracle_listener' ) " +
			   "AND t.target_guid = m.target_guid (+) " +      //note outer joins
			   "AND t.target_guid = p.target_guid (+) " +
			   "AND t.target_guid = s.target_guid (+) " +
			"ORDER BY t.target_name ");

		//Loop through all unique new targets
		printHeaderSeparator();
		System.out.println("Hosts, databases, and listeners found in destination system but not in source system");
		printHeaderSeparator();

		// Scanning stops early once every old target has been matched, so the "destination but not
		// source" list below may leave out destination rows that come later in the order.
		while(rs.next() && oldTargets.size() > 0)
		{
			String  name = rs.getString(1);
			String  type = rs.getString(2);
			String  machine = rs.getString(3);
			String  port = rs.getString(4);
			String  dbsid = rs.getString(5);
			char    newType = MigrateUtil.getCharFromStringType(type);
			boolean isMatch = false;
			OldTarget oldTarget = null;

			//Compare with all unique old targets
			for(int i = 0; i < oldTargets.size(); i++)
			{
				oldTarget = (OldTarget)oldTargets.elementAt(i);
				//Make sure we're comparing the right types
				if(newType != oldTarget.m_type)
				{
					continue;
				}
				//Comare based on the unique properties
				if (newType == 'D')
				{
					isMatch = oldTarget.equals(machine, port, dbsid);
				}
				else if(newType == 'H')
				{
					isMatch = oldTarget.equals(name);
				}
				else if(newType == 'L')
				{
					isMatch = oldTarget.equals(machine, port);
				}
				if(isMatch)
				{
					NewTarget newTarget = new NewTarget(name, newType);
					m_targetMap.put(new Integer(oldTarget.m_id), newTarget);
					matchedTargets.addElement(newTarget);
					// Removing the match means each old target maps to at most one new target. The
					// break is required because the loop index is no longer valid after the
					// removal.
					oldTargets.removeElementAt(i);
					break;
				}
			}

			if(!isMatch)
			{
				System.out.println(name + ", " + type);
			}
		}

		//Print old vs new report
		System.out.println();
		printHeaderSeparator();
		System.out.println("Hosts, databases, and listeners found in source system but not in destination system");
		printHeaderSeparator();
		for (int i = 0; i < oldTargets.size(); i++)
		{
			OldTarget oldTarget = (OldTarget)oldTargets.elementAt(i);
			System.out.println(oldTarget.m_name + ", " + MigrateUtil.getNewTypeFromChar(oldTarget.m_type));
		}

		//Print matched targets
		System.out.println();
		printHeaderSeparator();
		System.out.println("Hosts, databases, and listeners found in both source and destination systems");
		printHeaderSeparator();
		for (int i = 0; i < matchedTargets.size(); i++)
		{
			NewTarget newTarget = (NewTarget)matchedTargets.elementAt(i);
			System.out.println(newTarget.m_name + ", " + 
				MigrateUtil.getNewTypeFromChar(newTarget.m_type));
		}
		System.out.println();

		rs.close();
		st.close();

	} //end findMatchingTargets()


	/*
	 * Gets all hosts, databases, and listeners in the old repository with their properties
	 */
	private Vector getOldTargets() throws SQLException
	{
 		Vector targets = new Vector();

		Statement st = m_oemConn.createStatement();
		ResultSet rs = st.executeQuery(
 			"SELECT      target.id ID," +
 			"      target.name NAME," +
 			"      type.name TYPE," +
 			"      target.tnsaddr TNSADDR " +
 			"FROM" +
 			"      smp_vdn_target_list target," +
 			"      smp_vdn_target_type_defn type" +
 			" WHERE" +
 			"      target.typeid = type.id " +
 			" AND (" +
 			" type.name = 'oracle_sysman_node' " +
 			"       OR type.name = 'oracle_sysman_database' " +
 			"       OR type.name = 'oracle_sysman_listener' " +
 			"     )" +
 			" ORDER BY target.name ");	

		while(rs.next())
		{
			int    id = rs.getInt(1);
			String name = rs.getString(2);
			char   targetType = MigrateUtil.getCharFromStringType(rs.getString(3));
			String searchName;

			//Decompose TNSADDR
			String[] tnsaddrPropArray = MigrateUtil.getTnsaddrPropArray(rs.getString(4));

			// For hosts the search key is the target name. For databases and listeners it is the
			// first field taken from TNSADDR.
			if(targetType == 'H') 
			{
				searchName = name; 
			}
			else
			{
				searchName = tnsaddrPropArray[0];
			}
 
			targets.addElement(new OldTarget(id, name, targetType, searchName, 
				tnsaddrPropArray[1], tnsaddrPropArray[2]));
		}

		rs.close();
		st.close();

		return targets;
	}


	private void migrateGroupsAndTargetMembers() throws SQLException
	{
		//Keep a list of unique group names
		Hashtable usedNames = new Hashtable();

		Statement st = m_oemConn.createStatement();
		ResultSet rs = st.executeQuery(
 			"SELECT gl.id    ID," +
 			" gl.name  NAME," +
 			" gl.owner OWNER," +
 			" gt.targetid TARGET_ID " +
 			"FROM smp_vdn_group_list gl," +
			" (" +
 			" SELECT vgt.groupid, vgt.targetid " +
 			"FROM smp_vdn_group_target vgt, smp_vdn_target_list tl, smp_vdn_target_type_defn ttd" +
 			" WHERE vgt.targetid = tl.id AND tl.typeid = ttd.id AND" +
 			" (ttd.name = 'oracle_sysman_node' " +
 			" OR ttd.name = 'oracle_sysman_database' " +
 			" OR ttd.name = 'oracle_sysman_listener')" +
 			" ) gt" +
 			" WHERE gl.id = gt.groupid (+) " + //Note outer join. Group may not have any members.
 			"ORDER BY id ");	

		//Local variables to help accumulate the old target ids in a collection
		int lastId = -1;
		String groupName = "";
		Vector targets = new Vector();

		while(rs.next())
		{
			int    id = rs.getInt(1);
			String name = rs.getString(2);
			String owner = rs.getString(3);
			int    targetId = rs.getInt(4);

			//Handle last accumulated set of members
			if(id != lastId)
			{
				if(lastId != -1)
				{
					handleNewGroup(groupName, targets, true);
				}

				targets.removeAllElements();
				groupName = name;

				//Create unique group name
				if (usedNames.containsKey(groupName))
				{
					groupName = owner+"_"+name;
					int count = -1;
					while (usedNames.containsKey(groupName))
					{
						count++;
						groupName = owner+"_"+name+"_"+count;
					}
				}

				usedNames.put(groupName, "");
				m_groupMap.put(new Integer(id), new NewTarget(groupName, 'G'));
			}

			//Add target to set of members
			if(targetId != 0) //Note that we may find nothing if group doesn't have any members
			{
				NewTarget newTarget = (NewTarget)m_targetMap.get(new Integer(targetId));
				if(newTarget != null)
				{
					targets.addElement(newTarget);	
				}
			}

			lastId = id;
		}

		//Handle the last set of targets
		if(lastId != -1)
		{
			handleNewGroup(groupName, targets, true);
		}

		rs.close();
		st.close();
	}


	private void migrateGroupMembers() throws SQLException
	{
		/*
		 * Now migrate groups/group members
		 */
		Statement st = m_oemConn.createStatement();
		ResultSet rs = st.executeQuery(
	 		"SELECT      groupid PARENT_ID," +
	 		"      membergroupid CHILD_ID " +
	 		"FROM smp_vdn_group_group ORDER BY groupid");

		//Local variables to help accumulate member group ids in a collection
		int lastId = -1;
		String groupName = "";
		Vector members = new Vector();

		while(rs.next())
		{
			int    parentId = rs.getInt(1);
			int    childId = rs.getInt(2);

			//Handle last accumulated set of members
			if(parentId != lastId)
			{
				if(lastId != -1)
				{
					NewTarget newTarget = (NewTarget)m_groupMap.get(new Integer(lastId));
					if(newTarget != null)
					{
						handleNewGroup(newTarget.m_name, members, false);
					}
				}

				members.removeAllElements();
			}

			//Add group member to set of members
			NewTarget newTarget = (NewTarget)m_groupMap.get(new Integer(childId));
			if(newTarget != null)
			{
				members.addElement(newTarget);	
			}

			lastId = parentId;
		}

		//Handle the last set of members
		if(lastId != -1)
		{
			NewTarget newTarget = (NewTarget)m_groupMap.get(new Integer(lastId));
			if(newTarget != null)
			{
				handleNewGroup(newTarget.m_name, members, false);
			}
		}

		rs.close();
		st.close();
	}


	private void handleNewGroup(String groupName, Vector members, boolean isCreate) throws SQLException
	{
		boolean created = false;
		boolean updated = false;
		SQLException failure = null;
		Object[][] newMembers = getMembersArray(members);

		System.out.println("Group " + groupName + " found in source system. ");

		if(members.size() > 0)
		{
			System.out.println( SPACES + "Members available for migration:");
			for(int i = 0; i < newMembers.length; i++)
			{
				System.out.println( SPACES + SPACES + newMembers[i][0] + ", " + newMembers[i][1]);
			}
		}
		else
		{
			System.out.println( SPACES + "Members available for migration: None");
		}

		if (MIGRATE_OPTION)
		{
			if (isCreate)
			{
				// An error from add_group is swallowed on purpose, and the code falls through to
				// modify_group. Only a failure of that update is reported and thrown, which stops
				// the whole run.
				try
				{
					createGroup(groupName, newMembers);
					created = true;
				}
				catch(SQLException e)
				{
					//Group may already exist; fall back to an update
				}
			}

			if (!created)
			{
				//This will happen in case of a group's member update
				try
				{
					updateGroup(groupName, newMembers);
					updated = true;
				}
				catch(SQLException e)
				{
					failure = e;
				}
			}

			if (created)
			{
				System.out.println("Group " + groupName + 
					" has been created in destination system.\n");
			}
			else if(updated)
			{
				System.out.println("Group " + groupName + 
					" has been updated in destination system.\n");
			}
			else
			{
				System.out.println("Failed to create or update group " + groupName + 
					" in destination system.\n");
				// failure is set whenever this branch is reached, because updateGroup has either
				// thrown or set updated.
				throw failure;
			}
		}
		else  //Report
		{
			System.out.println();
		}
	}


	private Object[][] getMembersArray(Vector members)
	{
		int length = members.size();
		if(length == 0)
		{
			// An empty array of the right width, so callers can build an empty SQL array from it.
			return new String[0][2];
		}

		String[][] list = new String[length][2];
		for(int i = 0; i < length; i++)
		{
			NewTarget newTarget = (NewTarget)members.elementAt(i);
			list[i][0] = newTarget.m_name;
			list[i][1] = MigrateUtil.getNewTypeFromChar(newTarget.m_type);
		}

		return list;
	}


	private void createGroup(String name, Object[][] members) throws SQLException
	{
		/*
		 * Parameters: group name, composite type, members as
		 *   ("Member Name", "Member Type") pairs.
		 */
		OracleCallableStatement cs = (OracleCallableStatement)m_mozartConn.prepareCall(
			"begin mgmt_target.add_group(?,?,?); end; ");
	
		ArrayDescriptor d = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", m_mozartConn);
		ARRAY array = new ARRAY(d, m_mozartConn, members);
	
		cs.clearParameters();
		cs.setString(1, name);
		cs.setString(2, "composite");
		cs.setARRAY(3, array);
	
		cs.execute();
		cs.close();
	}


	private void updateGroup(String name, Object[][] members) throws SQLException
	{
		/*
		 * Parameters: group name, composite type, members as
		 *   ("Member Name", "Member Type") pairs, and a fourth member
		 *   array which is passed as null.
		 */
		OracleCallableStatement cs = (OracleCallableStatement)m_mozartConn.prepareCall(
			"begin mgmt_target.modify_group(?,?,?,?); end; ");

		ArrayDescriptor d = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", m_mozartConn);
		ARRAY array = new ARRAY(d, m_mozartConn, members);

		cs.clearParameters();
		cs.setString(1, name);
		cs.setString(2, "composite");
		cs.setARRAY(3, array);
		// The fourth collection argument is bound as a typed SQL NULL.
		cs.setNull(4, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

		cs.execute();
		cs.close();
	}


	/*
	 * Gets all administrators in the old repository.
	 *   Returns a hashtable of administrators keyed on the their names.
	 */
	private Hashtable getOldAdministrators() throws Exception
	{
		Statement st = m_oemConn.createStatement();
		ResultSet rs = st.executeQuery(
			"SELECT pt.principal_name NAME, pt.password PASSWORD, DECODE(pr1.privilege_string,'IS',1,0) SUPERUSER, se.email_address EMAIL_ADDRESS FROM smp_vdu_principals_table pt, (SELECT principal_oid, privilege_string  FROM smp_vdu_privilege_table  WHERE object_oid = 1) pr1, smp_vdv_smtp_email se, smp_vdv_user u WHERE pt.principal_id = pr1.principal_oid (+) AND pt.principal_name = u.user_name AND u.user_id = se.user_id (+) ");

 		Hashtable administrators = new Hashtable();
		while(rs.next())
		{
			String name = rs.getString(1);
			byte[] password = rs.getBytes(2);
			int    superUser = rs.getInt(3);
			String email = rs.getString(4); //May be null

			administrators.put(name, new UserProp(password, superUser == 1, email));
		}

		rs.close();
		st.close();

		return administrators;
	}


	/*
	 * Gets all administrators and their target priviligies in the old repository.
	 */
	private void migrateAdministrators() throws Exception
	{
		Hashtable superUsers = getOldAdministrators();

		//Return if there are no old administrators
		if(superUsers.isEmpty())
		{
			return;
		}

		/*
		 * Old administrators with their target and group privileges
		 */
		Statement st = m_oemConn.createStatement();
		ResultSet old_rs = st.executeQuery(
			"SELECT pt.principal_name USER_NAME, " +
			"pr.object_id, " +
			"pr.is_group, " +
			"pr.privilege_string " +
			"FROM smp_vdu_principals_table pt, " +
			"(" +
			"SELECT priv.principal_oid USER_ID, " +
			"target.Id OBJECT_ID, " +
			"0 IS_GROUP, " +
			"priv.privilege_string PRIVILEGE_STRING " +
			" FROM smp_vdn_target_list target, " +
			"smp_vdn_target_type_defn type, " +
			"smp_vdu_objects_table objects, " +
			"smp_vdu_privilege_table priv " +
			" WHERE target.typeid = type.id " +
			"AND ( type.name = 'oracle_sysman_node' " +
			"OR type.name = 'oracle_sysman_database' " +
			"OR type.name = 'oracle_sysman_listener' " +
			") " +
			"AND objects.OBJECT_NAME = TO_CHAR(target.Id) " +
			"AND objects.OBJECT_ID = priv.OBJECT_OID " +
			"AND objects.type='TARGET' " +
			"AND priv.PRIVILEGE_STRING = 'VIEW'" +
			"  UNION ALL " +
			" SELECT priv.principal_oid USER_ID, " +
			"grp.id OBJECT_ID, " +
			"1 IS_GROUP, " +
			"priv.privilege_string PRIVILEGE_STRING " +
			" FROM smp_vdn_group_list grp, " +
			"smp_vdu_objects_table obj, " +
			"smp_vdu_privilege_table priv " +
			" WHERE obj.type='GROUP' " +
			"AND grp.name=obj.object_name " +
			"AND grp.owner=obj.owner " +
			"AND obj.object_id=priv.object_oid " +
			") pr " +
			"WHERE pt.principal_id = pr.user_id (+) " + // note outer join
			"ORDER BY pt.principal_name ");
	
		/*
		 * Administrators in the new repository with their privileges
		 */
		Statement st2 = m_mozartConn.createStatement();
		ResultSet new_rs = st2.executeQuery(
			"SELECT u.user_name, up.priv_name, p.priv_type, t.target_name, t.target_type " +
			"FROM mgmt_created_users u, mgmt_priv_grants up, mgmt_privs p, mgmt_targets t " +
			"WHERE u.user_name = up.grantee(+) " + // note outer join
			   "AND up.priv_name = p.priv_name(+) " + //note outer join
			   "AND up.guid = t.target_guid(+) " + //note outer join
			   "AND (up.grantee_is_role = 0 OR up.grantee_is_role is null) " +
			"ORDER BY u.user_name, p.priv_type");

		//Loop through all the unique old target administrators.
		UserProp prop = null;
		String oldName = null;
		String name = null;
		Vector targets = new Vector();
		Vector targetsNames = new Vector();
		Vector newPrivs = new Vector();
		int oldId = 0;
		int oldIsGroup = 0;
		String oldPriv = null;
		boolean needNewNext = false;             
		String userName = null;
		String privName = null;
		int privType = 0;
		String privTargetName = null;
		String privTargetType = null;

		while(old_rs.next())
		{
			name = old_rs.getString(1);
			oldId = old_rs.getInt(2);
			oldIsGroup = old_rs.getInt(3);
			oldPriv = old_rs.getString(4);

			//Not a target administrator
			if(name == null)
			{
				continue;
			}

			//Handle last target administrator read
			if(oldName != null && !name.equals(oldName))
			{
				if(newPrivs.size() > 0)
				{
					newPrivs.removeAllElements();
				}

				//Fill up newPrivs vector to represent target administrator's 
				//   new permissions in the new repository
				boolean foundUser = false;
				boolean isSuper = false;
				// needNewNext means the last destination row read belongs to a later administrator
				// and has not been used yet. While it is set the loop reuses the cached userName
				// and privilege fields instead of calling next(), so no row is lost between
				// administrators.
				while(needNewNext || new_rs.next())
				{
					if(!needNewNext)
					{
						userName = new_rs.getString(1);
						privName = new_rs.getString(2);
						privType = new_rs.getInt(3);
						privTargetName = new_rs.getString(4);
						privTargetType = new_rs.getString(5);
					}

					//Continue if we have an empty row
					if(userName == null)
					{
						// Destination users with no grants come back from the outer joins with
						// null privilege fields. A null user name can only come from an empty row.
						continue;
					}

					//Check if we're comparing the same administrator
					int cmp = userName.compareTo(oldName);
					// A name that sorts after the current one ends the scan for this
					// administrator. The row stays cached with needNewNext set, so the next
					// administrator starts from it.
					if(cmp > 0)
					{
						needNewNext = true;
						break;
					}
					needNewNext = false;
					if(cmp != 0)
					{
						continue;
					}

					foundUser = true;

					//Continue if we have an empty column that
					//    would indicate user has no privileges
					if(privName == null)
					{
						continue;
					}

					//Check that we have a super user
					if(privName.equals("SUPER_USER") &&
						privType == 0)
					{
						// Leaving the loop here without setting needNewNext means the rest of this
						// user's destination rows are read on the next pass and skipped as smaller
						// names.
						isSuper = true;
						break;
					}

					//Keep track of the administrator's privileges
					newPrivs.addElement(new NewPriv(privName, privType, privTargetName, 
						privTargetType));
				}

				if(foundUser)
				{
					//Handle current target administrator 
					handleUserUpdate(oldName, prop, targets, targetsNames, isSuper, newPrivs);
				}
				else
				{
					//User not found in the new repository, make new user
					handleUserCreation(oldName, prop, targets, targetsNames);
				}

				targets.removeAllElements();
				targetsNames.removeAllElements();
				// Clearing prop makes the lookup below fetch the properties of the new name.
				// oldName is set again only if that name is a known administrator.
				prop = null; 
				oldName = null;
			}

			//If this user is not already retrieved, get it from old repository
			if(prop == null)
			{
				prop = (UserProp)superUsers.get(name);
			}

			//Accumulate each target in a vector
			if(prop != null)
			{
				//Keep track of old target id (And whether group) to link with an equivalent new target
				if(prop.m_superUser || oldId <= 0 || oldPriv == null)
				{
					//No target info
				}
				else
				{
					//Check if it's really a group
					Hashtable idMap = m_targetMap;
					// Object ids come from two id spaces, targets and groups. IS_GROUP from the
					// UNION ALL query picks which map translates the id.
					if(oldIsGroup == 1)
					{
						idMap = m_groupMap;
					}

					//Get the group/target
					NewTarget newTarget = (NewTarget)idMap.get(new Integer(oldId));
					if(newTarget != null)
					{
						targets.addElement(newTarget);
						targetsNames.addElement(oldPriv);	
					}
				}

				oldName = name;
			}
		}

		//Handle the last old administrator read
		if(oldName != null)
		{
			if(newPrivs.size() > 0)
			{
				newPrivs.removeAllElements();
			}

			//Fill up newPrivs vector to represent target administrator's 
			//   new permissions in the new repository
			boolean foundUser = false;
			boolean isSuper = false;
			while(needNewNext || new_rs.next())
			{
				if(!needNewNext)
				{
					userName = new_rs.getString(1);
					privName = new_rs.getString(2);
					privType = new_rs.getInt(3);
					privTargetName = new_rs.getString(4);
					privTargetType = new_rs.getString(5);
				}

				//Continue if we have an empty row
				if(userName == null)
				{
					continue;
				}

				//Check if we're comparing the same administrator
				int cmp = userName.compareTo(oldName);
				if(cmp > 0)
				{
					needNewNext = true;
					break;
				}
				needNewNext = false;
				if(cmp != 0)
				{
					continue;
				}

				foundUser = true;

				//Continue if we have an empty column that
				//    would indicate user has no privileges
				if(privName == null)
				{
					continue;
				}

				//Check that we have a super user
				if(privName.equals("SUPER_USER") &&
					privType == 0)
				{
					isSuper = true;
					break;
				}

				//Keep track of the administrator's privileges
				newPrivs.addElement(new NewPriv(privName, privType, privTargetName, 
					privTargetType));
			}

			if(foundUser)
			{
				//Handle current target administrator 
				handleUserUpdate(oldName, prop, targets, targetsNames, isSuper, newPrivs);
			}
			else
			{
				//User not found in the new repository, make new user
				handleUserCreation(oldName, prop, targets, targetsNames);
			}
		}

		//Clean up
		old_rs.close();
		st.close();
		new_rs.close();
		st2.close();
	}


	private void handleUserCreation(String name, UserProp prop, 
		Vector targets, Vector targetNames) throws Exception
	{
		//E-mail is optional
		Object email = null;
		Object[] emails = new Object[0];
		//Roles - none
		Object[] roles = new Object[0];
		//Privileges, six fields per entry
		Object[][] privs = new Object[0][6];

		System.out.println("Administrator " + name + " found in source system.");
		if(prop.m_email != null)
		{
			email = prop.m_email;
			emails = new Object[1];
			emails[0] = email;
			System.out.println( SPACES + "Email address: " + email);
		}
		else
		{
			System.out.println( SPACES + "Email address: Not defined");
		}

		if(prop.m_superUser)
		{
			System.out.println( SPACES + "Super user privileges with access to all targets");
			privs = new Object[1][6];
			// Super users get one SUPER_USER entry of type 0 with no target, matching the
			// SUPER_USER/type 0 check used when reading destination privileges.
			privs[0] = new Object[]{"SUPER_USER", new Integer(0), "\0\0\0\0\0\0\0\0", null, null, new Integer(0)};
		}
		else
		{
			Object[][] newTargets = getMembersArray(targets);

			privs = new Object[newTargets.length][6];
			if(newTargets.length == 0)
			{
				System.out.println( SPACES + "Target privileges available for migration: None");
			}
			else
			{
				System.out.println( SPACES + "Target privileges available for migration:");

				for(int i = 0; i < newTargets.length; i++)
				{
					int privType = 1;
					String privName = "VIEW_TARGET";
					String type = (String)newTargets[i][1];
					String priv = (String)targetNames.elementAt(i);

					// FULL or MODIFY on a group is granted as MANAGE_TARGET_GROUP of type 2. Every
					// other privilege becomes VIEW_TARGET of type 1.
					if(type.equals("composite") && 
					  (priv.equals("FULL") || priv.equals("MODIFY")))
					{
						privType = 2;
						privName = "MANAGE_TARGET_GROUP";
					}

					privs[i] = new Object[]{privName, new Integer(privType), "\0\0\0\0\0\0\0\0", newTargets[i][0], type, new Integer(0)};
					System.out.println(SPACES + SPACES + privs[i][3] + ", " + privs[i][4] + ", " + privs[i][0]);
				}
			}
		}

		//Decrypt password
		String uname = m_oemCreds.getUserName().trim().toUpperCase();
		String password = null;
		try
		{
			password = m_util.decryptPassword(uname, name, prop.m_rawPassword);
		}
		catch (Exception e)
		{
			System.out.println("Failed to decrypt administrator's password.");
			throw e;
		}


		if(MIGRATE_OPTION)
		{
 			try
 			{
				createUser(name, password, emails, roles, privs);
				System.out.println("Administrator " + name + 
					" has been created in destination system.\n");
			}
			catch (SQLException sqlException)
			{
				System.out.println("Failed to create administrator " + name + 
					" in destination system.\n");
				throw sqlException;
			}
		}
		else
		{
			System.out.println();
		}
	}


	private void createUser(String name, String password, Object[] emails, 
		Object[] roles, Object[][] privs) throws SQLException
	{
		/*
		 * Needs SMP_EMD_STRING_ARRAY type declaration in mozart database.
		 */

		//1. Email address(es)
		ArrayDescriptor d = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", m_mozartConn);
		ARRAY emailArray = new ARRAY(d, m_mozartConn, emails);

		//2. Roles
		d = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", m_mozartConn);
		ARRAY roleArray = new ARRAY(d, m_mozartConn, roles);

		//3. Privileges
		d = ArrayDescriptor.createDescriptor("MGMT_USER_PRIVILEGES", m_mozartConn);
		ARRAY privArray = new ARRAY(d, m_mozartConn, privs);

		/*
		 * Parameters: user name, password, notification emails,
		 *   roles, privileges.
		 */
		OracleCallableStatement cs = (OracleCallableStatement)m_mozartConn.prepareCall(
			"begin mgmt_user.create_user(?,?,?,?,?); end; ");

		cs.clearParameters();
		cs.setString(1, name);
		cs.setString(2, password);
		cs.setARRAY(3, emailArray);
		cs.setARRAY(4, roleArray);
		cs.setARRAY(5, privArray);

		cs.execute();
		cs.close();
	}


	private void handleUserUpdate(String name, UserProp prop, Vector targets, 
		Vector targetNames, boolean isSuper, Vector oldPrivs) throws SQLException
	{
		System.out.println("Administrator " + name + " found in source system.");

		//Never update a super user!
		if(prop.m_superUser || isSuper)
		{
			System.out.println("Skipping administrator " + name + 
				". No need for update in destination system.\n");
			return;
		}

		Vector newPrivs = new Vector();

		//Loop through all the actual administrator privileges
		Object[][] newTargets = getMembersArray(targets);
		for(int i = 0; i < newTargets.length; i++)
		{
			String targetName = (String)newTargets[i][0];
			String targetType = (String)newTargets[i][1];
			String priv = (String)targetNames.elementAt(i);
			int newPriv = 1;
			String newPrivName = "VIEW_TARGET";
			boolean common = false;

			if(targetType.equals("composite") && 
			   (priv.equals("FULL") || priv.equals("MODIFY")))
			{
				newPriv = 2;
				newPrivName = "MANAGE_TARGET_GROUP";
			}

			//Loop through all the old privileges
			int num = oldPrivs.size();
			for(int k = 0; k < num; k++)
			{
				NewPriv oldPriv = (NewPriv)oldPrivs.elementAt(k);

				//Do we have a match?
				if(newPrivName.equals(oldPriv.m_privName) && 
					newPriv == oldPriv.m_privType && 
					targetName.equals(oldPriv.m_targetName) &&
					targetType.equals(oldPriv.m_targetType))
				{
					common = true;
					break;
				}
			}

			//Add to new list if we couldn't find a match
			if(!common)
			{
				newPrivs.addElement(new NewPriv(newPrivName, newPriv, targetName, targetType));
			}
		}

		//Report or do we have a real new privilege worth updating the repository
		if(newPrivs.size() > 0)
		{
			System.out.println( SPACES + "New target privileges available for migration:");
			int num = newPrivs.size();
			for(int i = 0; i < num; i++)
			{
				NewPriv newPriv = (NewPriv)newPrivs.elementAt(i);
				System.out.println( SPACES + SPACES + newPriv.m_targetName + ", " +
					newPriv.m_targetType + ", " + newPriv.m_privName);
			}

			if(MIGRATE_OPTION)
			{
				try
				{
					grantPrivileges(name, newPrivs);
					System.out.println("Administrator " + name + 
						" has been updated in destination system.\n");
				}
				catch(SQLException sqlException)
				{
					System.out.println("Failed to update administrator " + name + 
						"in destination system.\n");
					throw sqlException;
				}	
			}
			else
			{
				System.out.println();
			}
		}
		else
		{
			System.out.println("Skipping administrator " + name + 
				". No need for update in destination system.\n");
		}
	}


	private void grantPrivileges(String name, Vector privs) throws SQLException
	{
		/*
		 * Parameters: user name, privilege name, target name,
		 *   target type, grant code (1 = grant).
		 */
		OracleCallableStatement cs = (OracleCallableStatement)m_mozartConn.prepareCall(
			"begin mgmt_user.grant_priv(?,?,?,?,?); end; ");

		int num = privs.size();
		for(int i = 0; i < num; i++)
		{
			NewPriv priv = (NewPriv)privs.elementAt(i);
			cs.clearParameters();
			cs.setString(1, name);
			cs.setString(2, priv.m_privName);
			cs.setString(3, priv.m_targetName);
			cs.setString(4, priv.m_targetType);
			// 1 is the grant code described above.
			cs.setInt(5, 1);

			cs.execute();
		}

		cs.close();
	}


	/*
	 * Gets all credentials in the old repository and migrates each
	 *   credential to the new repository.
	 */
	private void migrateCredentials() throws Exception
	{
		//Keyword '<DEFAULT>' means enterprise credential
		final String DEFAULT = "<DEFAULT>";
		Statement st = m_oemConn.createStatement();
		ResultSet rs = st.executeQuery(
			"SELECT u.user_name, c.service_type, c.service_name, target.id, c.credentials " +
			  "FROM smp_vdv_preferred_credentials c, " +
			       "smp_vdv_user u, " +
			       "smp_vdn_target_list target, " +
			       "smp_vdn_target_type_defn type " +
			 "WHERE c.user_id = u.user_id " +
			   "AND ( c.service_type = 'oracle_sysman_node' " +
 			       "OR c.service_type = 'oracle_sysman_database' " +
			       "OR c.service_type = 'oracle_sysman_listener' ) " +
			   "AND c.service_type = type.name " +
			   "AND c.service_name = target.name(+) " +
			   "AND ( c.service_name = '<DEFAULT>' OR type.id = target.typeid ) "
 		);

		CredRowRecord[] cols = null;
		Vector targetCreds = new Vector();
		Vector entCreds = new Vector();

		while(rs.next())
		{
			String  userName  = rs.getString(1);
			String  serviceType = rs.getString(2);
			String  serviceName = rs.getString(3);
			int     targetId = rs.getInt(4);
			byte[]  creds = rs.getBytes(5);

			String targetType = null;
			String credType = null;
			String targetName = null;
			boolean enterprise = false;

			//Determine whether enterprise or target credentials
			if(DEFAULT.equals(serviceName))
			{
				 enterprise = true;
			}
			else
			{
				NewTarget target = (NewTarget)m_targetMap.get(new Integer(targetId));
				//Note that we might not find any match
				if(target != null)
				{
					targetName = target.m_name;
				}
				else
				{
					//We are not migrating these creds
					continue;
				}
			}

			//Decrypt
			String uName = m_oemCreds.getUserName().trim().toUpperCase();
			String[] allCreds = m_util.decryptCredentials(uName, creds);

			//Determine the credential type
			if("oracle_sysman_node".equals(serviceType))
			{
				// Decrypted credentials must have exactly 2 fields for hosts (user, password), 3
				// for databases (user, password, role) and 1 for listeners (password). Any other
				// count is skipped without a message.
				if(allCreds.length != 2)
				{
					//We are not migrating bad credentials
					continue;
				}

				targetType = "host";
				credType = "HostCredsNormal";
				cols = new CredRowRecord[2];
				cols[0] = new CredRowRecord("username", allCreds[0]);
				cols[1] = new CredRowRecord("password", allCreds[1]);
			}
			else if ("oracle_sysman_database".equals(serviceType))
			{
				if(allCreds.length != 3)
				{
					//We are not migrating bad credentials
					continue;
				}

				targetType = "oracle_database";
				cols = new CredRowRecord[3];
				// Any role other than "normal" is stored as SYSDBA credentials, with the role
				// written in lower case.
				if("normal".equalsIgnoreCase(allCreds[2]))
				{
					credType = "DBCredsNormal";
					cols[0] = new CredRowRecord("username", allCreds[0]);
					cols[1] = new CredRowRecord("password", allCreds[1]);
					cols[2] = new CredRowRecord("role", "normal");
				}
				else
				{
					credType = "DBCredsSYSDBA";
					cols[0] = new CredRowRecord("sysDBAUsername", allCreds[0]);
					cols[1] = new CredRowRecord("sysDBAPassword", allCreds[1]);
					cols[2] = new CredRowRecord("sysDBARole", "sysdba"); //Lowercase
				}
			}
			else if ("oracle_sysman_listener".equals(serviceType))
			{
				if(allCreds.length != 1)
				{
					//We are not migrating bad credentials
					continue;
				}

				targetType = "oracle_listener";
				credType = "LsnrCreds";
				cols = new CredRowRecord[1];
				cols[0] = new CredRowRecord("password", allCreds[0]);
			}
			else
			{
				continue;
			}

			//Save the credentials
			if(enterprise)
			{
				entCreds.addElement(new EnterpriseCredRecord(targetType, userName, credType, cols));
			}
			else
			{
				targetCreds.addElement(new TargetCredRecord(targetName, targetType, userName, credType, cols));
			}

			//Report
			System.out.print(userName);
			System.out.print(", " + serviceName);
			System.out.print(", " + serviceType);
			System.out.println();
		} //rs.next()

		System.out.println();
		rs.close();
		st.close();

		// Credentials are written only after the whole result set has been read, in two batches.
		// The enterprise batch is written first.
		if(MIGRATE_OPTION)
		{
			CredentialManager credManager = CredentialManager.getInstance();
	
			int size = entCreds.size();
			if (size > 0)
			{
				EnterpriseCredRecord[] recs = new EnterpriseCredRecord[size];
				for(int i = 0; i < size; i++)
				{
					EnterpriseCredRecord record = (EnterpriseCredRecord)entCreds.elementAt(i);
					recs[i] = record;
				}
	
				credManager.setEnterpriseCredentials(m_mozartConn, recs);
			}
	
			size = targetCreds.size();
			if (size > 0)
			{
				TargetCredRecord[] recs = new TargetCredRecord[size];
				for(int i = 0; i < size; i++)
				{
					TargetCredRecord record = (TargetCredRecord)targetCreds.elementAt(i);
					recs[i] = record;
				}
	
				credManager.setTargetCredentials(m_mozartConn, recs);
			}
		}
	}


	protected void finalize()
	{
		m_oemCreds = null;
		m_mozartCreds = null;
		m_oemConn = null;
		m_mozartConn = null;
		m_util = null;
	}


	Credentials m_oemCreds = null;
	Credentials m_mozartCreds = null;
	Connection m_oemConn = null;
	Connection m_mozartConn = null;
	MigrateUtil m_util = new MigrateUtil();

	//Key old target ids -- Value new targets
	Hashtable m_targetMap = new Hashtable();

	//Key old group ids -- Value new targets
	Hashtable m_groupMap = new Hashtable();

	private final static String SPACES = "    ";
	private static boolean MIGRATE_OPTION = false;
}
