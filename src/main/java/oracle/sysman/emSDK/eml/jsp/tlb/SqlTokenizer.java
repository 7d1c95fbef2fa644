/*
 * Splits a SQL or PL/SQL string into a sequence of typed tokens, one per call. A caller builds one
 * tokenizer per string and calls nextToken repeatedly with a one-element array, reading each
 * token's text from slot 0 and its type from the return value, until NO_MORE_TOKENS comes back.
 * The only per-instance state is the input and a cursor that moves forward, so a tokenizer cannot
 * be rewound or reused. Word tokens are sorted into KEYWORD or OTHER by a static, class-wide
 * keyword table, which is filled once by the static initializer and read by every instance.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.Hashtable;

/* package */
class SqlTokenizer {

  // hashtable to keep track of keywords (don't care about value)
  private static Hashtable keywords;

  /**
   * Input text; it must not be null, since the constructor calls sql.length() on it and would
   * throw NullPointerException.
   */
  private String sql;
  /**
   * Position of the next unread character; it only moves forward and stays within 0..length, so
   * each character ends up in exactly one token.
   */
  private int index;
  /**
   * Cached input length; nextToken treats index == length as end of input.
   */
  private int length;

  /**
   * Token type codes returned by nextToken; NO_MORE_TOKENS comes back only once the cursor has
   * reached the end.
   */
  static final int NO_MORE_TOKENS = 100;
  static final int WHITE_SPACE = 101;
  static final int STRING = 102;
  static final int COMMENT = 103;
  static final int KEYWORD = 104;
  /**
   * Returned for any slash-star block, whether or not its body looks like an optimizer hint.
   */
  static final int HINT = 105;
  static final int QUOTED_TEXT = 106;
  static final int OTHER = 999;

  /** constructor */
  SqlTokenizer(String sql) {
    this.sql = sql;
    index = 0;
    length = sql.length();
  }

  /**
   * return true if this character is white space
   */
  boolean iswhite(char c) {
    // Only these four characters count; others such as form feed fall through to nextToken's
    // default branch and come back as one-character OTHER tokens.
    return (c == ' ')
      || (c == '\t')
      || (c == '\r')
      || (c == '\n');
   }

  /**
   * return true if this character is a-z, A-Z, 0-9 or _
   */
  boolean isalnum(char c) {
    // ASCII-only test, so accented letters are not word characters and each becomes its own
    // one-character OTHER token.
    if ((c >= 'a') && (c <= 'z')) return true;
    if ((c >= 'A') && (c <= 'Z')) return true;
    if ((c >= '0') && (c <= '9')) return true;
    if (c == '_') return true;
    return false;
  }

