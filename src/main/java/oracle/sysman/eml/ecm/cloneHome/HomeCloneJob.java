/*
 * Builds a CloneInstallation job for a set of hosts and hands it to JobManager, either to run at
 * once through submit or on a Schedule through schedule. The constructor only stores its inputs,
 * turning clonerStageFlag into a boolean and forcing the ad hoc clonable flag on when a home type
 * is given. Both submit and schedule first turn each target name into a host Target, then call
 * getJobParams. getJobParams copies the caller's parameters and appends internal ones: per-host
 * remote flags worked out with destIsUnderSource, a cloner stage path when one is found, a
 * configured FTP setting, and destination parameters packed into comma lists by encodeParamValue.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.eml.mntr.Constants;

public class HomeCloneJob implements Constants
{
  /**
   * Job type name that both submit and schedule pass to JobManager.
   */
  public static final String CLONE_INSTALLATION_JOB_TYPE = "CloneInstallation";

  private Connection          m_conn;
  private ServletContext      m_servletContext;
  private String              m_jobName;
  private String              m_description;
  private String[]            m_targetNames;
  private Parameter[]         m_jobParams;
  private Parameter[]         m_destParams;
  private Parameter[]         m_destParamsSecure;
  private String              m_destOuiPlatformId;
  private boolean             m_adHocClonable;
  private String              m_homeType;
  private boolean             m_clonerStageInHome;

  /**
   * Names of caller-supplied parameters; getJobParams picks out sourceTargetName,
   * sourceHomeLocation and destHomeLocations from the job parameters by these names.
   */
  public static interface ParamNames
  {
    public static final String SOURCE_TARGET_NAME       = "sourceTargetName";
    public static final String SOURCE_HOME_LOCATION     = "sourceHomeLocation";
    public static final String SOURCE_SCRATCH_LOCATION  = "sourceScratchLocation";
    public static final String SOURCE_EXCLUDES          = "sourceExcludes";
    public static final String DEST_HOME_NAMES          = "destHomeNames";
    public static final String DEST_HOME_LOCATIONS      = "destHomeLocations";
    public static final String DEST_SCRATCH_LOCATIONS   = "destScratchLocations";
  }

  /**
   * Names of the parameters getJobParams appends after the caller's ones; the interface is
   * private, so only this class uses them.
   */
  private static interface InternalParamNames
  {
    public static final String SOURCE_TARGET_TYPE       = "sourceTargetType";
    public static final String DEST_PARAMS              = "destParams";
    public static final String DEST_PARAMS_SECURE       = "destParamsSecure";
    public static final String CLONER_STAGE_PATH        = "clonerStagePath";
    public static final String AD_HOC_CLONABLE          = "adHocClonable";
    public static final String SOME_DESTS_REMOTE        = "someDestsRemote";
    public static final String DEST_IS_REMOTE_FLAGS     = "destIsRemoteFlags";
    public static final String LIST_EXCLUDED_FILES      = "listExcludedFiles";
    public static final String CHECK_FOR_OMS_PRE_CLONER = "checkForOmsPreCloner";
    public static final String CLONER_STAGE_IN_HOME     = "clonerStageInHome";
    public static final String TRY_FTP_COPY             = "tryFtpCopy";
  }

  /**
   * Arrays are kept by reference, so changes the caller makes to them before submit or schedule
   * show up in the job. A clonerStageFlag above zero means the cloner stage goes in the home, and
   * zero or a negative value means it does not.
   */
  public HomeCloneJob(Connection conn,
                     String jobName,
                     String description,
                     String[] targetNames,
                     Parameter[] jobParams,
                     Parameter[] destParams,
                     Parameter[] destParamsSecure,
                     String destOuiPlatformId,
                     boolean adHocClonable,
                     String homeType,
                     int clonerStageFlag,
                     ServletContext servletContext)
  {
    m_conn              = conn;
    m_jobName           = jobName;
    m_description       = description;
    m_targetNames       = targetNames;
    m_jobParams         = jobParams;
    m_destParams        = destParams;
    m_destParamsSecure  = destParamsSecure;
    m_destOuiPlatformId = destOuiPlatformId;
    m_adHocClonable     = adHocClonable;
    m_homeType          = homeType;
    m_clonerStageInHome = (clonerStageFlag > 0);
    m_servletContext    = servletContext;

    // A non-empty home type marks the source as clonable
    if ((!m_adHocClonable) && (null != m_homeType) && (!m_homeType.equals("")))
    {
      m_adHocClonable = true;
    }
  }

  /**
   * Both paths are made absolute and given a trailing separator before the prefix test, so
   * /u01/app/db under /u01/app gives true, while /u01/app2 gives false because /u01/app2/ does not
   * start with /u01/app/. Equal paths also give true, and a null or empty path on either side
   * gives false. Paths are not canonicalized, so links and .. segments are compared as written.
   */
  public static boolean destIsUnderSource(String sourceHomeLocation, String destHomeLocation)
  {
    if ((null == sourceHomeLocation) || (sourceHomeLocation.equals("")) ||
        (null == destHomeLocation)   || (destHomeLocation.equals("")))
    {
      return false;
    }

    sourceHomeLocation = (new StringBuffer())
                            .append((new File(sourceHomeLocation)).getAbsolutePath())
                            .append(File.separator)
                            .toString();
    destHomeLocation = (new StringBuffer())
                         .append((new File(destHomeLocation)).getAbsolutePath())
                         .append(File.separator)
                         .toString();

    return (destHomeLocation.startsWith(sourceHomeLocation));
  }

  /**
   * Same as submit but passes the Schedule through; targets and parameters are rebuilt on each
   * call, so the stage lookup and the configuration read run again every time.
   */
  public String[] schedule(Schedule schedule) throws SQLException
  {
    Target[] targets = getJobTargets();
    Parameter[] params = getJobParams();
    return JobManager.instance()
                     .scheduleJob(m_conn,
                                  m_jobName,
                                  CLONE_INSTALLATION_JOB_TYPE,
                                  m_description,
                                  targets,
                                  params,
                                  schedule);
  }

  /**
   * Builds the same targets and parameters as schedule and submits them with no schedule.
   */
  public String[] submit() throws SQLException
  {
    Target[] targets = getJobTargets();
    Parameter[] params = getJobParams();
    return JobManager.instance()
                     .submitJob(m_conn,
                                  m_jobName,
                                  CLONE_INSTALLATION_JOB_TYPE,
                                  m_description,
                                  targets,
                                  params);
  }

  /**
   * Keeps the order of m_targetNames, so target i here matches entry i of the remote flags that
   * getJobParams builds.
   */
  private Target[] getJobTargets()
  {
    Target[] targets = new Target[m_targetNames.length];
    for (int targetIndex = 0; targetIndex < m_targetNames.length; targetIndex++)
    {
      targets[targetIndex] = new Target(m_targetNames[targetIndex],
                                        "host");
    }
    return targets;
  }

  private Parameter[] getJobParams()
  {
    // If there is no stage for this platform, the path
    // to the cloner stage is left out
    String clonerStagePath = null;
    // Any Throwable from the stage lookup is swallowed and leaves clonerStagePath null, which also
    // makes the result array below one entry shorter.
    try
    {
      clonerStagePath = (new CentralClonerStage(m_homeType, m_destOuiPlatformId)).getPath();
    }
    catch (Throwable t)
    {
      // Note, no stage for m_destOuiPlatformId (or, we failed some other way) - ignore
    }

    // We're going to add some parameters ourself - everything
    // from the destParams, destParamsSecure, clonerStagePath,
    // adHocClonable, sourceTargetType, someDestsRemote,
    // destIsRemoteFlags, listExcludedFiles,
    // checkForOmsPreCloner, clonerStageInHome, tryFtpCopy
    Parameter[] params = new Parameter[m_jobParams.length+1+(null==clonerStagePath?0:1)+1+1+1+1+1+1+1+
                                       ((null!=m_destParams       &&0<m_destParams.length       )?1:0)+
                                       ((null!=m_destParamsSecure &&0<m_destParamsSecure.length )?1:0)];
    // The array holds the caller's count plus eight fixed internal entries, plus one each for a
    // found stage path and for non-empty destParams and destParamsSecure; for example, 3 caller
    // parameters with a stage path and both dest arrays give 3+8+1+2 = 14. nextParamIndex must end
    // at exactly that length, so any parameter added below needs a matching term in the size.
    int nextParamIndex = 0;

    //
    // Copy the passed-in parameters, replacing null values
    // with empty ones.
    //
    String  sourceHomeLocation = "";
    // These two are later overwritten with raw scalar values, not the empty-string substitutes, so
    // they can become null; the remote-flag checks below allow for that.
    String  sourceTargetName   = "";
    String[] destHomeLocations = null;
    // Copied parameters keep their positions, so entry i of the result is rebuilt from
    // m_jobParams[i] and the internal entries start at m_jobParams.length.
    for (int paramIndex = 0; paramIndex < m_jobParams.length; paramIndex++)
    {
      Parameter p = m_jobParams[paramIndex];
      int paramType = p.getParamType();
      if (paramType == 1) // scalar
      {
        params[paramIndex] = new Parameter(p.getName(),
                                           (null!=p.getScalarValue())
                                             ? p.getScalarValue()
                                             : "");
        if (ParamNames.SOURCE_TARGET_NAME.equals(p.getName()))
        {
          sourceTargetName = p.getScalarValue();
        }
        else
        if (ParamNames.SOURCE_HOME_LOCATION.equals(p.getName()))
        {
          sourceHomeLocation = p.getScalarValue();
        }
      }
      else
      if (paramType == 0) // vector
      {
        params[paramIndex] = new Parameter(p.getName(),
                                           (null!=p.getVectorValues())
                                             ? p.getVectorValues()
                                             : new String[0]);
        if (ParamNames.DEST_HOME_LOCATIONS.equals(p.getName()))
        {
          // These locations are later indexed by target position, so entry i must belong to
          // m_targetNames[i].
          destHomeLocations = p.getVectorValues();
        }
      }
    }
    nextParamIndex += m_jobParams.length;

    //
    // Add SOURCE_TARGET_TYPE
    //
    params[nextParamIndex++] = new Parameter(InternalParamNames.SOURCE_TARGET_TYPE,
                                             "host");

    //
    // Add CLONER_STAGE_PATH
    //
    if (null!=clonerStagePath)
      params[nextParamIndex++] = new Parameter(InternalParamNames.CLONER_STAGE_PATH,
                                               clonerStagePath);

    //
    // Add AD_HOC_CLONABLE
    //
    params[nextParamIndex++] = new Parameter(InternalParamNames.AD_HOC_CLONABLE,
                                             ""+m_adHocClonable);

    //
    // Add DEST_IS_REMOTE_FLAGS and SOME_DESTS_REMOTE.
    // Other hosts are always flagged "true"; for the source host the
    // flag is "true" only if its destination lies under the source home.
    //
    String[] destIsRemoteFlags = new String[m_targetNames.length];
    boolean someDestsRemote = false;
    boolean sourceNotUnderDest = false;
    // Example: targets hostA and hostB, source hostA with home /u01/src, destination locations
    // /u01/src/copy and /x. hostA gets true because /u01/src/copy lies under /u01/src, and hostB
    // gets true as a different host, so someDestsRemote is true and sourceNotUnderDest stays
    // false. With /u02/copy for hostA, hostA gets false and sourceNotUnderDest turns true.
    for (int targetIndex = 0; targetIndex < m_targetNames.length; targetIndex++)
    {
      // A null sourceTargetName never equals a name, so in that case every target is flagged true.
      if (m_targetNames[targetIndex].equals(sourceTargetName))
      {
        if ((null!=destHomeLocations)   &&
            (null!=sourceHomeLocation)  &&
            (!sourceHomeLocation.equals("")) &&
            (null!=destHomeLocations[targetIndex])  &&
            (!destHomeLocations[targetIndex].equals("")) &&
            (destIsUnderSource(sourceHomeLocation, destHomeLocations[targetIndex])))
        {
          destIsRemoteFlags[targetIndex] = "true";
          someDestsRemote = true;
        }
        else
        {
          destIsRemoteFlags[targetIndex] = "false";
          sourceNotUnderDest = true;
        }
      }
      else
      {
        destIsRemoteFlags[targetIndex] = "true";
        someDestsRemote = true;
      }
    }
    params[nextParamIndex++] = new Parameter(InternalParamNames.DEST_IS_REMOTE_FLAGS,
                                             destIsRemoteFlags);
    params[nextParamIndex++] = new Parameter(InternalParamNames.SOME_DESTS_REMOTE,
                                             ""+someDestsRemote);

    //
    // Add LIST_EXCLUDED_FILES: set when the source host has a flag of
    // "false", or when the destination platform is neither 912 nor 208.
    //
    boolean listExcludedFiles = sourceNotUnderDest ||
                                (!m_destOuiPlatformId.equals("912") && !m_destOuiPlatformId.equals("208"));
    // m_destOuiPlatformId is dereferenced above, so it must not be null; when no target matches
    // the source host, sourceNotUnderDest stays false and only the platform test decides.
    params[nextParamIndex++] = new Parameter(InternalParamNames.LIST_EXCLUDED_FILES,
                                             ""+listExcludedFiles);

    //
    // Add CHECK_FOR_OMS_PRE_CLONER
    //
    params[nextParamIndex++] = new Parameter(InternalParamNames.CHECK_FOR_OMS_PRE_CLONER,
                                             ""+false);

    //
    // Add CLONER_STAGE_IN_HOME
    //
    params[nextParamIndex++] = new Parameter(InternalParamNames.CLONER_STAGE_IN_HOME,
                                             ""+m_clonerStageInHome);

    //
    // Pass in the tryFtpCopy setting from the configuration.
    //
    ConfigManager configManager = ConfigManager.getInstance(m_servletContext);
    // Falls back to the string false when the configuration key is not set.
    params[nextParamIndex++] = new Parameter(InternalParamNames.TRY_FTP_COPY,
                                             configManager.getProperty("oracle.sysman.eml.ecm.clone.tryFtpCopy",
                                             "false"));

    //
    // Add DEST_PARAMS and DEST_PARAMS_SECURE
    //
    if ((null!=m_destParams)&&(0<m_destParams.length))
    {
      // Pairs are joined as name,value,name,value with only the values escaped, so a reader can
      // split on unescaped commas; for example (a, x,y) and (b, z) give a,x\,y,b,z.
      String encodedPair = (new StringBuffer())
                             .append(m_destParams[0].getName())
                             .append(",")
                             .append(encodeParamValue(m_destParams[0].getScalarValue()))
                             .toString();
      for (int paramIndex = 1; paramIndex < m_destParams.length; paramIndex++)
      {
        encodedPair = (new StringBuffer())
                        .append(encodedPair)
                        .append(",")
                        .append(m_destParams[paramIndex].getName())
                        .append(",")
                        .append(encodeParamValue(m_destParams[paramIndex].getScalarValue()))
                        .toString();
      }
      params[nextParamIndex++] = new Parameter(InternalParamNames.DEST_PARAMS, encodedPair);
    }
    // Packed the same way as destParams, under its own parameter name.
    if ((null!=m_destParamsSecure)&&(0<m_destParamsSecure.length))
    {
      String encodedPair = (new StringBuffer())
                             .append(m_destParamsSecure[0].getName())
                             .append(",")
                             .append(encodeParamValue(m_destParamsSecure[0].getScalarValue()))
                             .toString();
      for (int paramIndex = 1; paramIndex < m_destParamsSecure.length; paramIndex++)
      {
        encodedPair = (new StringBuffer())
                        .append(encodedPair)
                        .append(",")
                        .append(m_destParamsSecure[paramIndex].getName())
                        .append(",")
                        .append(encodeParamValue(m_destParamsSecure[paramIndex].getScalarValue()))
                        .toString();
      }
      params[nextParamIndex++] = new Parameter(InternalParamNames.DEST_PARAMS_SECURE, encodedPair);
    }
    return params;
  }

  // Escapes backslashes, commas and single quotes so the value
  // can be joined into a comma-separated list
  private String encodeParamValue(String paramValue)
  {
    // Any escape is appended just before the character itself, so x,y becomes x\,y and it's
    // becomes it\'s, while a backslash gets three backslashes in front of it, four in all. A null
    // value throws NullPointerException at the length call.
    StringBuffer escapedParamValue = new StringBuffer();
    for (int charIndex = 0; charIndex < paramValue.length(); charIndex++)
    {
      if ('\\'==paramValue.charAt(charIndex))
      {
        escapedParamValue.append("\\\\\\");
      }
      else
      if (','==paramValue.charAt(charIndex))
      {
        escapedParamValue.append('\\');
      }
      else
      if ('\''==paramValue.charAt(charIndex))
      {
        escapedParamValue.append('\\');
      }
      escapedParamValue.append(paramValue.charAt(charIndex));
    }
    return (new StringBuffer()).append(escapedParamValue).toString();
  }
}
