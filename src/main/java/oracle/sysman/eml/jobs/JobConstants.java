package oracle.sysman.eml.jobs;

/**
 * Constants shared by the jobs pages.
 */
public interface JobConstants
{
    /** The timeframe of the job status links, in days: one week */
    public static final Integer JOB_TIMEFRAME_WEEK = Integer.valueOf(7);
}
