package oracle.sysman.eml.chronos.data;

import java.text.StringCharacterIterator;
import java.util.ArrayList;

import org.apache.log4j.Category;

public class TxnRecorderUtil
{
    // ID for logging messages
    private final static Category m_log = Category.getInstance("console.csm.target");
    /**
     * Special keywords
     */
    public final static String ERROR = "error";
    /**
     * The trailing "|" in START_DATA acts as the first separator. Every field that follows also
     * ends in "|", so END_DATA comes straight after the last separator.
     */
    public final static String START_DATA = "START_TXN_DATA|";
    public final static String END_DATA = "END_TXN_DATA";

    /**
     * Keywords of the formatted transaction data
     */
    public final static String TGT_NAME = "target";
    public final static String TGT_TYPE = "type";
    public final static String EQUAL_SIGN = "=";
    public final static String SEPARATOR = "|";
    
    /**
     * SEP_CHAR must stay the same character as SEPARATOR, because encodeSeparator escapes SEP_CHAR
     * while formatField writes SEPARATOR.
     */
    private final static char SEP_CHAR = '|';
    private final static String SEP_REPRES = "%01";

    /**
     * Transaction parameters
     */
    public final static String TXN_NAME = "name";
    public final static String TXN_ID = "id";

    /**
     * Transaction step parameters
     */
    public final static String URL = "url";
    public final static String REQ_MODE = "mod";
    public final static String HEADER = "hdr";
    public final static String POSTDATA = "pd";
    public final static String TGT_FRAME = "frm";
    public final static String ANC_HINT = "anhi";       // Anchor hints
    public final static String HIDD_HINT = "hihi";      // Hidden input data hints
    public final static String RECORDING_MATCH =
        "rm";
    public final static String VERSION = "vers";

    /**
     * Results parameters
     */
    public final static String SESSION_ID = "sessid";
    public final static String NUM_OF_STEPS = "nsteps";
    public final static String RESP_TIME = "rt";


    /**
     * Format the playback transaction data.
     * @param txnData The transaction data to be formatted.
     * @param sb The buffer the formatted data placed to.
     * @return true if successful, false otherwise.
     */
    public static boolean formatPlayBackTxn(TransactionData txnData, StringBuffer sb)
    {
        // Validate input parameters.
        if (txnData == null || sb == null)
            return false;

        // Append the starting flag.
        sb.append(START_DATA);

        // Append the target related info.
        if (!formatField(TGT_NAME,      // the target name
                         txnData.getTargetName(), sb))
            return false;
        if (!formatField(TGT_TYPE,      // the target type
                         txnData.getTargetType(), sb))
            return false;

        // Append the transaction related info
        if (!formatField(TXN_NAME,      // the transaction name
                         txnData.getName(), sb))
            return false;
        if (!formatField(TXN_ID,        // the transaction id
                         txnData.getId(), sb))
            return false;

        // A null step list throws here, and an empty one makes the method return false. Either way
        // sb already holds the partly written data, so callers should throw away the buffer when
        // the result is false.
        ArrayList stepList = txnData.getSteps(); // get all steps associated with the txn.
        if (stepList.size() == 0)
            return false;

        // Append number of steps
        formatField(NUM_OF_STEPS, stepList.size() + "", sb);

        // Loop through each step in the transaction and append the data to the buffer
        for (int i = 0;i < stepList.size();i++) {
            // Get the step data
            TransactionData.Step step = (TransactionData.Step)stepList.get(i);

            // Append the URL associated with the step first. It is the first property to show up!
            if (!formatField(URL + i,     // the step's URL
                             step.getURL(), sb))
                return false;

            // Append the step's request mode next. It is the second property.
            if (!formatField(REQ_MODE + i,        // the step's requested mode
                             step.getRequestMode() + "", sb))
                return false;

            // Append step's http header
            formatField(HEADER + i,       // the step's request http headers
                        step.getHeaders(), sb);

            // Append step's post data
            formatField(POSTDATA + i,     // the step's post data if applicable
                        step.getPostData(), sb);

            // Append target frame if applicable
            formatField(TGT_FRAME + i,    // the target frame if applicable
                        step.getTargetFrame(), sb);

            // Append the step's anchor hint if any
            if (step.getAnchorHint() != ' ')
                formatField(ANC_HINT + i,       // the anchor hint if any
                             step.getAnchorHint() + "", sb);

            // Append the hidden input hint if any
            formatField(HIDD_HINT + i,    // the hidden input hint if any
                        step.getHiddenInputHint(), sb);
        }

        // Append the ending flag.
        sb.append(END_DATA);
        // Headers, post data, frame and hidden hint are optional. formatField skips them when they
        // are null or empty, and the result of those calls is ignored on purpose.
        return true;
    }

    /**
     * Format a field in the transaction data. A field consists of the property name and
     * its value separated by an equal sign '=', followed by the separator.
     * @param key     The property name of the field.
     * @param val     The property value of the field.
     * @param sb      The buffer the formatted data to be placed to.
     * @return true if successful, false otherwise.
     **/
    private static boolean formatField(String key, String val, StringBuffer sb)
    {
        // This property if null or empty string can be ignored.
        if (val == null || val.equals(""))
            return false;

        // Need a valid buffer to hold the formatted data.
        if (sb == null)
            return false;

        // Append the property name and value separated by an equal sign.
        // Note, each field ends with the separator.
        sb.append(key);
        // The key is not escaped, so keys must never contain "=" or "|".
        sb.append(EQUAL_SIGN);
        // Only the value is escaped, so a "|" inside a value cannot end the field early.
        sb.append(encodeSeparator(val));
        sb.append(SEPARATOR);

        return true;
    }

    // Escapes the separator as %01 and the percent sign as %%.
    private static String encodeSeparator(String str) {
        if(str == null)
            return null;

        StringBuffer tempstr = new StringBuffer();
        StringCharacterIterator strIter = new StringCharacterIterator(str);
        for (char ch=strIter.first();
             ch != StringCharacterIterator.DONE;
             ch=strIter.next()) {
            // "%" is escaped as "%%" so that "%01" in the output is always an escaped separator.
            // For example, "a|%01" becomes "a%01%%01".
            if (ch == SEP_CHAR)
                tempstr.append(SEP_REPRES);
            else if(ch == '%')
                tempstr.append("%%");
            else
                tempstr.append(ch);
        }
        return tempstr.toString();
    }
}
