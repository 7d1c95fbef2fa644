package oracle.sysman.emdrep.dbjava.loader;

import java.sql.Timestamp;

/**
 * A target whose deletion was requested; data collected before deleteCompleteTime is dropped.
 */
class DeletedTarget
{
  String    targetGUID;
  Timestamp deleteRequestTime;
  Timestamp deleteCompleteTime;
}
