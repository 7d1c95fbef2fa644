/*
 * Saves a tracked inventory snapshot into repository tables over a JDBC connection: homes, patch
 * sets, one-off patches, components, versioned patches, dependencies, fixed bugs and files. It
 * also makes the base inventory model build Home and InventoryComponent objects.
 * saveIntoRepository runs three private passes in a fixed order: homes with their patch sets and
 * one-offs, then components and their links, then bugs and files. Each pass inserts parent rows
 * one at a time through ECM_CT stored procedures, keeps the returned RAW guid on the model object,
 * and collects child rows in lists. Those lists are written with one executePreparedStatement call
 * per table. Later passes read guids set by earlier ones, so the pass order cannot change.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseHome;
import oracle.sysman.comm.ecm.trk.BaseInventoryComponent;
import oracle.sysman.comm.ecm.trk.BaseInventoryComponents;
import oracle.sysman.comm.ecm.trk.PatchedFileInterface;

import org.apache.log4j.Category;

/**
 * Binds the base inventory container to the concrete Home and InventoryComponent classes through
 * the factory overrides below, and adds persistence of the whole snapshot into the repository.
 */
public class InventoryComponents extends BaseInventoryComponents implements SnapshotComponentInterface
  {
    private static final Category s_log = Category.getInstance(InventoryComponents.class.getName());

    /**
     * The array cast succeeds only if the stored array was created as a Home[] at runtime, which
     * createBaseHomeArray supplies; an array created as plain BaseHome[] would raise
     * ClassCastException here.
     */
    public Home[] getHomes()
      { return (Home[])super.getBaseHomes(); }

    /**
     * The casts in these lookups hold because homes are built through createBaseHome, which
     * returns Home.
     */
    public Home getHome(int homeId)
      { return (Home)super.getBaseHome(homeId); }

    public Home getHome(String name)
      { return (Home)super.getBaseHome(name); }

    protected BaseHome createBaseHome()
      { return new Home(); }

    protected BaseHome[] createBaseHomeArray(int size)
      { return new Home[size]; }

    /**
     * Public factory, so components built into this inventory are InventoryComponent instances
     * that getComponent and the save passes can cast back.
     */
    public BaseInventoryComponent createBaseInventoryComponent(int id, String name, String version)
      { return new InventoryComponent(id, name, version); }

    public InventoryComponent getComponent(String name)
      { return (InventoryComponent)super.getBaseComponent(name); }

    /**
     * SQL errors are rethrown as RepositoryOperationException with only their message. Parse
     * errors are rethrown with the INVALID_TIMESTAMP resource key. A RepositoryOperationException
     * raised inside a pass is rethrown unchanged.
     */
    public void saveIntoRepository(OracleConnection connection, RAW coreType) throws RepositoryOperationException
      {
        // A null connection fails at once with the REP_CONN_MISSING key, before any row is
        // written.
        if (connection == null)
          {
            throw new RepositoryOperationException("Missing Repository Connection.",
                                                   oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                   "REP_CONN_MISSING", null, null);
          }
        try
          {
            // Must come first: it sets the guids on homes, patch sets and one-off patches that the
            // component pass and the bug pass read.
            saveHomesPatchsetsAndOneOffs(connection, coreType, (Home[])m_homes);
            // Runs before saveBugs so every component has a guid by the time a fixed bug refers to
            // its component.
            saveComponentsEtc(connection);
            saveBugs(connection, (Home[])m_homes);
          }
        catch (SQLException e)
          { throw new RepositoryOperationException(e.getMessage()); }
        catch (ParseException pe)
          {
            // ParseException comes from convertStringToTS on the timestamp fields; its own message
            // is replaced by the resource key.
            throw new RepositoryOperationException("Parse Exception.",
                                                   oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                   "INVALID_TIMESTAMP",
                                                   null, null);
          }
        catch (RepositoryOperationException rte)
          { throw rte; }
      }

    /**
     * Inserts each home, then its patch sets and one-off patches, each through a stored procedure
     * whose returned RAW guid is kept on the object. Home properties and one-off patched files
     * only need a parent guid, so they are collected as rows and written in two bulk calls after
     * the loop. Those calls are reached only if every procedure call succeeded.
     */
    private void saveHomesPatchsetsAndOneOffs(OracleConnection connection, RAW coreType, Home[] homes) throws SQLException,
                                                                                                              ParseException,
                                                                                                              RepositoryOperationException
      {
        // Each entry is an Object[] of home guid, property name and property value, in the column
        // order of the MGMT_INV_CONTAINER_PROPERTY insert.
        ArrayList homePropertiesToInsert = new ArrayList();
        // Each entry is an Object[] of one-off guid, file name, version and checksum, in the
        // column order of the MGMT_INV_PATCHED_FILE insert.
        ArrayList patchedFilesToInsert = new ArrayList();
        RAW guid = null;
        int oraPlatform = 0;
        Integer oraPlatformInt = null;

        for (int h = 0; h < homes.length; h++)
          {
            oraPlatform = homes[h].getOUIPlatform();
            // A platform value of zero is sent as null rather than as 0.
            oraPlatformInt = (oraPlatform == 0 ? null : new Integer(oraPlatform));
            // The type-code array lines up position by position with the value array, six entries
            // each. Strings pass through fitIntoRepository with length limits of 64 for type and
            // name and 128 for location. The clonable flag is sent as Y or N.
            guid = (RAW)TrackUtilities.executeCallableStatement(connection, "begin ECM_CT.INSERT_CONTAINER(?, ?, ?, ?, ?, ?, ?); end;",
                                                                new int[]{5, 1, 1,
                                                                1, 2, 1},
                                                                new Object[]{coreType,
                                                                             TrackUtilities.fitIntoRepository(homes[h].getType(), 64, false, "home type", homes[h], false),
                                                                             TrackUtilities.fitIntoRepository(homes[h].getName(), 64, false, "home name", homes[h], false),
                                                                             TrackUtilities.fitIntoRepository(homes[h].getLocation(), 128, false, "home location", homes[h], false),
                                                                             oraPlatformInt, (homes[h].getIsClonable() ? "Y" : "N")},
                                                                5);
            // Kept on the home so patch sets, components and the file rows in saveBugs can refer
            // to this container.
            homes[h].setGuid(guid);
            // A null enumeration means the home has no properties. Otherwise each name gives one
            // row keyed by the new home guid, with the name limited to 64 and the value to 1024.
            Enumeration enumObj = homes[h].getPropertyNames();
            if (enumObj != null)
              {
                String propName = null;
                while (enumObj.hasMoreElements())
                  {
                    propName = (String)enumObj.nextElement();
                    homePropertiesToInsert.add(new Object[]{guid,
                                                            TrackUtilities.fitIntoRepository(propName, 64, false, "home property name", homes[h], false),
                                                            TrackUtilities.fitIntoRepository(homes[h].getProperty(propName), 1024, false, "home property value", homes[h], false)});
                  }
              }
            // size is reused for the one-off list below; each use reads the current list's size
            // first.
            ArrayList patchSets = homes[h].getPatchSets();
            int size = 0;
            if (patchSets != null)
              {
                size = patchSets.size();
                PatchSet patchSet = null;
                for (int j = 0; j < size; j++)
                  {
                    patchSet = (PatchSet)patchSets.get(j);
                    // The home guid is passed as the parent. The returned guid is stored on the
                    // patch set so saveComponentsEtc can link versioned patches to it. The install
                    // time goes through convertStringToTS, which can throw the ParseException
                    // handled in saveIntoRepository.
                    patchSet.setGuid((RAW)TrackUtilities.executeCallableStatement(connection,
                                                                        "begin ECM_CT.INSERT_PATCHSET(?, ?, ?, ?, ?, ?, ?, ?, ?); end;",
                                                                        new int[]{1, 1,
                                                                        5, 1,
                                                                        1, 1,
                                                                        1, 4},
                                                                        new Object[]{TrackUtilities.fitIntoRepository(patchSet.getName(), 128, false, "patchset internal name", patchSet, false),
                                                                                     TrackUtilities.fitIntoRepository(patchSet.getVersion(), 64, false, "patchset version", patchSet, false),
                                                                                     guid,
                                                                                     TrackUtilities.fitIntoRepository(patchSet.getDescription(), 1024, true, "patchset description", patchSet, true),
                                                                                     TrackUtilities.fitIntoRepository(patchSet.getExternalName(), 128, true, "patchset (external) name", patchSet, false),
                                                                                     TrackUtilities.fitIntoRepository(patchSet.getInstallerVersion(), 64, true, "installer version for patchset", patchSet, true),
                                                                                     TrackUtilities.fitIntoRepository(patchSet.getMinDeinstallerVersion(), 64, true, "minimum installer version to deinstall patchset", patchSet, true),
                                                                                     TrackUtilities.convertStringToTS(patchSet.getInstallTime())},
                                                                                     5));
                  }
              }

            // One-offs are inserted one at a time because each guid is needed for this patch's
            // file rows, and later for component links and fixed bugs.
            ArrayList oneOffPatches = homes[h].getOneOffPatches();
            if (oneOffPatches != null)
              {
                OneOffPatch oneOffPatch = null;
                OneOffPatchedFile oneOffPatchedFile = null;
                ArrayList files = null;
                RAW oneOffPatchGuid = null;
                size = oneOffPatches.size();
                for (int ii = 0; ii < size; ii++)
                  {
                    oneOffPatch = (OneOffPatch)oneOffPatches.get(ii);
                    // Five values for five type codes. The timestamp string is converted and may
                    // throw ParseException, and the rollback ability is sent as Y or N.
                    oneOffPatchGuid = (RAW)TrackUtilities.executeCallableStatement(connection, "begin ECM_CT.INSERT_PATCH(?, ?, ?, ?, ?, ?); end;",
                                                                             new int[]{1, 5, 4, 1, 1},
                                                                             new Object[]{TrackUtilities.fitIntoRepository(oneOffPatch.getId(), 128, false, "oneoff patch id", oneOffPatch, false),
                                                                                          guid, TrackUtilities.convertStringToTS(oneOffPatch.getTimestamp()),
                                                                                          TrackUtilities.fitIntoRepository(oneOffPatch.getDescription(), 1024, true, "oneoff patch description", oneOffPatch, true),
                                                                                          oneOffPatch.canBeRolledBack() ? "Y" : "N"},
                                                                                          5);
                    // Read again by saveComponentsEtc and saveBugs through getGuid.
                    oneOffPatch.setGuid(oneOffPatchGuid);
                    // Each patched file gives one row keyed by this patch's guid, with limits of
                    // 1024 for the name, 64 for the version and 32 for the checksum.
                    files = oneOffPatch.getFiles();
                    if (files != null)
                      {
                        int filesSize = files.size();
                        for (int j = 0; j < filesSize; j++)
                          {
                            oneOffPatchedFile = (OneOffPatchedFile)files.get(j);
                            patchedFilesToInsert.add(new Object[]{oneOffPatchGuid, TrackUtilities.fitIntoRepository(oneOffPatchedFile.getFile().getFileName(), 1024, false, "patched file name", oneOffPatchedFile, false),
                                                                  TrackUtilities.fitIntoRepository(oneOffPatchedFile.getVersion(), 64, false, "patched file version", oneOffPatchedFile, true),
                                                                  TrackUtilities.fitIntoRepository(oneOffPatchedFile.getChecksum(), 32, false, "patched file checksum", oneOffPatchedFile, true)});
                          }
                      }
                  }
              }
          }

        // The emptiness checks skip the database call entirely when no home has properties or no
        // one-off lists files.
        if (!homePropertiesToInsert.isEmpty())
          {
            TrackUtilities.executePreparedStatement(connection,
                                                    "INSERT INTO MGMT_INV_CONTAINER_PROPERTY "+
                                                    "(container_guid, property_name, property_value) "+
                                                    " VALUES (?, ?, ?)",
                                                    new int[]{5, 1, 1},
                                                    homePropertiesToInsert, null, null, true);
          }
        if (!patchedFilesToInsert.isEmpty())
          {
            TrackUtilities.executePreparedStatement(connection,
                                                    "INSERT INTO MGMT_INV_PATCHED_FILE "+
                                                    "(patch_guid, file_name, version, checksum) "+
                                                    " VALUES (?, ?, ?, ?)",
                                                    new int[]{5, 1, 1, 1},
                                                    patchedFilesToInsert, null, null, true);
          }
      }

    /**
     * Inserts each component from getAllComponents through INSERT_COMPONENT and stores its guid.
     * It collects versioned patches, component-to-one-off links and patched file names as rows for
     * three bulk inserts. Dependency rules are gathered in a second loop, only after every
     * component in the list has a guid, because a dependee may come later in the list than the
     * component that refers to it.
     */
    private void saveComponentsEtc(OracleConnection connection) throws SQLException,
                                                                      ParseException,
                                                                      RepositoryOperationException
      {
        ArrayList versionedPatchesToInsert = new ArrayList();
        ArrayList componentPatchToCreate = new ArrayList();
        ArrayList dependencyRulesToInsert = new ArrayList();
        ArrayList patchedFilesToInsert = new ArrayList();
        ArrayList bugsToInsert = new ArrayList();
        // The list is walked twice, once to insert and once for dependencies; size serves both
        // loops.
        ArrayList componentsList = getAllComponents();

        InventoryComponent component = null;
        int size = componentsList.size();
        RAW guid = null;
        for (int i = 0; i < size; i++)
          {
            component = (InventoryComponent)componentsList.get(i);
            // The owning home's guid, set in the home pass, is the parent. The top-level flag is
            // sent as Y or N. The timestamp string is converted last and may throw ParseException.
            guid = (RAW)TrackUtilities.executeCallableStatement(connection,
                                                                "begin ECM_CT.INSERT_COMPONENT(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;",
                                                                new int[]{1, 1,
                                                                5, 1,
                                                                1, 1,
                                                                1, 1,
                                                                1, 1,
                                                                4},
                                                                new Object[]{TrackUtilities.fitIntoRepository(component.getName(), 128, false, "component (internal) name", component, false),
                                                                             TrackUtilities.fitIntoRepository(component.getVersion(), 64, false, "component (base) version", component, false),
                                                                             component.getHome().getGuid(),
                                                                             TrackUtilities.fitIntoRepository(component.getDescription(), 1024, true, "component description", component, true),
                                                                             TrackUtilities.fitIntoRepository(component.getExternalName(), 128, true, "component (external) name", component, false),
                                                                             TrackUtilities.fitIntoRepository(component.getLanguages(), 1024, true, "component language list", component, true),
                                                                             TrackUtilities.fitIntoRepository(component.getInstallationLocation(), 1024, true, "component installed location", component, true),
                                                                             TrackUtilities.fitIntoRepository(component.getInstallerVersion(), 64, true, "installer version for component", component, true),
                                                                             TrackUtilities.fitIntoRepository(component.getMinDeinstallerVersion(), 64, true, "minimum installer version to deinstall component", component, true),
                                                                             (component.isTopLevel() ? "Y" : "N"),
                                                                             TrackUtilities.convertStringToTS(component.getTimestamp())},
                                                                5);

            // Needed below by the versioned patch, link and file rows, by the dependency loop, and
            // by fixed bugs in saveBugs.
            component.setGuid(guid);

            // Versioned Patches
            VersionedPatch versionedPatch = component.getVersionedPatch();
            if (versionedPatch != null)
              {
                PatchSet patchSet = versionedPatch.getPatchSet();
                // A versioned patch with no patch set gets a null patchset_guid; otherwise it uses
                // the guid stored during the home pass.
                RAW patchSetGuid = (patchSet == null ? null : patchSet.getGuid());
                // Row order follows the MGMT_INV_VERSIONED_PATCH column list: name, version,
                // component guid, patch set guid, descriptive fields, then the converted install
                // time.
                versionedPatchesToInsert.add(new Object[]{
                                                          TrackUtilities.fitIntoRepository(versionedPatch.getName(), 128, false, "versioned patch (internal) name", versionedPatch, false),
                                                          TrackUtilities.fitIntoRepository(versionedPatch.getVersion(), 64, false, "versioned patch version", versionedPatch, false),
                                                          guid, patchSetGuid,
                                                          TrackUtilities.fitIntoRepository(versionedPatch.getDescription(), 1024, true, "versioned patch description", versionedPatch, true),
                                                          TrackUtilities.fitIntoRepository(versionedPatch.getExternalName(), 128, true, "versioned patch (external) name", versionedPatch, false),
                                                          TrackUtilities.fitIntoRepository(versionedPatch.getLanguages(), 1024, true, "versioned patch language list", versionedPatch, true),
                                                          TrackUtilities.fitIntoRepository(versionedPatch.getLocation(), 1024, true, "versioned patch installed location", versionedPatch, true),
                                                          TrackUtilities.fitIntoRepository(versionedPatch.getInstallerVersion(), 64, true, "installer version for versioned patch", versionedPatch, true),
                                                          TrackUtilities.fitIntoRepository(versionedPatch.getMinDeinstallerVersion(), 64, true, "minimum installer version to deinstall versioned patch", versionedPatch, true),
                                                          TrackUtilities.convertStringToTS(versionedPatch.getInstallTime())});
              }

            // OneOffPatches [component-patch]
            ArrayList oneOffPatches = component.getOneOffPatches();
            if (oneOffPatches != null)
              {
                OneOffPatch oneOffPatch = null;
                int patchesSize = oneOffPatches.size();
                RAW oneOffPatchGuid = null;
                for (int j = 0; j < patchesSize; j++)
                  {
                    oneOffPatch = (OneOffPatch)oneOffPatches.get(j);
                    // This guid was set when the one-off was inserted in
                    // saveHomesPatchsetsAndOneOffs.
                    oneOffPatchGuid = oneOffPatch.getGuid();
                    componentPatchToCreate.add(new Object[]{guid, oneOffPatchGuid});
                  }
              }
            // PatchedFilesForComponent
            ArrayList files = component.getPatchedFiles();
            if (files != null)
              {
                int filesSize = files.size();
                for (int j = 0; j < filesSize; j++)
                  {
                    // Only the file name is stored for a component, limited to 1024, and length
                    // problems are reported against the component.
                    patchedFilesToInsert.add(new Object[]{guid, TrackUtilities.fitIntoRepository(((PatchedFileInterface)files.get(j)).getFileName(), 1024, false, "file name", component, false)});
                  }
              }
          }

        // VersionedPatches [component] BulkInsert
        if (!versionedPatchesToInsert.isEmpty())
          {
            // Eleven type codes, one for each listed column in order.
            TrackUtilities.executePreparedStatement(connection,
                                                    "INSERT INTO MGMT_INV_VERSIONED_PATCH "+
                                                    "(name, version, component_guid, patchset_guid, description, "+
                                                    " external_name, languages, installed_location, installer_version, "+
                                                    " min_deinstaller_version, timestamp) "+
                                                    " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                                    new int[]{1, 1, 5, 5, 1, 1, 1, 1, 1, 1, 4},
                                                    versionedPatchesToInsert, null, null, true);
          }

        // [component]-[patch]
        if (!componentPatchToCreate.isEmpty())
          {
            TrackUtilities.executePreparedStatement(connection,
                                                    "INSERT INTO MGMT_INV_COMPONENT_PATCH (component_guid, patch_guid) "+
                                                    "VALUES (?, ?) ",
                                                    new int[]{5, 5},
                                                    componentPatchToCreate, null, null, true);
          }

        // PatchedFilesForComponents
        if (!patchedFilesToInsert.isEmpty())
          {
            TrackUtilities.executePreparedStatement(connection,
                                                    "INSERT INTO MGMT_INV_PATCHED_FILE_COMP "+
                                                    "(component_guid, file_name) VALUES (?, ?) ",
                                                    new int[]{5, 1},
                                                    patchedFilesToInsert, null, null, true);
          }

        // DependencyRules
        for (int i = 0; i < size; i++)
          {
            // In this second pass every component in the list already has a guid, so a dependee
            // from the list resolves whatever its position.
            component = (InventoryComponent)componentsList.get(i);
            ArrayList dependees = component.getDependees();
            if (dependees != null)
              {
                int dependeesSize = dependees.size();
                for (int j = 0; j < dependeesSize; j++)
                  {
                    // Each row links the referring component's guid to one dependee's guid.
                    dependencyRulesToInsert.add(new Object[]{component.getGuid(), ((InventoryComponent)dependees.get(j)).getGuid()});
                  }
              }
          }
        if (!dependencyRulesToInsert.isEmpty())
          {
            TrackUtilities.executePreparedStatement(connection,
                                                    "INSERT INTO MGMT_INV_DEPENDENCY_RULE "+
                                                    "(referencer_guid, dependee_guid) VALUES (?, ?) ",
                                                    new int[]{5, 5},
                                                    dependencyRulesToInsert, null, null, true);
          }

      }

    /**
     * Runs last because it needs guids from both earlier passes: one-off guids for bugs and files,
     * component guids for the bug's component, and home guids for files. Bug rows and file rows
     * from all homes are gathered and written in two bulk calls.
     */
    private void saveBugs(OracleConnection connection, Home[] homes) throws SQLException,
                                                                            ParseException,
                                                                            RepositoryOperationException
      {
        ArrayList fixedBugsToInsert = new ArrayList();
        ArrayList filesToInsert = new ArrayList();

        int homesSize = homes.length;

        // BUGs & FILEs metadata
        int patchesSize = 0;
        OneOffPatch oneOffPatch = null;
        Bug bug = null;
        PatchedFile file = null;
        OneOffPatchedFile latestFile = null;
        ArrayList bugs = null;
        ArrayList files = null;
        RAW guid = null;
        InventoryComponent component = null;

        for (int i = 0; i < homesSize; i++)
          {
            ArrayList oneOffPatches = homes[i].getOneOffPatches();
            if (oneOffPatches != null)
              {
                patchesSize = oneOffPatches.size();
                for (int j = 0; j < patchesSize; j++)
                  {
                    oneOffPatch = (OneOffPatch)oneOffPatches.get(j);
                    // Every bug of this one-off is keyed by the guid set during the home pass.
                    guid = oneOffPatch.getGuid();
                    bugs = oneOffPatch.getBugs();
                    if (bugs != null)
                      {
                        int bugsSize = bugs.size();
                        for (int k = 0; k < bugsSize; k++)
                          {
                            bug = (Bug)bugs.get(k);
                            component = bug.getComponent();
                            // Bug ids are limited to 10 characters; a bug with no component gets a
                            // null component_guid.
                            fixedBugsToInsert.add(new Object[]{guid, TrackUtilities.fitIntoRepository(bug.getBugId(), 10, false, "bug id", bug, false), component == null ? null : component.getGuid()});
                          }
                      }
                  }
              }
            // File rows are gathered per home, separate from the one-off loop above.
            files = homes[i].getFiles();
            if (files != null)
              {
                int filesSize = files.size();
                for (int k = 0; k < filesSize; k++)
                  {
                    file = (PatchedFile)files.get(k);
                    // getLatest supplies the one-off patched file whose patch guid fills
                    // last_patch_guid; when it returns null, the column is null.
                    latestFile = file.getLatest();
                    // Row order matches file_name, container_guid, parent_file_name and
                    // last_patch_guid in the MGMT_INV_FILE insert.
                    filesToInsert.add(new Object[]{
                                                   TrackUtilities.fitIntoRepository(file.getFileName(), 1024, false, "file name", file, false),
                                                   homes[i].getGuid(),
                                                   TrackUtilities.fitIntoRepository(file.getParentFileName(), 1024, false, "parent file name", file, true),
                                                   (latestFile == null ? null : latestFile.getOneOff().getGuid())});
                  }
              }
          }
        if (!fixedBugsToInsert.isEmpty())
          {
            TrackUtilities.executePreparedStatement(connection,
                                                    "INSERT INTO MGMT_INV_PATCH_FIXED_BUG "+
                                                    "(patch_guid, bug_number, component_guid) "+
                                                    " VALUES (?, ?, ?)",
                                                    new int[]{5, 1, 5},
                                                    fixedBugsToInsert, null, null, true);
          }
        if (!filesToInsert.isEmpty())
          {
            TrackUtilities.executePreparedStatement(connection,
                                                    "INSERT INTO MGMT_INV_FILE "+
                                                    "(file_name, container_guid, parent_file_name, last_patch_guid) "+
                                                    " VALUES (?, ?, ?, ?)",
                                                    new int[]{1, 5, 1, 5},
                                                    filesToInsert, null, null, true);
          }
      }

    // Returns the last segment of a path, ignoring a single trailing separator.
    private static String getMostInnerSubdirectory(String path)
      {
        // A null path gives null.
        if (path == null)
          return null;

        int len = path.length();
        boolean leadingSeparator = false;
        int indexForward = path.lastIndexOf("/");
        int indexBackward = path.lastIndexOf("\\");
        // With no separator of either kind the whole path is returned, so "home1" gives "home1".
        if ((indexForward == -1) && (indexBackward == -1))
            return path;

        // Chooses the separator. If only one kind is present, that kind is used. If both are
        // present, forward slash is used only when the path starts with "/". Example: "C:\app/db"
        // has both and does not start with "/", so the backslash at index 2 is used and the result
        // is "app/db".
        boolean pathSeparatorForward = (((indexForward != -1) && (indexBackward != -1)) ? ((leadingSeparator = path.startsWith("/")) ? true : false) : ((indexForward != -1) ? true : false));
        // One past the chosen separator; for "/u01/home" the last '/' is at 4, so the result is
        // substring(5, 9) = "home".
        int mostInnerSubdirectoryStartIndex = (pathSeparatorForward ? indexForward : indexBackward) + 1;
        int mostInnerSubdirectoryEndIndex = len;
        // A separator in the last position means a trailing separator, so the search restarts
        // before it and the end index drops it. Example: "/u01/home/" has length 10 and its last
        // '/' at 9. Searching back from 8 finds 4, giving substring(5, 9) = "home".
        if (mostInnerSubdirectoryStartIndex == len)
          {
            mostInnerSubdirectoryStartIndex = (pathSeparatorForward ? path.lastIndexOf("/", len - (leadingSeparator ? 2 : 2)) : path.lastIndexOf("\\", len - (leadingSeparator ? 2 : 2)));
            // No earlier separator, as for "/" alone, yields null.
            if (mostInnerSubdirectoryStartIndex == -1)
              return null;
            mostInnerSubdirectoryStartIndex++;
            mostInnerSubdirectoryEndIndex = len - 1;
          }
        return (path.substring(mostInnerSubdirectoryStartIndex, mostInnerSubdirectoryEndIndex));
      }
  }
