package oracle.sysman.eml.target.filer;

import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.rsc.target.filer.FilerResourceBundle;

/**
 * Builds the data objects for the filer NFS statistics page. Every method is static, and the
 * logger is the m_log taken from the implemented constant interfaces.
 */
public class FilerCurDetailDataObject implements FilerConstants, Constants
{

  /**
   * Get severity value
   * @param curValueStr current value
   * @param warningValueStr warning threshold
   * @param criticalValueStr critical threshold
   * @return severity constant
   */
  public static int getSeverityValue(String curValueStr, String warningValueStr, String criticalValueStr)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getSeverityValue: IN");

    int iSev = -1;
    double dCurValue, dWarningValue, dCriticalValue = -1;
    int iCurValue, iWarningValue, iCriticalValue;
    String sSeverity = "";

    // Each argument must be a parseable number. Double.parseDouble throws NullPointerException on
    // null and NumberFormatException on text, and nothing here catches either, so both reach the
    // caller.
    dCurValue = Double.parseDouble(curValueStr);
    iCurValue = (int) dCurValue;

    dWarningValue = Double.parseDouble(warningValueStr);
    iWarningValue = (int) dWarningValue;

    dCriticalValue = Double.parseDouble(criticalValueStr);
    iCriticalValue = (int) dCriticalValue;

    // Thresholds are compared after truncation to int, so fractions are dropped: current 90.9
    // against critical 90.5 becomes 90 > 90, which is false, and the value falls through to the
    // warning test. A value equal to a threshold never reaches that level; it has to be strictly
    // greater.
    if (iCurValue > iCriticalValue)
    {
      iSev = 25;
    } else if (iCurValue > iWarningValue)
    {
      iSev = 20;
    } else
    {
      iSev = 15;
    }
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getSeverityValue: OUT");

