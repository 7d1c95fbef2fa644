/*
 * Command-line tool that copies the bytes at a URL into a local file, named by the second argument
 * or "output" when there is none, and prints progress and the total size. main checks the argument
 * count, and doit stores the URL and file name in static fields that begin then reads, so doit
 * must set them before begin runs. Every failure is printed to standard output and ends the run
 * without throwing.
 */
package oracle.sysman.eml.config;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.MessageFormat;

class DownloadEmd
{
    private static String urlAddr;
    private static String outputFileName;

    public static void main(String args[])
    {
        // One argument downloads to a file named output. Two arguments name the file explicitly.
        // Any other count prints the usage and returns.
        if (args.length != 1 && args.length != 2)
        {
           System.out.println("Wrong # of arguments");
           System.out.println("usage: java <name> <http://hostname:port/path>");
           return;
        }

        if (args.length == 1)
          doit(args[0]);
        else
          doit(args[0], args[1]);
    }

    public static void doit(String args0)
    {
        urlAddr = args0;
        outputFileName = "output";
        begin();
    }

    public static void doit(String args0, String args1)
    {
        urlAddr = args0;
        outputFileName = args1;
        begin();
    }

    private static void begin()
    {
        System.out.print("Downloading Archive from " + urlAddr + ".\n");
        System.out.print("Status-> ");
        try
        {

            // A malformed address throws here and is caught by the outermost handler, which
            // reports a bad URL.
            URL url = new URL(urlAddr);
            BufferedInputStream reader = null;
            BufferedOutputStream writer = null;
            int byteWritten = 0;
            byte[] bufcopy = new byte[4096];
            int downloadSize;

            // Running byte total, kept as a float so it can be divided down to megabytes for
            // display.
            float downloadSizeTotal = 0;
            try
            {
                reader = new BufferedInputStream(url.openStream());
            }
            catch (Exception e)
            {
                System.out.println("Error opening url for input:" + urlAddr + ": " + e);
                return;
            }
            try
            {
                writer = new BufferedOutputStream(new FileOutputStream(outputFileName));
            }
            catch (Exception e)
            {
                System.out.println("Error: " + outputFileName + ": " + e);
                return;
            }
            try
            {
                // The loop stops at the first read that returns zero or less, which is -1 at end
                // of stream.
                while(( downloadSize = reader.read(bufcopy, 0, 4096)) > 0)
                {
                    writer.write(bufcopy, 0, downloadSize);
                    downloadSizeTotal = downloadSizeTotal + downloadSize;
                    // This counts whole 4096-byte buffers, not the bytes actually read, so a dot
                    // prints after every 256 reads (1048576 / 4096), roughly every MB.
                    byteWritten = byteWritten + 4096;
                    if (byteWritten == 1048576)
                    {
                        System.out.print( "." );
                        byteWritten = 0;
                    }
                }
            }
            catch (Exception e)
            {
                System.out.println("I/O Error copying URL to file: " + e);
                return;
            }
            try
            {
                // Closing the writer flushes any bytes still buffered. "Done." prints only after
                // both closes succeed.
                reader.close();
                writer.close();
                System.out.println( " Done." );
                // The total counts bytes and is shown as MB with up to two decimals, for example
                // 3145728 gives "3".
                String downloadSizeTotalStr = MessageFormat.format("{0, number, #.##}", new Float(downloadSizeTotal/1024/1024));
                System.out.println("Downloaded " + downloadSizeTotalStr + " MB");
            }
            catch (Exception e)
            {
                System.out.println("Error closing files: " + e);
            }
        }
        catch (Exception e)
        {
            // Reached for a malformed URL or for any other exception that the inner handlers do
            // not catch.
            System.out.println("Bad URL address:" + urlAddr + ": " + e);
        }
    }
}
