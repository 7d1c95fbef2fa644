package oracle.sysman.emdrep.ping;

/**
 * One agent heartbeat waiting to be recorded, one field a column of the heartbeat record.
 */
class PingHeartBeatData
{
    String emd_url;
    String heartbeat_time;
    String is_first_hb;
    String is_clean_hb;
    String status_sent_upto_time;
    String emd_uptime;
    String recorder_url;
}
