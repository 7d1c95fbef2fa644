package oracle.sysman.emdrep.ping;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.log4j.Category;

/**
 * Reads from a given process input stream until EOF has been reached. Runable task.
 */
class ProcessOutputReader implements Runnable
{

    private static final Category m_log =
            Category.getInstance("emdrep.ping.ProcessExecutor.OutputReader");

    private BufferedInputStream m_inpStream = null;
    private ByteArrayOutputStream m_outStream = new ByteArrayOutputStream();

    private Exception m_e = null;
    /**
     * Set by the reader thread and polled by another thread without synchronization. It is not
     * volatile, so the executor's poll may see the change late.
     */
    private boolean m_finished = false;

    /**
     * Reads from an input stream and writes to a byteoutput stream. Both streams will be closed
     * after reading from the input stream has finished.
     *
     *@param inpStream The source input stream
     */
    ProcessOutputReader(InputStream inpStream)
    {
        m_inpStream = new BufferedInputStream(inpStream);
    }


    /**
     *Gets the exception that might have occured during execution.
     *
     *@return   The exception - other than null - if one occured during execution.
     */
    public Exception getException()
    {
        return m_e;
    }


    /**
     *Is thread finished with writing?
     *
     *@return   The finished value
     */
    public boolean isFinished()
    {
        return m_finished;
    }


    /**
     *Gets the contents of the output stream.
     * @return the contents of the output stream.
     */
    byte[] getOutputBytes()
    {
        return m_outStream.toByteArray();
    }


    /**
     *Reads all bytes from the input stream until EOF and writes to the given output stream until
     * EOF is reached. Both streams will be closed..
     */
    public void run()
    {
        int i = -1;

        // Reads a byte at a time. The buffered wrapper keeps this from being one system call per
        // byte.
        m_finished = false;

        try
        {
            while ((i = m_inpStream.read()) != -1)
            {
                m_outStream.write(i);
            }

        } catch (Exception e)
        {
            String msg = "Error reading from process output, msg = " +
                             e.getMessage();
            m_log.error(msg);
            m_e = e;
        } finally
        {
            // Set before the streams are closed. A reader of the output could still see the result
            // just before the close, but ByteArrayOutputStream keeps its data after close.
            m_finished = true;
            if (m_inpStream != null)
            {
                try
                {
                    m_inpStream.close();
                } catch (Exception ignored)
                {
                }

                try
                {
                    m_outStream.close();
                } catch (Exception ignored)
                {
                }
            }
        }
    }

}
