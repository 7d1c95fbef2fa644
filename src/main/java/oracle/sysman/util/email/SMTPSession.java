/*
 * Sends one plain-text email over a raw SMTP socket: the constructor stores the addresses,
 * subject, body lines and an optional input stream, then picks a charset from the locale and opens
 * an optional debug file. sendMessage connects, walks the HELO, MAIL FROM, RCPT TO and DATA
 * exchange through doCommand and getResponse, then writes headers, the body lines and the stream
 * text through sendLine before the end-of-data marker. Body text is capped at maxLength
 * characters, tracked by a running count passed between sendLine and processInputStream. close
 * always runs at the end and also shuts the debug file, and a static monitor lets only one send
 * run at a time in the JVM.
 */
package oracle.sysman.util.email;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.CharArrayReader;
import java.io.DataOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Locale;

import org.apache.log4j.Category;

public class SMTPSession 
{

  /**
   * Names of system properties read here: a debug log file path, the stream read buffer size, and
   * a body line separator choice.
   */
  private static final String EMAIL_LOGFILE        = "email_logfile";
  private static final String EMAIL_CHUNK_SIZE     = "email_chunk_size";
  private static final String EMAIL_BODY_LINESEP   = "email_body_linesep";
  
  private static final int SMTP_PORT = 25;
  private static final Category s_log = Category.getInstance("util.smtp");

  /**
   * Command-line test: gateway, sender address, recipient address, optional recipient display
   * name; sends two fixed lines.
   */
  public static void main(String args[])
  {
    try
    {
      if (args.length < 3)
      {
        System.out.println(
          "Usage: java oracle.sysman.vdm.SMTPSession <gateway> <sender email address> <recipient email address> [<username>]");
        System.exit(1);
      }

      String lines[] = new String[2];
      lines[0] = "Hello, how are you doing?";
      lines[1] = "This is a test message from " + args[1] + " to " + args[2];
      String userName = args.length > 3 ? args[3] : null;
      // The constructor takes recipient before sender, so args[2] goes in the recipient slot and
      // args[1] in the sender slot.
      SMTPSession smtp = new SMTPSession(Locale.getDefault(),
				 args[0], 
                                 args[2], 
                                 args[1],
				 userName,
                                 "Test email from " + args[1],
                                 lines,
                                 null,
                                 -1);
      smtp.sendMessage();
      System.out.println("Email sent successfully");
    }
    catch (Exception x)
    {
      System.out.println(x.toString());
      x.printStackTrace();
    }
  }
  
  /**
   * A maxlength of -1 (or any negative value) means the body text is not capped; istream may be
   * null when only the message lines are sent.
   */
  public SMTPSession(Locale locale, 
                    String hostname, 
                    String recipient, 
                    String sender, 
		    String userName,
                    String subject, 
                    String[] message,
                    InputStream istream,
                    int maxlength)
  {
    this.setHost(hostname);
    this.setRecipient(recipient);
    this.setSender(sender);
    this.setUserName(userName);
    this.setSubject(subject);
    this.setMessage(message);
    this.setInputStream(istream);
    this.setMaxLength(maxlength);
    // Both reads of system properties happen per instance, so a changed property affects only
    // sessions built afterwards.
    initializeMessages(locale);
    initDebugFile();
  }

  private void initializeMessages(Locale locale)
  {
    String cmdparam = null;
    // Any value other than "CRLF" (case ignored), including no property, makes body lines end with
    // a bare "\n".
    String lineSep = System.getProperty(EMAIL_BODY_LINESEP);
    if (lineSep != null && "CRLF".equalsIgnoreCase(lineSep))
    {
      m_use_crlf_lineSep = true;
    } else 
    {
      m_use_crlf_lineSep = false;
    }
    // A null locale keeps the field's default locale, which is then used to pick the charset.
    if (locale != null)
    {
      this.locale = locale;
    }
    // A null encoding means the platform default charset is used for bytes and no Content-Type
    // header is sent.
    encoding = getEncodingForSMTP();
  }

