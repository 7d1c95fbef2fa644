package oracle.sysman.emdrep.dbjava.util;

public interface JavaProcedureProfilerSql
{
}
