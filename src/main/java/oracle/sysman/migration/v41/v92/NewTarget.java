package oracle.sysman.migration.v41.v92;

// The class works with the new repository
 class NewTarget {

    /**
     * Holds a target name and its one-character type code.
     */
    NewTarget(String name, char type) {
        m_name = name;
        m_type = type;
    }
    
    String m_name;
    char m_type;
}