  public void connect() throws IOException
  {
    // Reusing the object closes the old socket first; close() also ends debug-file writing for
    // this object.
    if (sessionSock != null) 
      this.close();
    sessionSock = new Socket( host, port );

      if (s_log.isDebugEnabled())
      {
        s_log.debug("SMTPSession - Openned socket to the SMTP server " 
                     +  host + ", port = " + port);
      }
      inStream = 
        new BufferedReader(
          new InputStreamReader(sessionSock.getInputStream()));
      outStream = 
        new DataOutputStream(
          sessionSock.getOutputStream());

      if (s_log.isDebugEnabled())
      {
        s_log.debug("SMTPSession - Streams established for communication");
      }
  }

  /**
   * The finally block closes the debug file even if closing the socket throws, and clearing
   * m_debug turns later writeDebugData calls into no-ops.
   */
  public void close() throws IOException
  {
      try
      {
          if (sessionSock != null) 
          {
              if (s_log.isDebugEnabled())
              {
                  s_log.debug("SMTPSession - " +
                              "closing socket connection to SMTP server");
              }
              sessionSock.close();
              sessionSock = null;
          }
      }
      finally
      {
          if (m_debug)
          {
              try
              {
                  m_debugFile.flush();
                  m_debugFile.close();
              }
              catch (IOException e)
              {
                  if (s_log.isDebugEnabled())
                  {
                      s_log.debug("SMTPSession:" + 
                                  "Cannot close debugfile");
                  }
              }
              finally
              {
                  m_debugFile = null;
                  m_debug = false;
              }
          }
      }
  }
  
  public String getHost()
  {
    return host;
  }
  
  public int getPort()
  {
    return port;
  }
  
  public String getRecipient()
  {
    return recipient;
  }
  
  public String getSender()
  {
    return sender;
  }
  
  public String[] getMessage()
  {
    return message;
  }

  public String getSubject()
  {
    return subject;
  }
  
  public void setHost(String host)
  {
    this.host = host;
  }
  
  public void setPort(int port)
  {
    this.port = port;
  }
  
  public void setRecipient(String recipient)
  {
    this.recipient = recipient;
  }
  
  public void setSender(String sender)
  {
    this.sender = sender;
  }
  
  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public void setMessage(String[] message)
  {
    this.message = message;
  }

  public void setSubject(String subject)
  {
    this.subject = subject;
  }
  
  public void setInputStream(InputStream istream)
  {
    this.istream = istream;
  }
  
  public void setMaxLength(int maxlen)
  {
    this.maxLength = maxlen;
  }

  /**
   * Only acts when a socket is still open, i.e. sendMessage was not run to completion.
   */
  protected void finalize()
  {
      // incases if SMTPSession is used by some one, they
      // may not call close and finalize will free up resources.
      // finalize will be called by GC.
      try 
      {
          if (sessionSock != null) 
          {
              if (s_log.isDebugEnabled())
              {
                  s_log.debug("######SMTPSession: leaked connection####");
              }
              close();
          }
      }
      catch (IOException ioe)
      {
          // do nothing for now
      }
  }