  /**
   * Get the next token.
   * Returns the type of the token and places the text in val[0]
   */
  int nextToken(String[] val) {
    char c;

    // Also covers an empty input string, which yields NO_MORE_TOKENS on the first call.
    if (index == length) return NO_MORE_TOKENS;

    StringBuffer buf = new StringBuffer();

    // The first unread character alone picks the token kind; each branch consumes at least one
    // character, so every call makes progress.
    switch(sql.charAt(index)) {
      case '"':
        // No escape handling: the text ends at the next double quote. For input "a""b", the calls
        // return "a", then "" (another QUOTED_TEXT), then the word b, then a lone unterminated ".
        buf.append(sql.charAt(index++));  // '"'
        while (index < length) {
          if (sql.charAt(index) == '"') {
            break;
          } else {
            buf.append(sql.charAt(index++));
          }
        }
        // The closing quote is appended only if one was found; an unterminated quoted text takes
        // the rest of the input.
        if (index < length) buf.append(sql.charAt(index++));  // '"'
        val[0] = buf.toString();
        return QUOTED_TEXT;

      case '\'':
        // Same scan for string literals. A doubled quote is not treated as an escape, so 'it''s'
        // comes back as 'it', then '', then the word s, then an unterminated '.
        buf.append(sql.charAt(index++));  // '\''
        while (index < length) {
          if (sql.charAt(index) == '\'') {
            break;
          } else {
            buf.append(sql.charAt(index++));
          }
        }
        // Without a closing quote the STRING token runs to the end of the input.
        if (index < length) buf.append(sql.charAt(index++));  // '\''
        val[0] = buf.toString();
        return STRING;

      case '-':
        // The bounds check keeps a trailing single '-' from reading past the end. Once "--" is
        // seen, everything to the end of the whole string, including any later lines, becomes one
        // COMMENT token.
        if ((index + 1 < length) && (sql.charAt(index + 1) == '-')) {
          buf.append(sql.substring(index));
          val[0] = buf.toString();
          // Moving the cursor to the end makes the next call return NO_MORE_TOKENS.
          index = length;
          return COMMENT;
        } else {
          // A lone minus sign is a one-character OTHER token.
          buf.append(sql.charAt(index++));
          val[0] = buf.toString();
          return OTHER;
        }

      case '/':
        if ((index + 1 < length) && (sql.charAt(index + 1) == '*')) {
          buf.append(sql.charAt(index++));  // '/'
          buf.append(sql.charAt(index++));  // '*'
          while (index != length) {
            c = sql.charAt(index++);
            buf.append(c);
            if ((c == '*') && (index < length) && (sql.charAt(index) == '/')) {
              buf.append(sql.charAt(index++));  // '/'
              break;
            }
          }
          val[0] = buf.toString();
          return HINT;
        } else {
          // A slash not followed by '*' is treated as a one-character OTHER token, such as a
          // division operator.
          buf.append(sql.charAt(index++));
          val[0] = buf.toString();
          return OTHER;
        }

      case ' ': case '\t': case '\n': case '\r':
        // A do-while is fine because the case label already guarantees that the current character
        // is white space; consecutive blanks, tabs and line breaks collapse into one token.
        do {
          buf.append(sql.charAt(index++));
        } while ((index < length) && (iswhite(sql.charAt(index))));
        val[0] = buf.toString();
        return WHITE_SPACE;

      default:
        // A word is a run of letters, digits and underscores, so "123" and "x1" are words too. For
        // example, "SELECT" is looked up as "select" and returns KEYWORD, while "emp_id" returns
        // OTHER.
        if (isalnum(sql.charAt(index))) {
          do {
            buf.append(sql.charAt(index++));
          } while ((index < length) && (isalnum(sql.charAt(index))));
          val[0] = buf.toString();
          return isKeyword(val[0]) ? KEYWORD : OTHER;
        } else {
          // Any other character, such as ',' or '(', is returned on its own as OTHER.
          buf.append(sql.charAt(index++));
          val[0] = buf.toString();
          return OTHER;
        }
    }
  }

  /**
   * return true if value is a keyword; false if not
   */
  boolean isKeyword(String value) {
    // Lowercasing the value makes the lookup case-insensitive; table keys must therefore be stored
    // in lower case.
    return keywords.containsKey(value.toLowerCase());
  }


