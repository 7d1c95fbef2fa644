package oracle.sysman.eml.jobs;

import oracle.sysman.emSDK.job.dtd.SchedulableEntity;

/**
 * SQL pieces shared by the jobs pages.
 */
public class JobSql
{
    /**
     * The condition on a status column for a status filter: a single status,
     * or a status bucket (negative) standing for the statuses it groups.
     * The filter is taken as a number only; an unknown value filters nothing.
     */
    public static String statusClause(String column, String statusFilter)
    {
        int status;
        try
        {
            status = Integer.parseInt(statusFilter.trim());
        }
        catch (NumberFormatException e)
        {
            return "";
        }
        int[] statuses;
        switch (status)
        {
            case SchedulableEntity.STATUS_BUCKET_FILTER_ALL:
                return "";
            case SchedulableEntity.STATUS_BUCKET_SCHEDULED:
            case SchedulableEntity.STATUS_BUCKET_SCHEDULED_2:
                statuses = new int[] {SchedulableEntity.STATUS_SCHEDULED, SchedulableEntity.STATUS_QUEUED};
                break;
            case SchedulableEntity.STATUS_BUCKET_RUNNING:
            case SchedulableEntity.STATUS_BUCKET_RUNNING_2:
                statuses = new int[] {SchedulableEntity.STATUS_EXECUTING, SchedulableEntity.STATUS_STOP_PENDING,
                                      SchedulableEntity.STATUS_SUSPEND_PENDING};
                break;
            case SchedulableEntity.STATUS_BUCKET_SUSPENDED:
            case SchedulableEntity.STATUS_BUCKET_SUSPENDED_2:
                statuses = new int[] {SchedulableEntity.STATUS_SUSPENDED_USER, SchedulableEntity.STATUS_SUSPENDED_AGENT_DOWN,
                                      SchedulableEntity.STATUS_SUSPENDED_LOCK, SchedulableEntity.STATUS_SUSPENDED_EVENT,
                                      SchedulableEntity.STATUS_SUSPENDED_BLACKOUT};
                break;
            case SchedulableEntity.STATUS_BUCKET_OK:
            case SchedulableEntity.STATUS_BUCKET_OK_2:
                statuses = new int[] {SchedulableEntity.STATUS_COMPLETED};
                break;
            case SchedulableEntity.STATUS_BUCKET_PROBLEM:
            case SchedulableEntity.STATUS_BUCKET_PROBLEM_2:
                statuses = new int[] {SchedulableEntity.STATUS_ABORTED, SchedulableEntity.STATUS_FAILED,
                                      SchedulableEntity.STATUS_STOPPED, SchedulableEntity.STATUS_FAILURE_RETRIED};
                break;
            case SchedulableEntity.STATUS_BUCKET_FILTER_ACTIVE:
                statuses = new int[] {SchedulableEntity.STATUS_SCHEDULED, SchedulableEntity.STATUS_QUEUED,
                                      SchedulableEntity.STATUS_EXECUTING, SchedulableEntity.STATUS_STOP_PENDING,
                                      SchedulableEntity.STATUS_SUSPEND_PENDING, SchedulableEntity.STATUS_SUSPENDED_USER,
                                      SchedulableEntity.STATUS_SUSPENDED_AGENT_DOWN, SchedulableEntity.STATUS_SUSPENDED_LOCK,
                                      SchedulableEntity.STATUS_SUSPENDED_EVENT, SchedulableEntity.STATUS_SUSPENDED_BLACKOUT};
                break;
            default:
                statuses = new int[] {status};
        }
        StringBuffer sb = new StringBuffer(" AND ").append(column).append(" IN (");
        for (int i = 0; i < statuses.length; i++)
            sb.append(i > 0 ? "," : "").append(statuses[i]);
        return sb.append(") ").toString();
    }
}