  /**
   * Turns text into bytes in the SMTP charset; an unknown charset name falls back to the platform
   * default instead of failing.
   */
  private byte[] getEncodedBytes(String s)
  {
    byte bytes[] = null;
    if (encoding != null) 
    {
      try 
      {
        bytes = s.getBytes(encoding);
      } 
      catch (UnsupportedEncodingException e) 
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(e);
        }
        bytes = s.getBytes();
      }
    } 
    else 
    {
      bytes = s.getBytes();
    }
    return bytes;
  }

  String doCommand(String command) throws IOException
  {
	// SMTP commands must end in CRLF regardless of the body line-separator setting.
	String commandLine = command + "\r\n";

	byte bytes[] = getEncodedBytes(commandLine);
    outStream.write(bytes,0, bytes.length); 
		
    if (s_log.isDebugEnabled())
    {
      s_log.debug("SMTPSession - Send to SMTP server: " +  command);
    } 

    String response = getResponse();
    return response;
  } // doCommand

  /**
   * Reads one full reply, joining the lines of a multi-line reply with "\n"; e.g. "250-hello"
   * keeps reading, "250 OK" or a bare "250" ends it.
   */
  String getResponse() throws IOException
  {
    String response = "";
    while(true)
    {
      String line;
      if ((line = inStream.readLine()) == null)
      {
          throw new IOException("The SMTP server returned an invalid response");
      }
      // Every reply line needs at least the three-digit code; end of stream or a shorter line
      // aborts the send.
      if (line.length() < 3)
      {
        if (s_log.isDebugEnabled())
        {
	        s_log.debug("SMTPSession - " +
                      "FTP response line invalid. Received: " + line);
        }
        throw new IOException("The SMTP server returned an invalid response");
      }
      response = response + line + "\n";
      if (line.length() == 3)
      {
        break;
      }
      else if (line.charAt(3) == '-')
      {   
	  continue;
      }
      else
      { 
	  break;
      }
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("SMTPSession - Recieved a response of: " + response);
    }
    return response;
  }

  // This function sends an email line after padding
  // it if it has a dot. If the parameter @param truncate
  // is true, then the size of line must be less than or equal
  // maximum length. If line is larger than maximum length, 
  // it is truncated.
  // The parameter sent is the amount of characters sent previous
  // to this line.
  private String sendLine(String s, int sent, boolean truncate) throws IOException 
  {
    // An empty line only writes the separator; the returned string adds nothing to the running
    // count.
    if (s.length() == 0) 
    {
      if (m_use_crlf_lineSep)
      {
        outStream.write(crlfBytes,0, crlfBytes.length);
      }
      else
      {
        outStream.write(newlineBytes,0, newlineBytes.length);
      }
      writeDebugData(s);
      return s;
    }
    // A leading dot is doubled so the server does not read the line as the end of data; this
    // happens before any truncation.
    if (s.charAt(0) == '.')
    {  
	outStream.write(padMsgTerminatorBytes,0, padMsgTerminatorBytes.length);
    }

    if (truncate)
    {
      int length = s.length();
      // Example: maxLength 100, 90 already sent, a 25-character line is cut to its first 10
      // characters; maxLength 0 never truncates here.
      if ((maxLength > 0) && ((sent + length) > maxLength))
      {
        s = s.substring(0, maxLength - sent);
      }
    }

    // Lines joined by getLine can hold inner newlines, so each dot that follows one is doubled
    // too.
    byte bytes[] = getEncodedBytes(s.replaceAll("\n\\.", "\n.."));
    outStream.write(bytes,0, bytes.length);

    if (m_use_crlf_lineSep) 
    {
      outStream.write(crlfBytes,0, crlfBytes.length);
    }  
    else
    {
      outStream.write(newlineBytes,0, newlineBytes.length);
    }
    writeDebugData(s);            
    // Returns the text actually sent, without the separator, so callers add exactly that many
    // characters to their count.
    return s;
  }

  /**
   * Header lines go out with truncate false and a count of 0, so they never count toward
   * maxLength.
   */
  private void sendHeaders() throws IOException
  {
    // Formying the RFC 822 compliant headers.
    // Recipient header
    String toHeader = null;
    // Without a display name the bare address is quoted; otherwise the name is quoted and the
    // address is put in angle brackets.
    if (userName == null || userName.length() == 0)
    {
      toHeader = "To:\"" + recipient + "\"";
    } else
    {
      toHeader = "To:\"" + toHeaderText(userName) + "\" <" + recipient + ">";
    }
    
    // Subject Header
    subject = "Subject:" + toHeaderText(subject);

    // For international support
    String contentTypeHeader = "Content-Type:text/plain" +
                "; charset=\"" + encoding + "\"";
    // The empty line written last marks the end of the headers and the start of the body.
    String blankLine = "";

    sendLine(toHeader, 0, false);  
    sendLine(subject, 0, false);  
    // The Content-Type header is sent only when a charset was chosen for the locale.
    if (encoding != null)
    {
      sendLine(contentTypeHeader, 0, false);  
    }
    sendLine(blankLine, 0, false); 
  }

  private String sendLine(String s, int sent) throws IOException
  {
    return sendLine(s, sent, true);
  }

  // This function reads a complete line or the maximum possible
  // for the character buffer passed. The array in[] contains
  // the entire character array. The third parameter blen is the end
  // marker.
  // @return String - returns the complete line read
  //         String []residue - returns the array of characters
  //             that might be there after this line from the ensued 
  //             next line.   
  private String getLine(char[] in, int blen,
                         String[] residue) throws IOException
  {
    // Splits the first blen characters of the buffer into lines, returns all complete lines joined
    // by "\n", and leaves the last one in residue[0] when it lacks a line ending.
    CharArrayReader cin = new CharArrayReader(in, 0, blen);
    BufferedReader bin = new BufferedReader(cin);
    StringBuffer sb = new StringBuffer();
    try
    {
      String tmpres = null;
      // Reading two lines up front tells apart a chunk with one line from one with several.
      String r = bin.readLine();
      String r1 = bin.readLine();
      if (r != null && r1 != null )
      {
        sb.append(r);
        // Each line is appended only after the next one is known to exist, so the last line stays
        // in tmpres.
        for (;;)
        {
          tmpres = r1;
          r1 = bin.readLine();
          if (r1 == null)
            break;
          sb.append("\n");
          sb.append(tmpres);
        } 
        // If the chunk ends with a newline, its last line is complete and is sent now. Example:
        // "ab\ncd\nef" returns "ab\ncd" with residue "ef"; "ab\ncd\n" returns "ab\ncd" with no
        // residue.
        if (in[blen - 1] == '\n')
        {
          sb.append("\n");
          sb.append(tmpres);
          tmpres = null;
        }
      } else if (r != null)
      {
        sb.append(r);
      }
      // With only one line in the chunk, tmpres stays null, so that line is returned whole whether
      // or not it ended.
      residue[0] = tmpres;
    }
    finally
    {
      cin.close();
      bin.close();
    }
    return sb.toString();
  }

  /**
   * A negative maxLength means no limit; otherwise sending goes on while the count is below it, so
   * maxLength 0 sends no body text.
   */
  private boolean shouldSendMore(int sent)
  {
   return (maxLength < 0) || ( sent < maxLength);
  }

  // This function guarantees to fill the input buffer provided as
  // long the file has enough data.
  // @returns - number of characters read or -1, if no more data can be read
  private int readStream(BufferedReader str,
                         char[] in, 
                         int start, int len) throws IOException
  {
    // Keeps calling read until len characters are in the buffer or the stream ends.
    int diff = len;
    int totread = 0;
    int idx = 0;
    int startidx = start;
    while (diff > 0 && (idx = str.read(in, startidx, diff)) >= 0)
    {
      totread += idx; 
      diff -= idx; 
      startidx += idx; 
    }
    // Example: reads of 3000 then 5192 chars return 8192; a stream with 100 chars left returns
    // 100, then -1 on the next call.
    return totread > 0 ? totread : -1;
  }

  /**
   * Sends the stream text in buffer-sized chunks, carrying a partial last line over to the start
   * of the next chunk; returns the updated character count.
   */
  private int processInputStream(int sent) throws IOException
  {
    // Read the stream in chunks and send it line by line
    //
    if (istream == null)
    {
      return sent;
    }
    InputStreamReader strm = null;
    BufferedReader bstr = null;
    try 
    {
      // The reader uses the platform default charset; closing it in the finally block also closes
      // the caller's stream.
      strm = new InputStreamReader(istream);
      bstr = new BufferedReader(strm, chunkSize); 
      char[] in = new char[chunkSize];  
      int readlen = 0;
      int prevres = 0;
      int sendlen = 0;
      String[] residue = new String[1];
      // New data is read in after the carried-over residue, so each pass fills the buffer up to
      // chunkSize.
      while ((readlen = readStream(bstr, in, prevres, chunkSize - prevres)) >= 0)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("SMTPSession: Read " + readlen + " chars ");
        }
        residue[0] = null;
        String l = getLine(in, prevres + readlen, residue);
        // The whole chunk of complete lines goes out as one sendLine call, so truncation and the
        // leading-dot check apply to the joined text.
        l = sendLine(l,sent); 
        sent += l.length();
        
        if (shouldSendMore(sent))
        {
          if (residue[0] != null)
          {
            int rlen = residue[0].length();
            if (s_log.isDebugEnabled())
            {
              s_log.debug("VDM: Residue length is " + rlen);
            }
            if (rlen > 0)
            {
              // The partial line is copied to the front of the buffer and prevres marks where the
              // next read starts.
              residue[0].getChars(0, rlen, in, 0);
              prevres = rlen;
            } else
            {
              residue[0] = null;
              prevres = 0;
            }
          } else 
          {
            residue[0] = null;
            prevres = 0;
          }
          continue;
        } else 
        {
          // Do not process remaining data from buffer
          break;
        }
      }
      // Send the last line still held in the buffer
      if (prevres > 0 && shouldSendMore(sent))
      {
        // When the stream ends, the partial line left from the last chunk has no later chunk to
        // join, so it is sent on its own.
        sent += sendLine(new String(in, 0, prevres), sent).length();
      }
    } 
    finally 
    {
      strm.close();
      bstr.close();
    }
    
    return sent;
  }

  /**
   * Used to reject addresses that would add extra lines to the SMTP command stream.
   */
  private static boolean containsLineBreak(String s)
  {
    return s != null && (s.indexOf('\r') >= 0 || s.indexOf('\n') >= 0);
  }

  /**
   * Replaces CR and LF with spaces so a header value stays on one line.
   */
  private static String toHeaderText(String s)
  {
    if (s == null)
      return s;
    return s.replace('\r', ' ').replace('\n', ' ');
  }
  
  /**
   * Sends the message to an SMTP mail handler.
   */
  public void sendMessage()  throws IOException
  {
    // The lock is a static object, so sends from all instances run one after another.
    synchronized(s_emailServiceMonitor)
    {
      try
      {
        // The address check runs before connecting, so a bad address never opens a socket.
        if (containsLineBreak(sender) || containsLineBreak(recipient))
          throw new IOException("Invalid sender or recipient address");
        connect();
        // The server's greeting must be read before the first command; any reply not starting with
        // '2' aborts.
        String response = getResponse();
        if (response.charAt(0) != '2')
          throw new IOException(response);
        int sent = 0;
        String helocmd = "HELO SMTPSession";
        response = doCommand(helocmd);
        if(response.charAt(0) != '2')
          throw new IOException(response);
        String mailFrom = new String("MAIL FROM:<").concat(sender).concat(">");
        response = doCommand(mailFrom);
        if (response.charAt(0) != '2')
          throw new IOException(response);
        writeDebugData(mailFrom);

        String rcptTo = new String("RCPT TO:<").concat(recipient).concat(">");
        response = doCommand(rcptTo);
        if (response.charAt(0) != '2')
          throw new IOException(response);
        writeDebugData(rcptTo);

        response = doCommand("DATA");
        // DATA expects a 3xx intermediate reply before the message text may follow.
        if (response.charAt(0) != '3')
          throw new IOException(response);

        // Separator and pad bytes depend on the encoding, and sendLine needs them, so they are
        // built before the headers are sent.
        newlineBytes = getEncodedBytes(newline);
        crlfBytes = getEncodedBytes(crlf);
        padMsgTerminatorBytes = getEncodedBytes(padMsgTerminator);
        sendHeaders();
        // The loop stops early once the cap is reached; each array slot is replaced with the text
        // actually sent, changing the caller's array.
        for (int i = 0; i < message.length && shouldSendMore(sent); i++)
        {
          message[i] = this.sendLine(message[i], sent);
          sent += message[i].length();
        }
                
        if (istream != null && shouldSendMore(sent))
        {
          sent = processInputStream(sent);
        }

        // Add end-of-data marker			
        response = doCommand("\r\n.");
        // doCommand adds CRLF to "\r\n.", so the last body line is ended and a line with one dot
        // closes the data.
        if (response.charAt(0) != '2')
          throw new IOException(response);
      }
      finally
      {
        // The socket and debug file are closed whether the send worked or failed.
        this.close();
      }
    }
  }
  
  /**
   * Maps the locale to a charset name; e.g. "zh_TW" gives "BIG5", while "zh" alone or any other
   * language gives null.
   */
  private String getEncodingForSMTP()
  {
    String canonicalEncoding = null;
    String currentLang = locale.toString();
    try 
    {
      String lang = currentLang.substring(0,2);
      if (lang.equals("ja"))
      {
        canonicalEncoding = "ISO-2022-JP";
      } 
      else if (lang.equals("ko"))
      {
        canonicalEncoding = "EUC-KR";
      }        
      else if (lang.equals("th"))
      {
        canonicalEncoding = "TIS-620";
      }       
      else if (lang.equals("zh"))
      {
        // For a bare "zh" locale this substring throws, which the catch turns into a null charset.
        String country = currentLang.substring(3,5);
        if (country.equals("CN"))
        {
          canonicalEncoding = "GB2312";
        } 
        else if (country.equals("TW"))
        {
          canonicalEncoding = "BIG5";
        }
      }        
    } 
    catch(StringIndexOutOfBoundsException e) 
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SMTPSession:getEncodingForSMTP : " + 
                    "Error getting  IANA Code set for locale " + 
                    currentLang);
      }
    }
    return canonicalEncoding;
  }
  
  /**
   * Each entry is written as one line; write failures are logged and ignored so the send goes on.
   */
  private void writeDebugData(String data) 
  { 
      if (m_debug) 
      {      
          try 
          {
              m_debugFile.write(data, 0, data.length());
              m_debugFile.newLine();
          }
          catch (IOException e) 
          {
              if (s_log.isDebugEnabled())
              {
                  s_log.debug("SMTPSession:" + 
                              "Cannot write email data to debugfile");
              }
          }
      }
  }


  /**
   * Debug logging is on only if the file named by the property could be opened for appending.
   */
  private void initDebugFile()
  {
       String logFileName = System.getProperty(EMAIL_LOGFILE);
       if (logFileName == null)
       {
           m_debug = false;
       }
       else
       {
           boolean append = true;
           try 
           {
               m_debugFile = 
                   new BufferedWriter(new FileWriter(logFileName, append));
           }
           catch (IOException e) 
           {
               if (s_log.isDebugEnabled())
               {
                   s_log.debug("SMTPSession:" + 
                               "Cannot write email msgs to debug file : " + 
                               logFileName);
               }
           }
           finally 
           {
               if (m_debugFile != null)
               {
                   m_debug = true;
               }
               else 
               {
                   m_debug = false;
               }
           } 
       }
  } 
  
  /**
   * Port 25 is the default; setPort can change it before sendMessage.
   */
  int port = SMTP_PORT;
  String host;
  String recipient;
  String sender;
  String userName;
  String message[];
  /**
   * sendHeaders overwrites this field with the "Subject:" prefix added to the cleaned text.
   */
  String subject = "Subject: ";
  Locale locale = Locale.getDefault();
  Socket    sessionSock;
  BufferedReader inStream;
  DataOutputStream    outStream;
  String encoding = null;
  /**
   * Static, so it serializes sendMessage across every instance in the JVM.
   */
  private static Object s_emailServiceMonitor = new Object();
  private BufferedWriter m_debugFile = null; 
  private boolean m_debug = false; 
  private InputStream istream = null;
  /**
   * -1 means no cap on the body characters sent.
   */
  private int maxLength = -1;
  private boolean m_use_crlf_lineSep = false;
  private static final String newline = "\n";
  private static final String crlf = "\r\n";
  private byte []newlineBytes = null;
  private byte []crlfBytes = null;
  private static final String padMsgTerminator = ".";
  private byte []padMsgTerminatorBytes = null;
  /**
   * Read-buffer size for the input stream, overridable with the email_chunk_size property.
   */
  private static int chunkSize = 8192;
  static {
      // A value that does not parse as an integer leaves the 8192 default in place.
      try {
          String chunkSizeString = 
              System.getProperty(EMAIL_CHUNK_SIZE);
          if (chunkSizeString != null && 
              chunkSizeString.length() > 0) 
          {
              chunkSize =  Integer.parseInt(chunkSizeString);
          }
      }
      catch (Exception e) {
          //bail out, chunkSize has a safe initialization
      }
  }
}