  // all the SQL and PL/SQL keywords recognized by the tokenizer
  static String[] sqlKeywords = {

    "access", "add", "all", "alter", "and", "any", "as", "asc", "audit", "between",
    "by", "char", "check", "cluster", "column", "comment", "compress", "connect",
    "create", "current", "date", "dbhigh", "dblow", "dbmac", "decimal", "default",
    "delete", "desc", "distinct", "drop", "else", "exclusive", "exists", "file",
    "float", "for", "from", "grant", "group", "having", "identified", "immediate",
    "in", "increment", "index", "initial", "insert", "integer", "intersect", "into",
    "is", "label", "level", "like", "lock", "long", "maxextents", "minus", "mlslabel",
    "mode", "modify", "noaudit", "nocompress", "not", "nowait", "null", "number",
    "of", "offline", "on", "online", "option", "or", "order", "oslabel", "pctfree",
    "prior", "privileges", "public", "raw", "readup", "rename", "resource", "revoke",
    "row", "rowid", "rownum", "rows", "select", "session", "set", "share", "size",
    "smallint", "start", "successful", "synonym", "sysdate", "table", "then", "to",
    "trigger", "uid", "union", "unique", "update", "user", "validate", "values",
    "varchar", "varchar2", "view", "whenever", "where", "with", "writedown",
    "writeup",

    // Oracle reserved words
    "account", "activate", "admin", "advise", "after", "all_rows", "allocate", "analyze",
    "ancillary", "archive", "archivelog", "array", "associate", "at", "attribute",
    "attributes", "authenticated", "authid", "authorization", "autoallocate",
    "autoextend", "automatic", "backup", "become", "before", "begin", "behalf",
    "bfile", "binding", "bitmap", "blob", "block", "body", "both", "bound",
    "broadcast", "buffer_pool", "build", "cache", "cache_instances", "call",
    "cancel", "cascade", "cast", "category", "cfile", "chained", "change", "char_cs",
    "character", "checkpoint", "child", "choose", "chunk", "class", "clear", "clob",
    "clone", "close", "close_cached_open_cursors", "coalesce", "column_value",
    "columns", "commit", "committed", "compatibility", "compile", "complete",
    "composite_limit", "compute", "connect_time", "consistent", "constraint",
    "constraints", "container", "contents", "context", "continue", "controlfile",
    "convert", "cost", "cpu_per_call", "cpu_per_session", "create_stored_outlines",
    "current_date", "current_schema", "current_time", "current_timestamp",
    "current_user", "cursor", "cycle", "dangling", "data", "database", "datafile",
    "datafiles", "dataobjno", "day", "dba", "ddl", "deallocate", "debug", "dec",
    "declare", "deferrable", "deferred", "definer", "degree", "demand", "deref",
    "determines", "dictionary", "dimension", "directory", "disable", "disassociate",
    "disconnect", "dismount", "distributed", "dml", "double", "dump", "each",
    "enable", "end", "enforce", "entry", "escape", "estimate", "events", "except",
    "exceptions", "exchange", "excluding", "execute", "expire", "explain", "extends",
    "extent", "extents", "externally", "extract", "failed_login_attempts",
    "false", "fast", "first_rows", "flagger", "flob", "flush", "force", "foreign",
    "freelist", "freelists", "full", "function", "functions", "generated", "global",
    "globally", "global_name", "groups", "hash", "hashkeys", "header", "heap",
    "hierarchy", "id", "idgenerators", "idle_time", "if", "including", "incremental",
    "indexed", "indexes", "indextype", "indextypes", "indicator",
    "ind_partition", "ind_partition_set", "initially", "initrans", "instance",
    "instances", "instead", "int", "intermediate", "interval", "invalidate",
    "isolation", "isolation_level", "java", "join", "keep", "key", "kill",
    "layer", "leading", "less", "library", "limit", "link", "list", "lob", "local",
    "locator", "locked", "log", "logfile", "logging", "logical_reads_per_call",
    "logical_reads_per_session", "logoff", "logon", "manage", "managed",
    "management", "master", "materialized", "max", "maxarchlogs", "maxdatafiles",
    "maxinstances", "maxlogfiles", "maxloghistory", "maxlogmembers", "maxsize",
    "maxtrans", "maxvalue", "method", "min", "member", "merge", "minimize", "minimum",
    "minextents", "minute", "minvalue", "monitoring", "month", "mount", "move",
    "movement", "mts_dispatchers", "multiset", "named", "national", "nchar",
    "nchar_cs", "nclob", "needed", "nested", "nested_table_id", "network", "never",
    "new", "next", "nls_calendar", "nls_characterset", "nls_comp", "nls_currency",
    "nls_date_format", "nls_date_language", "nls_iso_currency", "nls_lang",
    "nls_language", "nls_numeric_characters", "nls_sort", "nls_special_chars",
    "nls_territory", "no", "noarchivelog", "nocache", "nocycle", "noforce",
    "nologging", "nomaxvalue", "nominimizing", "nominvalue", "nomonitoring", "none",
    "noorder", "nooverride", "noparallel", "norely", "noresetlogs", "noreverse",
    "normal", "nosort", "nothing", "novalidate", "numeric", "nvarchar2", "object",
    "objno", "objno_reuse", "off", "oid", "oidindex", "old", "only", "opcode", "open",
    "operator", "optimal", "optimizer_goal", "organization", "outline", "overflow",
    "overlaps", "own", "package", "packages", "parallel", "parameters", "parent",
    "partition", "partitions", "partition_set", "password", "password_grace_time",
    "password_life_time", "password_lock_time", "password_reuse_max",
    "password_reuse_time", "password_verify_function", "pctincrease", "pctthreshold",
    "pctused", "pctversion", "percent", "permanent", "plan", "plsql_debug",
    "post_transaction", "prebuilt", "precision", "prepare", "preserve", "primary",
    "private", "private_sga", "privilege", "procedure", "profile", "purge", "query",
    "queue", "quota", "random", "range", "rba", "read", "real", "rebuild",
    "records_per_block", "recover", "recoverable", "recovery", "recycle", "reduced",
    "ref", "references", "referencing", "refresh", "rely", "replace", "reset",
    "resetlogs", "resize", "resolve", "resolver", "restrict", "restricted", "resume",
    "return", "returning", "reuse", "reverse", "rewrite", "role", "roles", "rollback",
    "rule", "sample", "savepoint", "sb4", "scan", "scan_instances", "schema", "scn",
    "scope", "sd_all", "sd_inhibit", "sd_show", "second", "segment", "seg_block",
    "seg_file", "selectivity", "sequence", "serializable", "servererror",
    "session_cached_cursors", "sessions_per_user", "shared", "shared_pool",
    "shrink", "shutdown", "single", "skip", "skip_unusable_indexes", "snapshot",
    "some", "sort", "source", "specification", "split", "sql_trace", "standby",
    "startup", "statement_id", "statistics", "stop", "storage", "store", "structure",
    "subpartition", "subpartitions", "subpartition_rel", "subpartition_set",
    "summary", "suspend", "switch", "sys_op_enforce_not_null$", "sys_op_noexpand",
    "sys_op_ntcimg$", "sysdba", "sysoper", "system", "tables", "tablespace",
    "tablespace_no", "tabno", "tempfile", "temporary", "than", "the", "thread",
    "through", "timestamp", "time", "timeout", "timezone_hour", "timezone_minute",
    "time_zone", "toplevel", "trace", "tracing", "trailing", "transaction",
    "transitional", "triggers", "true", "truncate", "tx", "type", "types", "ub2",
    "uba", "unarchived", "undo", "uniform", "unlimited", "unlock", "unrecoverable",
    "until", "unusable", "unused", "upd_indexes", "updatable", "urowid", "usage",
    "use", "use_stored_outlines", "user_defined", "using", "validation", "value",
    "varray", "varying", "when", "without", "work", "write", "xid", "year", "zone",

    "arraylen", "binary_integer", "boolean", "natural", "naturaln", "pls_integer",
    "positiven", "rowtype",

    // PL/SQL-specific keywords and types
    "abort", "accept", "assert", "assign", "base_table", "char_base", "clusters",
    "colauth", "constant", "crash", "currval", "data_base",
    "debugoff", "debugon", "definition", "delay", "delta", "digits", "dispose", "do",
    "exception_init", "exit", "%found", "form", "generic", "interface",
    "%isopen", "limited", "lock table", "mod", "nchar2", "nextval", "%notfound",
    "number_base", "others", "out", "positive", "pragma", "raise", "read only",
    "read write", "record", "release", "remr", "restrict_references",
    "%rowcount", "rowlabel", "%rowtype", "run", "separate", "set transaction", "space",
    "sql", "sqlcode", "sqlerrm", "statement", "stddev", "string", "subtype", "sum",
    "tabauth", "task", "terminate", "%type", "variance", "views", "while", "xor", "loop",
    "elsif"
   };

  // add the keywords to the hashtable of keywords so that we
  // can quickly tell if a token is a keyword.
  static {
    // Runs once when the class is loaded, before any instance can call isKeyword. The stored value
    // is only a placeholder, because lookups test key presence alone.
    keywords = new Hashtable();
    for (int i = 0; i < sqlKeywords.length; ++i) {
      // A word listed twice simply overwrites the same key, so duplicates in sqlKeywords do no
      // harm.
      keywords.put(sqlKeywords[i], "");
    }
  }
}
