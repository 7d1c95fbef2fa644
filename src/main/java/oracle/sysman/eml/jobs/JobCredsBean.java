package oracle.sysman.eml.jobs;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * The credentials part of a job page flow: the job (or the job it is created
 * like) whose credentials the pages show, and for which user and action.
 */
public class JobCredsBean
{
    private String m_jobName;
    private String m_jobType;
    private String m_jobId;
    private String m_emUserName;
    private String m_jobAction;

    public JobCredsBean()
    {
    }

    public void initialize(ConnectionService connSvc, HttpServletRequest request,
                           String jobName, String jobType, String jobId,
                           String emUserName, String jobAction)
    {
        m_jobName = jobName;
        m_jobType = jobType;
        m_jobId = jobId;
        m_emUserName = emUserName;
        m_jobAction = jobAction;
    }
}
