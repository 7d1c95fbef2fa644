package oracle.sysman.emSDK.chart;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.RAW;

import org.apache.log4j.Category;

/**
* This class represents a "PreparedStatement" in support of the
* LCD methods which will need to use bind variables.
* Bind variables are recorded by index and bound when the statement
* is prepared on a connection.
*/


public class EmChartPreparedStatement {

    // factory method for PreparedStatement
    public static final EmChartPreparedStatement prepareStatement(String sql) {
    
      return new EmChartPreparedStatement(sql);
                
    }
    
    public EmChartPreparedStatement(String sql) {
          m_sql = sql;
    }
    
   public void setInt(int bindVariableIndex, int var) {
       setItem(bindVariableIndex, new Integer(var));
   }

   public void setString(int bindVariableIndex, String var) {
       setItem(bindVariableIndex, var);
   }

   public void setRAW(int bindVariableIndex, RAW var) {
       setItem(bindVariableIndex, var);
   }   

   public void setARRAY(int bindVariableIndex, ARRAY var) {
       setItem(bindVariableIndex, var);
   }   

   private void setItem(int i, Object var) {
     if (m_bindVariables == null)
       m_bindVariables = new HashMap();
       
     // Setting an index again replaces the earlier value.
     m_bindVariables.put(new Integer(i), var);

     if (i > m_maxBindIndex)
       m_maxBindIndex = i;
       
   } 
   
   // Prepares the SQL on the given connection and binds the recorded
   // variables by their index.
   //
   protected PreparedStatement prepareStatement(Connection conn) throws SQLException {
   
    // The cast requires an Oracle JDBC connection and throws ClassCastException with any other
    // driver.
    PreparedStatement res =
        (OraclePreparedStatement) conn.prepareStatement(m_sql);      
    
      Object o;
      // JDBC bind indexes start at 1; an index never set is left unbound and skipped. With no
      // binds recorded m_maxBindIndex is 0, so the null map is never read.
      for (int i=1;i<=m_maxBindIndex;i++) {  
      
        o=m_bindVariables.get(new Integer(i)); // there's an Integer object wrapper
        if (o == null) continue;     
        if (o instanceof String) {             
           res.setString( i, (String) o );               
        } else if (o instanceof Integer) {
           res.setInt( i, ((Integer)o).intValue() );  
        } else if (o instanceof RAW) {
           ((OraclePreparedStatement)res).setRAW( i, (RAW) o);                 
        } else if (o instanceof ARRAY) {
           ((OraclePreparedStatement)res).setARRAY( i, (ARRAY) o);                        
        } else {        
        // An unsupported type is only logged, which leaves that parameter unbound.
        s_log.error("ERROR! unsupported bind variable data type in EmChartPreparedStatement; Class of bind variable = "+o.getClass());
        }  
      }      

      return res;
   
   }

   private String m_sql;
   private int m_maxBindIndex = 0;
   private HashMap m_bindVariables;
   
   private static final Category s_log =
     Category.getInstance(EmChartPreparedStatement.class);
     
}
