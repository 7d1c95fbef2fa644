package oracle.sysman.eml.jobs;

/**
 * This class is to validate the required parameters which need to be present or not for particular page. It Contains the 
 * required Params for a given pageName and helpTopic
 */
public class PageData
{
    private PageData(String name, String helpTopic, String[] params) {
        m_pageName = name;
        m_helpTopic = helpTopic;
        m_requiredParams = params;
    }
    /**
     * PageName
     */
    String m_pageName = null;
    /**
     * helpTopic
     */
    String m_helpTopic = null;
    /**
     * requiredparams for that page
     */
    String[] m_requiredParams = null;

    /**
     * Looks up the page data for the given page name; null if none.
     */
    public static PageData getPageData(String pageName) {
        // A null page name returns null instead of throwing.
        if (pageName != null)
        {
            // Linear search for an exact, case-sensitive match on the page name. The first match
            // wins, so a duplicate name further down the table would never be returned.
            for (int i=0; i < m_pageData.length; i++) {
                if (m_pageData[i].m_pageName.equals(pageName))
                    return m_pageData[i];
            }
        }
        return null;
    }

    /**
     * These arrays are shared by reference between entries, so changing one array changes every
     * page that uses it.
     */
    private static String[] summaryParams = {"execId"};
    private static String[] stepParams = {"jobName","execId","stepID","stepName"};
    private static String[] commandBlockParams  = {"jobName","execId","stepID","stepName","commandBlockID","showStepsets"};
    private static String[] createParams  = {"jobType"};

    /**
     * Contains The pages which need to be validated along with there help_topics and required params
     */
    private static PageData[] m_pageData = new PageData[] {
        new PageData("jobs/jobsTable","oemjobs_cs_jobs",null),
        new PageData("jobs/em2go/jobsTable","oemjobs_cs_jobs",null),
        new PageData("jobs/em2go/results","oemjobs_cs_summary",summaryParams),
        new PageData("jobs/results","oemjobs_cs_summary",summaryParams),
        new PageData("jobs/stepLog","oemjobs_cs_stepname",stepParams),
        new PageData("jobs/commandBlock","oemjobs_cs_command_block",commandBlockParams),
        new PageData("jobs/jobCreateDef","oemjobs_cs_create_job",createParams),
        new PageData("jobs/jobScheduleDef","oemjobs_cs_create_schedule",createParams),
        new PageData("jobs/runDetails","oemjobs_cs_job_run_details",null),
        new PageData("jobs/accessPage","oemjobs_cs_create_job_access",null),
        new PageData("jobs/addAccessPage","oemjobs_cs_create_job_add_administrators_and_roles",null)
    };
}
