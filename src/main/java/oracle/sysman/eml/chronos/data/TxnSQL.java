package oracle.sysman.eml.chronos.data;

public class TxnSQL
{
    /**
     * The bind order is target_name and then target_type.
     */
    public static final String
        SELECT_TRANSACTIONS =
            "SELECT def.txn_guid, def.name, def.description, def.state,   def.is_representative " +
            " FROM mgmt_bcn_txn_defn def, mgmt_targets tgt " +
            " WHERE tgt.target_name = ? " +
            "   AND tgt.target_type = ? " +
            "   AND tgt.target_guid = def.target_guid";
    /**
     * Update or create the transaction definition and optional attributes
     **/
    public static final String
        TXN_MODIFY = "BEGIN EMD_BCNTXN.EMD_BCN_TXN_MODIFY(?,?,?,?,?,?,?,?); END; ";
    /**
     * Retrieve the definition and optional attributes for a transaction
     */
    public static final String
        TXN_VIEW = "BEGIN EMD_BCNTXN.EMD_BCN_TXN_VIEW(?,?,?,?,?,?,?); END; ";
    /**
     * Create a transaction
     **/
    public static final String
        TXN_CREATE = "BEGIN EMD_BCNTXN.EMD_BCN_TXN_CREATE(?,?,?,?,?,?,?,?,?,?); END;";
    /**
     * This function is to set the status of a transaction
     **/
    public static final String
        TXN_SET_STATUS =
     "BEGIN " +
            "  EMD_BCNTXN.EMD_BCN_TXN_SET_STATUS(?, ?, ?, ? ); " +
            "END;";
     /**
      * Start monitoring transactions
      **/
     public static final String
         TXN_START_MONITOR =
             "BEGIN " +
             "  EMD_BCNTXN.EMD_BCN_TXN_START_MONITOR(?, ?, ?, ?, ?, ?, ?, ? ); " +
             "END;";
     /**
      * Stop monitoring transactions
      **/
     public static final String
         TXN_STOP_MONITOR =
             "BEGIN " +
             "  EMD_BCNTXN.EMD_BCN_TXN_STOP_MONITOR(?, ?, ?, ?, ? ); " +
             "END;";
     /**
      * Delete a transaction from the db.
      **/
     public static final String
         TXN_DELETE =
             "BEGIN " +
             "  EMD_BCNTXN.EMD_BCN_TXN_DELETE(?, ?, ?, ?, ? ); " +
             "END;";
     /**
      * Set the transactions according to the given list.
      **/
     public static final String
         TXN_SYNCHRONIZE =
             "BEGIN " +
             "  EMD_BCNTXN.EMD_BCN_TXN_SYNCHRONIZE(?, ?, ?, ?, ?, ?, ?, ?, ? ); " +
             "END;";
     /**
      * Set the representative transaction for the beacon.
      **/
     public static final String
         TXN_SET_REPRESENTATIVE =
             "BEGIN " +
             "  EMD_BCNTXN.EMD_BCN_TXN_SET_REPRESENTATIVE(?, ?, ?, ? ); " +
             "END;";
     /**
      * Get/find the representative transaction for the beacon.
      **/
     public static final String
         GET_REP_TXN_ID =
             "SELECT TXN_GUID " +
             "FROM MGMT_BCN_TXN_DEFN " +
             "WHERE TARGET_GUID = ? " +
             "AND IS_REPRESENTATIVE = 'Y'";
     /**
      * Synchronize the transaction list.
      **/
     public static final String
         MANAGE_TXN_LIST =
             "BEGIN " +
             "  EMD_BCNTXN.EMD_BCN_TXN_SYNC_LIST(?, ?, ?, ? ); " +
             "END;";

    /**
     * Select beacons for a certain beacon target. We get the target-beacon relationship and
     * also the target name for that beacon.
     **/
    public static final String SELECT_TGT_BEACONS =
            "SELECT tgt.target_name, bcn.beacon_target_guid, bcn.participates_avail, " +
                   "    DECODE(bcn.beacon_target_guid, bcn.target_guid, 'W', 'B') " +
               "  FROM " +
                   "    ( " +
                   "      SELECT beacon_target_guid, participates_avail, target_guid " +
                   "        FROM mgmt_bcn_target " +
                   "        WHERE target_guid = ? " +
                   "    ) bcn, " +
                   "    mgmt_targets tgt " +
              "  WHERE tgt.target_guid = bcn.beacon_target_guid ";

    /**
     * Set threshold for the beacon metrics.
     **/
    public static final String
        SET_THRESHOLDS =
            "BEGIN " +
            "  EMD_BCNTXN.EMD_BCN_SET_THRESHOLDS(?, ?, ?, ?, ?); " +
            "END;";

    /**
     * This function is to get various properties regarding the beacon.
     **/
    public static final String
        GET_COLLECTION_DETAILS =
            "BEGIN " +
            "  EMD_BCNTXN.EMD_BCN_GET_COLL_DETAILS(?, ?, ?, ?, ?, ?); " +
            "END;";
    /**
     * Select transactions for a certain beacon.
     **/
    public static final String SELECT_TGT_TXNS =
        "SELECT name, txn_guid, is_representative   FROM mgmt_bcn_txn_defn   WHERE target_guid = ? ";

