package oracle.sysman.emdrep.dbjava.loader;

import java.sql.Timestamp;

/**
 * A target that more than one agent reports; data collected before resolvedTime is dropped.
 */
class DuplicateTarget
{
  String    targetGUID;
  Timestamp detectionTime;
  Timestamp resolvedTime;
}
