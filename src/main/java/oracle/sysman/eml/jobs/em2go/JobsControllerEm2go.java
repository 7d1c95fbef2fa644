package oracle.sysman.eml.jobs.em2go;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.jobs.JobLinkFactory;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.JobsController;
import oracle.sysman.eml.jobs.JobsListBean;

/**
 * Em2go variant of the jobs table controller: the mobile jobs list, its
 * results and confirmation pages.
 */
public class JobsControllerEm2go extends JobsController
{
    protected String getPageHeader(PageInfo info)
    {
        if ("jobs/em2go/jobsTable".equals(info.getPath()))
        {
            showActionLink(info);
            JobsListBean bean = getJobsListBean();
            bean.setIsLibrary(JobUtil.getProperty(info, "ctxType"));
            bean.prepareData(info);
            return (String) info.getServletRequest().getAttribute("header");
        }
        return super.getPageHeader(info);
    }

    /**
     * The jobs links, then the jobs table.
     */
    public Link[] getNavigatorPath(PageInfo info)
    {
        HttpServletRequest request = info.getServletRequest();
        Vector links = new Vector();
        JobLinkFactory.addJobLinks(links);
        Link link = new Link();
        link.setName("Jobs");
        link.setDestination(request.getContextPath() + "/console/" + getJobsListPage());
        link.setText("Configuration Jobs");
        links.addElement(link);
        Link[] retVal = new Link[links.size()];
        links.copyInto(retVal);
        return retVal;
    }

    protected String getConfirmURI()
    {
        return EcmUtil.getConfirmURIEm2go();
    }

    protected String getJobsListPage()
    {
        return "jobs/em2go/jobsTable";
    }

    protected String getResultsPage()
    {
        return "jobs/em2go/results";
    }

    protected JobsListBean getJobsListBean()
    {
        return new JobsListBeanEm2go();
    }
}