    return iSev;
  }

  /**
   * Method to get NFS stats info
   *
   * @param context <code>RenderingContext</code>
   * @param targetName <code>String</code>
   * @param targetType <code>String</code>
   * @return DataObject
   */
  public static DataObject getFilerNfsStatInfo(RenderingContext context, String targetName, String targetType)
  {
    final String METHOD_NAME = "FilerCurDetailDataObject.getFilerNfsStatInfo";
    if(m_log.isDebugEnabled())
      m_log.debug(METHOD_NAME+": IN");
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);
    ServletContext servletCtx  = (ServletContext) bajaCtx.getService(ServletContext.class,null);
    HttpServletRequest servletReq = bajaCtx.getServletRequest();
    final String METRIC_NAME_V2 = "NfsV2Stats";
    final String METRIC_NAME_V3PART1 = "NfsV3StatsPartOne";
    final String METRIC_NAME_V3PART2 = "NfsV3StatsPartTwo";

    // The result of this call is not kept, so only side effects of ContextUtil.getContext, if any,
    // matter here.
    Page page = BajaRenderingContext.getPage(context);
    ContextUtil.getContext(page);

    DictionaryData dictData = new DictionaryData();
    // The target name and type come from the page properties "target" and "type", not from the
    // targetName and targetType parameters, which this method never reads.
    String co_target_name = page.getProperty("target");
    String co_target_type = page.getProperty("type");
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: "+ co_target_name);
      m_log.debug("target type: "+ co_target_type);
    }

    ResourceBundle filerRB = NLSUtil.getBundle(FilerResourceBundle.class.getName(),servletReq);
    ResourceBundle rb = NLSUtil.getBundle(FilerResourceBundle.class.getName(),servletReq);

    EMDClient client = null;
    DictionaryData dict = null;

    GenDataObjectList li = new GenDataObjectList(false);
    Exception exError = null;
    String errMsg = "";
    Date computeDate = null;

    // Step 1. Try to get the EMD Client object
    try
    {
      client = FilerUtil.getEMDClient(co_target_name, co_target_type, bajaCtx);
    } catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      exError  = e;
      errMsg = MessageFormat.format(rb.getString("FILER_AGENT_NOT_FOUND"), co_target_name);
    }

    // Not read anywhere in this method.
    String METHOD_PATH = "target/filer/filerNfsStats";
    
    // Each later step runs only while exError is still null, so the first failure fixes errMsg and
    // the rest is skipped.
    if (exError == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      // Step 2. Try to execute the metric query
      MetricResult respMetr = null;
      MetricResult respMetrList =null;
      MetricResult respMetrList2 =null;

      try
      {
        // All three queries share one try block. A failure in any of them discards results already
        // fetched, and the page shows only the error.
        respMetr = client.getMetric(new MetricQuery(co_target_type, co_target_name, METRIC_NAME_V2), false);
        respMetrList = client.getMetric(new MetricQuery(co_target_type, co_target_name, METRIC_NAME_V3PART1), false);
        respMetrList2 = client.getMetric(new MetricQuery(co_target_type, co_target_name, METRIC_NAME_V3PART2), false);
      } catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        exError  = e;
        errMsg = MessageFormat.format(rb.getString("ERR_GET_DATA"), co_target_name,exError.toString());
      }

      if(exError == null)
      {
        try
        {
          TypeHeader thead = respMetr.getTypeHdr();
          TypeHeader thead1 = respMetrList.getTypeHdr();
          TypeHeader thead2 = respMetrList2.getTypeHdr();
          Vector colTypes  = thead.getColTypes();
          Vector colTypesList = thead1.getColTypes();
          Vector colTypesList2 = thead2.getColTypes();
          // A metric without column types gives a count of zero, so none of its columns is found
          // and the checks below throw.
          int v2ColCount = (colTypes != null)?colTypes.size() : 0;
          int v3PartOneColCount = (colTypesList != null)?colTypesList.size():0;
          int v3PartTwoColCount = (colTypesList2 != null)? colTypesList2.size(): 0;

          int ColIndexV2Null = -1, ColIndexV2Getattr = -1, ColIndexV2Setattr = -1, ColIndexV2Roots = -1, ColIndexV2Lookups = -1;
          int ColIndexV2Readlinks = -1, ColIndexV2Reads = -1, ColIndexV2Wrcaches =-1, ColIndexV2Writes = -1, ColIndexV2Creates =-1;
          int ColIndexV2Removes = -1, ColIndexV2Renames = -1, ColIndexV2Links = -1, ColIndexV2Symlinks = -1, ColIndexV2Mkdirs = -1;
          int ColIndexV2Rmdirs = -1, ColIndexV2Readdirs = -1, ColIndexV2Statfss = -1;
          int ColIndexV2TotV2C = -1; //Total V2 Count

          int ColIndexV3Null = -1, ColIndexV3Getattr =-1, ColIndexV3Setattr =-1, ColIndexV3Lookups = -1, ColIndexV3Access= -1;
          int ColIndexV3Readlinks = -1, ColIndexV3Reads = -1, ColIndexV3Writes =-1, ColIndexV3Creates =-1, ColIndexV3Mkdirs = -1;
          int ColIndexV3Symlinks = -1, ColIndexV3Mknods = -1, ColIndexV3Removes = -1, ColIndexV3Rmdirs = -1, ColIndexV3Renames = -1;
          int ColIndexV3Links = -1, ColIndexV3Readdirs = -1, ColIndexV3Readdirpluss = -1, ColIndexV3Fsstats =-1, ColIndexV3Fsinfos = -1;
          int ColIndexV3Pathconfs = -1, ColIndexV3Commits = -1;

          int ColIndexV3PartOneCount = -1;
          int ColIndexV3PartTwoCount = -1;

          for (int i =0; i < v2ColCount; i++)
          {
            ColType ct = (ColType)colTypes.elementAt(i);
            if ("v2cNulls".equals(ct.getName()))
            {
              ColIndexV2Null = i;
            } else if ("v2cGetattrs".equals(ct.getName()))
            {
              ColIndexV2Getattr = i;
            }else if ("v2cSetattrs".equals(ct.getName()))
            {
              ColIndexV2Setattr = i;
            }else if ("v2cRoots".equals(ct.getName()))
            {
              ColIndexV2Roots = i;
            }else if ("v2cLookups".equals(ct.getName()))
            {
              ColIndexV2Lookups = i;
            }else if ("v2cReadlinks".equals(ct.getName()))
            {
              ColIndexV2Readlinks = i;
            } else if ("v2cReads".equals(ct.getName()))
            {
              ColIndexV2Reads = i;
            }else if ("v2cWrcaches".equals(ct.getName()))
            {
              ColIndexV2Wrcaches = i;
            }else if ("v2cWrites".equals(ct.getName()))
            {
              ColIndexV2Writes = i;
            }else if ("v2cCreates".equals(ct.getName()))
            {
              ColIndexV2Creates = i;
            }else if ("v2cRemoves".equals(ct.getName()))
            {
              ColIndexV2Removes = i;
            }else if ("v2cRenames".equals(ct.getName()))
            {
              ColIndexV2Renames = i;
            }else if ("v2cLinks".equals(ct.getName()))
            {
              ColIndexV2Links = i;
            }else if ("v2cSymlinks".equals(ct.getName()))
            {
              ColIndexV2Symlinks = i;
            }else if ("v2cMkdirs".equals(ct.getName()))
            {
              ColIndexV2Mkdirs = i;
            }else if ("v2cRmdirs".equals(ct.getName()))
            {
              ColIndexV2Rmdirs = i;
            }else if ("v2cReaddirs".equals(ct.getName()))
            {
              ColIndexV2Readdirs = i;
            }else if ("v2cStatfss".equals(ct.getName()))
            {
              ColIndexV2Statfss = i;
            }else if ("TotalNfsV2Calls".equals(ct.getName()))
            {
              ColIndexV2TotV2C = i;
            }

          }

          for (int i =0; i< v3PartOneColCount; i++)
          {
            ColType ct = (ColType)colTypesList.elementAt(i);

            if ("v3cNulls".equals(ct.getName())) // NFS V3 call Null
            {
              ColIndexV3Null = i;
            } else if ("v3cGetattrs".equals(ct.getName())) // NFS V3 call Getattr
            {
              ColIndexV3Getattr = i;
            } else if ("v3cSetattrs".equals(ct.getName())) // NFS V3 call Setattr
            {
              ColIndexV3Setattr = i;
            } else if ("v3cLookups".equals(ct.getName())) // NFS V3 call Lookup
            {
              ColIndexV3Lookups = i;
            } else if ("v3cAccesss".equals(ct.getName())) // NFS V3 call Access
            {
              ColIndexV3Access = i;
            } else if ("v3cReadlinks".equals(ct.getName())) // NFS V3 call Readlink
            {
              ColIndexV3Readlinks = i;
            } else if ("v3cReads".equals(ct.getName())) // NFS V3 call Reads
            {
              ColIndexV3Reads = i;
            } else if ("v3cWrites".equals(ct.getName())) // NFS V3 call Writes
            {
              ColIndexV3Writes = i;
            } else if ("v3cCreates".equals(ct.getName())) // NFS V3 call Creates
            {
              ColIndexV3Creates = i;
            } else if ("v3cMkdirs".equals(ct.getName())) // NFS V3 call Mkdirs
            {
              ColIndexV3Mkdirs = i;
            } else if ("v3cSymlinks".equals(ct.getName())) // NFS V3 call Symlinks
            {
              ColIndexV3Symlinks = i;
            } else if ("NfsV3CallsSubTotal1".equals(ct.getName())) // NFS V3 call Sub Total 1st part
            {
              ColIndexV3PartOneCount = i;
            }
          }
          for (int i =0; i< v3PartTwoColCount; i++)
          {
            ColType ct = (ColType)colTypesList2.elementAt(i);

            if ("v3cMknods".equals(ct.getName())) // NFS V3 call Mknods
            {
              ColIndexV3Mknods = i;
            } else if ("v3cRemoves".equals(ct.getName())) // NFS V3 call Removes
            {
              ColIndexV3Removes = i;
            } else if ("v3cRmdirs".equals(ct.getName())) // NFS V3 call Rmdirs
            {
              ColIndexV3Rmdirs = i;
            } else if ("v3cRenames".equals(ct.getName())) // NFS V3 call Renames
            {
              ColIndexV3Renames = i;
            } else if ("v3cLinks".equals(ct.getName())) // NFS V3 call Links
            {
              ColIndexV3Links = i;
            } else if ("v3cReaddirs".equals(ct.getName())) // NFS V3 call Readdirs
            {
              ColIndexV3Readdirs = i;
            } else if ("v3cReaddirPluss".equals(ct.getName())) // NFS V3 call Readdirplus
            {
              ColIndexV3Readdirpluss = i;
            } else if ("v3cFsstats".equals(ct.getName())) // NFS V3 call Fsstats
            {
              ColIndexV3Fsstats = i;
            } else if ("v3cFsinfos".equals(ct.getName())) // NFS V3 call Fsinfos
            {
              ColIndexV3Fsinfos = i;
            } else if ("v3cPathconfs".equals(ct.getName())) // NFS V3 call Pathconfs
            {
              ColIndexV3Pathconfs = i;
            } else if ("v3cCommits".equals(ct.getName())) // NFS V3 call Commits
            {
              ColIndexV3Commits = i;
            } else if ("NfsV3CallsSubTotal2".equals(ct.getName())) // NFS V3 call Sub Total 2nd part
            {
              ColIndexV3PartTwoCount = i;
            }
          }
          // Check that the required columns are present.
          if (ColIndexV2Null == -1 || ColIndexV2Getattr == -1 || ColIndexV2Setattr == -1 || ColIndexV2Roots == -1
            || ColIndexV2Lookups == -1 || ColIndexV2Readlinks == -1 || ColIndexV2Reads == -1 || ColIndexV2Wrcaches == -1
            || ColIndexV2Writes == -1 || ColIndexV2Writes == -1 || ColIndexV2Removes == -1 || ColIndexV2Renames == -1
            || ColIndexV2Lookups == -1 || ColIndexV2Readlinks == -1 || ColIndexV2Links == -1
            || ColIndexV2Symlinks == -1 || ColIndexV2Mkdirs == -1 || ColIndexV2Rmdirs == -1 || ColIndexV2Readdirs == -1
            || ColIndexV2Statfss == -1)
          {
            m_log.error("All required columns not found in NFS V2 metric result.");
            throw new RuntimeException("All required columns not found in NFS V2 metric result.");
          }
          if (ColIndexV3Null == -1 || ColIndexV3Getattr == -1 || ColIndexV3Setattr == -1 || ColIndexV3Lookups == -1
            || ColIndexV3Access == -1 || ColIndexV3Readlinks== -1 || ColIndexV3Reads == -1 || ColIndexV3Writes == -1
            || ColIndexV3Creates == -1 || ColIndexV3Mkdirs == -1 || ColIndexV3Symlinks == -1)
          {
            m_log.error("All required columns not found in NFS V3 first metric result.");
            throw new RuntimeException("All required columns not found in NFS V3 first metric result.");
          }
          if (ColIndexV3Mknods == -1 || ColIndexV3Removes == -1 || ColIndexV3Rmdirs == -1 || ColIndexV3Renames == -1
            || ColIndexV3Links == -1 || ColIndexV3Readdirs== -1 || ColIndexV3Readdirpluss == -1 || ColIndexV3Fsstats == -1
            || ColIndexV3Fsinfos == -1 || ColIndexV3Pathconfs == -1 || ColIndexV3Commits == -1)
          {
            m_log.error("All required columns not found in NFS V3 second metric result.");
            throw new RuntimeException("All required columns not found in NFS V3 second metric result.");
          }

          Vector rowList = respMetr.getValueRows();
          Vector rowListPart1 = respMetrList.getValueRows();
          Vector rowListPart2 = respMetrList2.getValueRows();
          ValueRow valRow =null, valRowPartOne = null, valRowPartTwo = null;
          String nfsv2percentCalls = null, nfsv3percentCallsPartOne = null, nfsv3percentCallsPartTwo = null;
          String allNfsV3Calls = "";

          // Only the first row of each metric result is used.
          valRow    = (ValueRow)rowList.elementAt(0);
          valRowPartOne   = (ValueRow)rowListPart1.elementAt(0);
          valRowPartTwo   = (ValueRow)rowListPart2.elementAt(0);

          DictionaryData nfsStatRow = new DictionaryData();

          // Populate the row with V2 NFS stats.
          if(valRow != null)
          {
            String totalNfsv2Calls = valRow.getValue(ColIndexV2TotV2C);
            // Every percentage is computed before the null test below, so one unparseable cell
            // aborts the whole page through the catch block.
            nfsv2percentCalls = getNFSv2v3Percents(valRow.getValue(ColIndexV2Null),totalNfsv2Calls); //null
            String nfsv2percentCalls2Getattr = getNFSv2v3Percents(valRow.getValue(ColIndexV2Getattr),totalNfsv2Calls); //Getattr
            String nfsv2percentCalls2Setattr = getNFSv2v3Percents(valRow.getValue(ColIndexV2Setattr),totalNfsv2Calls);//Setattr
            String nfsv2percentCalls2Roots = getNFSv2v3Percents(valRow.getValue(ColIndexV2Roots),totalNfsv2Calls); //Roots
            String nfsv2percentCalls2Lookups = getNFSv2v3Percents(valRow.getValue(ColIndexV2Lookups),totalNfsv2Calls);//Lookups
            String nfsv2percentCalls2Readlinks = getNFSv2v3Percents(valRow.getValue(ColIndexV2Readlinks),totalNfsv2Calls);//Readlinks
            String nfsv2percentCalls2Reads = getNFSv2v3Percents(valRow.getValue(ColIndexV2Reads),totalNfsv2Calls);//Reads
            String nfsv2percentCalls2Wrcaches = getNFSv2v3Percents(valRow.getValue(ColIndexV2Wrcaches),totalNfsv2Calls);//Wrcaches
            String nfsv2percentCalls2Writes = getNFSv2v3Percents(valRow.getValue(ColIndexV2Writes),totalNfsv2Calls);//Writes

            String nfsv2percentCalls2Creates = getNFSv2v3Percents(valRow.getValue(ColIndexV2Creates),totalNfsv2Calls);//Creates
            String nfsv2percentCalls2Removes = getNFSv2v3Percents(valRow.getValue(ColIndexV2Removes),totalNfsv2Calls);//Removes
            String nfsv2percentCalls2Renames = getNFSv2v3Percents(valRow.getValue(ColIndexV2Renames),totalNfsv2Calls);//Renames
            String nfsv2percentCalls2Links = getNFSv2v3Percents(valRow.getValue(ColIndexV2Links),totalNfsv2Calls);//Links
            String nfsv2percentCalls2Symlinks = getNFSv2v3Percents(valRow.getValue(ColIndexV2Symlinks),totalNfsv2Calls);//Symlinks
            String nfsv2percentCalls2Mkdirs = getNFSv2v3Percents(valRow.getValue(ColIndexV2Mkdirs),totalNfsv2Calls);//Mkdirs
            String nfsv2percentCalls2Rmdirs = getNFSv2v3Percents(valRow.getValue(ColIndexV2Rmdirs),totalNfsv2Calls);//Rmdirs
            String nfsv2percentCalls2Readdirs = getNFSv2v3Percents(valRow.getValue(ColIndexV2Readdirs),totalNfsv2Calls);//Readdirs
            String nfsv2percentCalls2Statfss = getNFSv2v3Percents(valRow.getValue(ColIndexV2Statfss),totalNfsv2Calls);//Statfss

            // Only the first four V2 values are tested for null, and the V2 total line and cells
            // are written only when all four are set.
            if (nfsv2percentCalls == null || nfsv2percentCalls2Getattr == null || nfsv2percentCalls2Setattr == null || nfsv2percentCalls2Roots == null)
            {
// do nothing
            }
            else
            {
              // Builds text such as "<V2 label> (<total> <calls label>)". The total is shown
              // exactly as the agent sent it.
              Object [] origArgs={rb.getString("FILER_NFS_STATISTICS_NFS_V2"), totalNfsv2Calls, rb.getString("FILER_NFS_STATISTICS_CALLS")};
              dictData.put("filerNFSTotalV2Calls", MessageFormat.format("{0} ({1} {2})", origArgs));


              nfsStatRow.put("filerNFSV2null", nfsv2percentCalls);
              nfsStatRow.put("filerNFSV2getattr", nfsv2percentCalls2Getattr);
              nfsStatRow.put("filerNFSV2setattr", nfsv2percentCalls2Setattr);
              nfsStatRow.put("filerNFSV2root", nfsv2percentCalls2Roots);
              nfsStatRow.put("filerNFSV2lookup", nfsv2percentCalls2Lookups);
              nfsStatRow.put("filerNFSV2readlink", nfsv2percentCalls2Readlinks);
              nfsStatRow.put("filerNFSV2read", nfsv2percentCalls2Reads);
              nfsStatRow.put("filerNFSV2wrcache", nfsv2percentCalls2Wrcaches);
              nfsStatRow.put("filerNFSV2write", nfsv2percentCalls2Writes);
              nfsStatRow.put("filerNFSV2create", nfsv2percentCalls2Creates);
              nfsStatRow.put("filerNFSV2remove", nfsv2percentCalls2Removes);
              nfsStatRow.put("filerNFSV2rename", nfsv2percentCalls2Renames);
              nfsStatRow.put("filerNFSV2link", nfsv2percentCalls2Links);
              nfsStatRow.put("filerNFSV2symlink", nfsv2percentCalls2Symlinks);
              nfsStatRow.put("filerNFSV2mkdir", nfsv2percentCalls2Mkdirs);
              nfsStatRow.put("filerNFSV2rmdir", nfsv2percentCalls2Rmdirs);
              nfsStatRow.put("filerNFSV2readdir", nfsv2percentCalls2Readdirs);
              nfsStatRow.put("filerNFSV2statfs", nfsv2percentCalls2Statfss);
            }

          }

          // Populate the row with V3 NFS stats.
          if(valRowPartOne != null)
          {
            // The V3 total is the sum of both subtotals, so every V3 percentage, including those
            // from part two, is taken over all V3 calls. This reads valRowPartTwo before its own
            // null test below.
            String v3CallsPartOne = valRowPartOne.getValue(ColIndexV3PartOneCount);
            String v3CallsPartTwo = valRowPartTwo.getValue(ColIndexV3PartTwoCount);
            double dPartOne = Double.parseDouble(v3CallsPartOne);
            double dPartTwo = Double.parseDouble(v3CallsPartTwo);
            double dAllV3Calls = dPartOne + dPartTwo;
            // The sum is rounded to a whole number and kept as the text of a double, e.g. 1200 +
            // 345 gives "1545.0". That string is both the shown total and the divisor parsed back
            // in getNFSv2v3Percents.
            double dAllNfsV3Calls = Math.rint(dAllV3Calls);
            allNfsV3Calls = dAllNfsV3Calls+"";

            nfsv3percentCallsPartOne = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Null),allNfsV3Calls);//Null
            String nfsv3percentCallsPartOneGetattr = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Getattr),allNfsV3Calls); //Getattr
            String nfsv3percentCallsPartOneSetattr = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Setattr),allNfsV3Calls);//Setattr
            String nfsv3percentCallsPartOneLookups = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Lookups),allNfsV3Calls);//Lookups
            String nfsv3percentCallsPartOneAccess = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Access),allNfsV3Calls);//Access
            String nfsv3percentCallsPartOneReadlinks = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Readlinks),allNfsV3Calls);//Readlinks
            String nfsv3percentCallsPartOneReads = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Reads),allNfsV3Calls);//Reads
            String nfsv3percentCallsPartOneWrites = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Writes),allNfsV3Calls);//Writes

            String nfsv3percentCallsPartOneCreates = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Creates),allNfsV3Calls);//Creates
            String nfsv3percentCallsPartOneMkdirs = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Mkdirs),allNfsV3Calls);//Mkdirs
            String nfsv3percentCallsPartOneSymlinks = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Symlinks),allNfsV3Calls);//Symlinks

            if (nfsv3percentCallsPartOne == null || nfsv3percentCallsPartOneGetattr == null
                || nfsv3percentCallsPartOneSetattr == null || nfsv3percentCallsPartOneLookups == null)
            {
// do nothing
            }
            else
            {
              Object [] origArgs={rb.getString("FILER_NFS_STATISTICS_NFS_V3"),allNfsV3Calls,rb.getString("FILER_NFS_STATISTICS_CALLS")};
              dictData.put("filerNFSTotalV3Calls",  MessageFormat.format("{0} ({1} {2})", origArgs));

              nfsStatRow.put("filerNFSV3null", nfsv3percentCallsPartOne);
              nfsStatRow.put("filerNFSV3getattr", nfsv3percentCallsPartOneGetattr);
              nfsStatRow.put("filerNFSV3setattr", nfsv3percentCallsPartOneSetattr);
              nfsStatRow.put("filerNFSV3lookup", nfsv3percentCallsPartOneLookups);
              nfsStatRow.put("filerNFSV3access", nfsv3percentCallsPartOneAccess);
              nfsStatRow.put("filerNFSV3readlink", nfsv3percentCallsPartOneReadlinks);
              nfsStatRow.put("filerNFSV3read", nfsv3percentCallsPartOneReads);
              nfsStatRow.put("filerNFSV3write", nfsv3percentCallsPartOneWrites);
              nfsStatRow.put("filerNFSV3create", nfsv3percentCallsPartOneCreates);
              nfsStatRow.put("filerNFSV3mkdir", nfsv3percentCallsPartOneMkdirs);
              nfsStatRow.put("filerNFSV3symlink", nfsv3percentCallsPartOneSymlinks);

            }

          }

          // Part two relies on allNfsV3Calls from the block above. If the part-one row was null,
          // it stays "" and parsing it throws, so the catch reports the error.
          if(valRowPartTwo != null)
          {
            String nfsv3percentCallsPartTwoMknodss = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Mknods),allNfsV3Calls);//Mknods
            String nfsv3percentCallsPartTwoRemoves = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Removes),allNfsV3Calls);//Removes
            String nfsv3percentCallsPartTwoRmdirs = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Rmdirs),allNfsV3Calls);//Rmdirs
            String nfsv3percentCallsPartTwoRenames = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Renames),allNfsV3Calls);//Renames
            String nfsv3percentCallsPartTwoLinks = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Links),allNfsV3Calls);//Links
            String nfsv3percentCallsPartTwoReaddirs = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Readdirs),allNfsV3Calls);//Readdirs
            String nfsv3percentCallsPartTwoReaddirplus = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Readdirpluss),allNfsV3Calls);//Readdirpluss
            String nfsv3percentCallsPartTwoFsstats = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Fsstats),allNfsV3Calls);//Fsstats
            String nfsv3percentCallsPartTwoFsinfos = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Fsinfos),allNfsV3Calls);//Fsinfos
            String nfsv3percentCallsPartTwoPathconfs = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Pathconfs),allNfsV3Calls);//Pathconfs
            String nfsv3percentCallsPartTwoCommits = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Commits),allNfsV3Calls);//Commits

            if (nfsv3percentCallsPartTwoMknodss == null || nfsv3percentCallsPartTwoRemoves == null || nfsv3percentCallsPartTwoRmdirs == null || nfsv3percentCallsPartTwoRenames == null)
            {
// do nothing
            }
            else
            {
              nfsStatRow.put("filerNFSV3mknod", nfsv3percentCallsPartTwoMknodss);
              nfsStatRow.put("filerNFSV3remove", nfsv3percentCallsPartTwoRemoves);
              nfsStatRow.put("filerNFSV3rmdir", nfsv3percentCallsPartTwoRmdirs);
              nfsStatRow.put("filerNFSV3rename", nfsv3percentCallsPartTwoRenames);
              nfsStatRow.put("filerNFSV3link", nfsv3percentCallsPartTwoLinks);
              nfsStatRow.put("filerNFSV3readdir", nfsv3percentCallsPartTwoReaddirs);
              nfsStatRow.put("filerNFSV3readdirplus", nfsv3percentCallsPartTwoReaddirplus);
              nfsStatRow.put("filerNFSV3fsstat", nfsv3percentCallsPartTwoFsstats);
              nfsStatRow.put("filerNFSV3fsinfo", nfsv3percentCallsPartTwoFsinfos);
              nfsStatRow.put("filerNFSV3pathconf", nfsv3percentCallsPartTwoPathconfs);
              nfsStatRow.put("filerNFSV3commit", nfsv3percentCallsPartTwoCommits);
            }
          }

          li.addItem(nfsStatRow);
          // The timestamp comes from the V2 result only. It is set only after the row is added, so
          // any failure above leaves the time hidden.
          computeDate = respMetr.getComputeDate();
        } catch (Exception e)
        {
          m_log.error(e.getMessage(), e);
          exError  = e;
          // Uses filerRB here and rb in the other handlers. Both load the same
          // FilerResourceBundle, so the message text is the same.
          errMsg = MessageFormat.format(filerRB.getString("ERR_GET_DATA"), co_target_name,exError.toString());
        }
      }
    }

    // Set the last updated time stamp
    if (computeDate == null)
    {
      dictData.put("showtime", "false");
    }
    else
    {
      dictData.put("showtime", "true");
      dictData.put("timestamp", NLSUtil.getFormattedDate(servletCtx, servletReq, computeDate));
    }

    if (exError == null) // If there is no error, show data...
    {
      dictData.put("node", "okNode");
      dictData.put("row", li);
    }
    else                 // Otherwise show the error message.
    {
      dictData.put("node", "errNode");
      dictData.put("errMsg", errMsg);
    }

    // Return the datapage.
    if(m_log.isDebugEnabled())
      m_log.debug(METHOD_NAME+": OUT");
    return dictData;

  }

  /**
   * Formats one call count with its share of the total as a rounded percentage, for example "30"
   * of "120" gives "30\t25.0%". Both strings must parse as numbers. Any count of zero or below
   * returns its text, a space pad and "0%" without dividing. A positive count over a total of zero
   * gives Infinity.
   */
  public static String getNFSv2v3Percents(String value, String SumOfAllCalls)
  {
    double dCallsValue = Double.parseDouble(value);
    double dallCallsValue = Double.parseDouble(SumOfAllCalls);
    double ratio = -1;
    String percentage = "";
    if (dCallsValue <= 0)
    {
      // The padding is spaces rather than the tab used on the other branch, so the zero and
      // non-zero outputs line up differently in the page.
      return  value.concat("    ").concat("         0%");
    }
    else
    {
      ratio = dCallsValue/dallCallsValue;
      // Math.rint rounds halves to the even neighbour and returns a double, so the text always
      // carries ".0", e.g. 12.5 becomes "12.0%" and 13.5 becomes "14.0%".
      return value+"\t"+Math.rint(ratio * 100)+ "%";
    }

  }


}