    /**
     * Select beacon name
     **/
    public static final String SELECT_TGT_NAME =
        "SELECT target_name   FROM mgmt_targets   WHERE target_guid = ? ";
    /**
     * Select the transaction name
     **/

     public static final String SELECT_TXN_NAME =
         "SELECT name   FROM mgmt_bcn_txn_defn   WHERE target_guid = ?     AND txn_guid = ? ";



    /**
     * Transaction ID for a transaction with target name in a beacon.
     **/
    public static final String SELECT_TXN_ID =
        "SELECT   txn_guid FROM     mgmt_bcn_txn_defn WHERE    target_guid = ? AND name = ?";

    /**
     * This function is to get various values for a certain transaction in a certain beacon.
     **/
    public static final String
        GET_TXN_DATA_DISPLAY_PG_DATA =
            "BEGIN " +
            "  EMD_BCNTXN.EMD_BCN_GET_TXN_DATA(?,?,?,?,?,?,?,?,?,?,?,?,?,?,                                  ?,?,?,?,?,?,?,?,?);" +
            "END;";

    /**
     * Get the target name list for the representative transaction's performance
     **/
    public static final String
        REP_TXN_PERF_CHART_DATA = "SELECT T.TARGET_NAME, CM.VALUE " +
                                                                "  from MGMT_METRICS_COMPOSITE_KEYS C, MGMT_TARGETS T, " +
                                                                "      MGMT_BCN_TXN_DEFN txn, MGMT_BCN_TARGET bt, " +
                                                                "      MGMT_CURRENT_METRICS cm, MGMT_METRICS m, " +
                                                                "      MGMT_TARGETS w " +
                                                                " where bt.target_guid = ? " +
                                                                " AND bt.beacon_target_guid = t.target_guid " +
                                                                " AND bt.participates_avail != 'N' " +
                                                                " AND c.target_guid = bt.target_guid " +
                                                                "  AND c.key_part1_value = t.target_name " +
                                                                "  AND txn.target_guid = ?" +
                                                                "  AND txn.is_representative = 'Y' " +
                                                                "  AND c.key_part2_value = txn.txn_guid " +
                                                                "  AND m.target_type = ?" +
                                                                "  AND m.metric_name = ?" +
                                                                "  AND m.metric_column = ?" +
                                                                "  AND w.target_guid = bt.target_guid " +
                                                                "  AND w.target_type = m.target_type " +
                                                                "  AND w.type_meta_ver = m.type_meta_ver " +
                                                                "  AND (w.category_prop_1 = m.category_prop_1 OR m.category_prop_1 = ' ') " +
                                                                "  AND (w.category_prop_2 = m.category_prop_2 OR m.category_prop_2 = ' ') " +
                                                                "  AND (w.category_prop_3 = m.category_prop_3 OR m.category_prop_3 = ' ') " +
                                                                "  AND (w.category_prop_4 = m.category_prop_4 OR m.category_prop_4 = ' ') " +
                                                                "  AND (w.category_prop_5 = m.category_prop_5 OR m.category_prop_5 = ' ') " +
                                                                "  AND m.metric_guid = cm.metric_guid " +
                                                                "  AND cm.key_value = c.COMPOSITE_KEY  ";

    /**
     * Performance summary chart data for homepage
     **/
    public static final String
        TXN_REP_TXN_PERF_DATA_HP =
            "BEGIN " +
            "  EMD_BCNTXN.EMD_BCN_GET_WEBSITE_HP_DATA(?, ?, ?, ?,?, ?, ?, ?, ?, ?, " +
            "?); " +
            "END;";

    /**
     * This procedure is used to get the rows by object and data status.
     **/
    public static final String
        GET_ROWS_BY_OBJ_AND_STAT =
            "BEGIN " +
            "  emd_mntr_user.getRowsByObjAndStat(?, ?, ?, ?, ?, ?, ?, ?, ?, ?);" +
            "END;";

    /**
     * Unlock a beacon target.
     **/
    public static final String
        TARGET_UNLOCK =
            "BEGIN " +
            "  EMD_BCNTXN.EMD_BCN_UNLOCK_TARGET(?, ?, ?);" +
            "END;";

    /**
     * Website home page data.
     **/
    public static final String
        GET_WEBSITE_HOMEPAGE_DATA =
            "BEGIN " +
            "  EMD_MNTR_WEBSITE.GETWEBSITEHOMEPAGEDATA(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
            "?, ?, ?, ?, ?, ?);" +
            "END;";

    /**
     * Calls the beacon recovery procedure.
     **/
    public static final String
        EMD_BCN_RECOVER =
            "BEGIN " +
            "  EMD_BCNTXN.EMD_BCN_RECOVER(?, ?);" +
            "END;";
}
