/*
 * Collects settings for a download bundle through setters, then turns them into a shar file with
 * createSharFile. That method writes an install.sh shell script into bounceDir/tmp/dirname, copies
 * the setup jar next to it, and runs the shar script over both. It copies the shar output into
 * emddownload.sh, adding a "sh install.sh" call before any "exit 0" line. Failures are recorded in
 * sharStatus rather than thrown, and the getters report the paths and status of the last run. The
 * setters must be called before createSharFile, because it reads the fields into the script text.
 */
package oracle.sysman.eml.config;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Bean class for obtaining user input (create shar)
 */

public class EmddownloadBean {

    /**
     * Written only into the script's header comment.
     */
    private String platform          = "reset";
    /**
     * The value "none" is a sentinel: createSharFile emits the PROXYDEF and PROXYPORTDEF lines
     * only when proxy differs from it.
     */
    private String proxy             = "none";
    /**
     * Reaches the script's commands only when a proxy is set; otherwise it appears only in the
     * header.
     */
    private int    proxyPort          = 80;
    /**
     * Becomes EMDROOT in the generated script, which later runs $EMDROOT/bin/emctl.
     */
    private String metrics           = ""; 
    private String createfile        = ""; 
    /**
     * Read only by getBrowserMain.
     */
    private String hostName          = ""; 
    private String javaHome          = ""; 
    /**
     * Local path of the shar output; empty until createSharFile runs.
     */
    private String sharFileName      = ""; 
    /**
     * Path built from outDir for serving the file; see its construction in createSharFile.
     */
    private String sharHttpName      = ""; 
    private String sharBaseName      = ""; 
    /**
     * Either "success" or a message describing the first failure of the last createSharFile call.
     */
    private String sharStatus        = "success";


    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setMetrics(String metrics) {
        this.metrics = metrics;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setJavaHome(String javaHome) {
        this.javaHome = javaHome;
    }

   public String getPlatform() {
        return platform;
    }

    public String getProxy() {
        return proxy;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public String getMetrics() {
        return metrics;
    }

    /**
     * Generates the install script, copies the setup jar next to it and
     * runs the shar script over both to build the download file.
     */
    public void createSharFile(String dirname, String bounceDir, 
                               String outDir, String urlDir, 
                               String emdDownload, String emdhost,
                               int servletport, String configDir, 
                               String sharScript, String emdsetupscript) {
        // Every exception below is caught at the end and turned into sharStatus, so callers must
        // check getSharStatus after the call.
        try {

            // Draw in the parameters
            String sep = File.separator;
            // Reset on each call so a failure from an earlier run does not linger.
            sharStatus = "success";
            sharBaseName = "emddownload.sh";

            // outDir is joined to dirname with no separator, so it must end with one: outDir
            // "/out/", dirname "d1" and sep "/" give "/out/d1/emddownload.sh".
            sharHttpName = outDir  + dirname + sep + sharBaseName;

            // first get a target directory to place the stuff
            String destPath = bounceDir + sep + "tmp" + sep + dirname;
            // mkdir creates only the last level and its result is ignored; if bounceDir/tmp is
            // missing, the FileWriter below throws and the catch records it.
            new File (destPath).mkdir();

            // Now create the shar. First obtain a stream for the shar script
            // that bounces (dynamically generated based on form info)
            sharFileName = destPath + sep + sharBaseName;
            String installPath = destPath + sep + "install.sh";
            String downloadURL = "http://" + emdhost + ":" + 
                                 Integer.toString(servletport) + 
                                 urlDir + emdDownload;
            String instText;
            // Overwrites any existing install.sh.
            FileWriter in = new FileWriter( installPath );
            // Now write to it
            instText = "#\n";
            in.write(instText);
            instText = "################################################################################\n";
            in.write(instText);
            instText = "# Dynamically generated installation script for EMD\n";
            in.write(instText);
            // commentText turns CR and LF into spaces so a value cannot end the comment line and
            // start a command.
            instText = "#        Platform: " + commentText(platform) + "\n";
            in.write(instText);
            instText = "#    Proxy Server: " + commentText(proxy) + "\n";
            in.write(instText);
            instText = "#      Proxy Port: " + proxyPort + "\n";
            in.write(instText);
            instText = "#         EMDROOT: " + commentText(metrics) + "\n";
            in.write(instText);
            instText = "#EMD DOWNLOAD URL: " + commentText(downloadURL) + "\n";
            in.write(instText);
            instText = "#       JAVA HOME: " + commentText(javaHome) + "\n";
            in.write(instText);
            instText = "#         EM_HOST: " + commentText(emdhost) + "\n";
            in.write(instText);
            instText = "# EM_SERVLET_PORT: " + servletport + "\n";
            in.write(instText);
            // The admin port is always the servlet port plus one, so 4889 gives 4890.
            instText = "#   EM_ADMIN_PORT: " + (servletport+1) + "\n";
            in.write(instText);
            instText = "################################################################################\n";
            in.write(instText);
            instText = "export EMDROOT JAVA_HOME EM_HOST EM_SERVLET_PORT EM_ADMIN_PORT\n";
            in.write(instText);
            // Values go inside double quotes, so shellEscape only needs to neutralise the
            // characters still special there.
            instText = "JAVA_HOME=\"" + shellEscape(javaHome) + "\"\n";
            in.write(instText);
            instText = "DOWNFILE=\"" + shellEscape(emdDownload) + "\"\n";
            in.write(instText);
            instText = "EM_HOST=\"" + shellEscape(emdhost) + "\"\n";
            in.write(instText);
            instText = "EM_SERVLET_PORT=\"" + servletport + "\"\n";
            in.write(instText);
            instText = "EM_ADMIN_PORT=\"" + (servletport+1) + "\"\n";
            in.write(instText);
            instText = "EMDROOT=\"" + shellEscape(metrics) + "\"\n";
            in.write(instText);
            instText = "#\n";
            in.write(instText);
            instText = "ECHO=/bin/echo\n";
            in.write(instText);
            // On Solaris, switches to /usr/ucb/echo, which accepts the -n used in the prompts
            // below.
            instText = "if [ \"`uname`\" = \"SunOS\" -a -d /etc/rc3.d ]; then\n";
            in.write(instText);
            instText = "   ECHO=/usr/ucb/echo\n";
            in.write(instText);
            instText = "fi\n";
            in.write(instText);
            instText = "#\n";
            in.write(instText);
            // Probes the java on PATH with a jar that has no Main-Class. If the error mentions
            // "Main-Class manifest", java supports -jar, and "/bin/java" is cut from its path. wc
            // -c also counts the newline, so for "/usr/j/bin/java" C is 16, CM is 6 and JAVA_HOME
            // becomes "/usr/j".
            instText = "if [ \"$JAVA_HOME\" = \"\" ]; then\n";
            in.write(instText);
            instText = "   touch dummy\n";
            in.write(instText);
            instText = "   jar cvf dummy.jar dummy >/dev/null 2>&1\n";
            in.write(instText);
            instText = "   java -jar dummy.jar >/tmp/jjar$$ 2>&1\n";
            in.write(instText);
            instText = "   if [ \"`grep -i 'Main-Class manifest' /tmp/jjar$$`\" != \"\" ]; then\n";
            in.write(instText);
            instText = "      JAVA=\"`which java`\"\n";
            in.write(instText);
            instText = "      C=\"`echo $JAVA | wc -c`\"\n";
            in.write(instText);
            instText = "      CM=\"`expr $C - 10`\"\n";
            in.write(instText);
            instText = "      JAVA_HOME=\"`echo $JAVA | cut -c1-$CM`\"\n";
            in.write(instText);
            instText = "   fi\n";
            in.write(instText);
            instText = "   rm -f /tmp/jjar$$\n";
            in.write(instText);
            instText = "fi\n";
            in.write(instText);
            // Prompts only when both the preset value and the PATH probe left JAVA_HOME empty.
            instText = "if [ \"$JAVA_HOME\" = \"\" ]; then\n";
            in.write(instText);
            instText = "   $ECHO -n \"What is JAVA_HOME: \"\n";
            in.write(instText);
            instText = "   read JAVA_HOME\n";
            in.write(instText);
            instText = "fi\n";
            in.write(instText);
            instText = "if [ ! -x $JAVA_HOME/bin/java ]; then\n";
            in.write(instText);
            instText = "   $ECHO \"Cannot locate JAVA! Aborting\"\n";
            in.write(instText);
            instText = "   exit 1\n";
            in.write(instText);
            instText = "fi\n";
            in.write(instText);
            instText = "touch dummy\n";
            in.write(instText);
            instText = "$JAVA_HOME/bin/jar cvf dummy.jar dummy >/dev/null 2>&1\n";
            in.write(instText);
            instText = "$JAVA_HOME/bin/java -jar dummy.jar >/tmp/jjar$$ 2>&1\n";
            in.write(instText);
            instText = "$JAVA_HOME/bin/java -jar dummy.jar >/tmp/jjar$$ 2>&1\n";
            in.write(instText);
            // Repeats the probe on the chosen java; a missing "Main-Class manifest" message means
            // it cannot run -jar.
            instText = "if [ \"`grep -i 'Main-Class manifest' /tmp/jjar$$`\" = \"\" ]; then\n";
            in.write(instText);
            instText = "   $ECHO \"The EMD requires Java 1.2 or greater!\"\n";
            in.write(instText);
            instText = "   exit 1\n";
            in.write(instText);
            instText = "fi\n";
            in.write(instText);
            // A null proxy throws here, and the catch records it in sharStatus.
            if (! proxy.equals("none")) {
               // The host is quoted and escaped; the port is an int, so it needs neither.
               instText = "PROXYDEF=\"-Dhttp.proxyHost=" + shellEscape(proxy) + "\"\n";
               in.write(instText);
               instText = "PROXYPORTDEF=-Dhttp.proxyPort=" + proxyPort + "\n";
               in.write(instText);
            }  
            instText = "#\n";
            in.write(instText);
            instText = "$ECHO \"      JAVA_HOME: $JAVA_HOME\"\n";
            in.write(instText);
            instText = "$ECHO \"        EMDROOT: $EMDROOT\"\n";
            in.write(instText);
            // PROXYDEF and PROXYPORTDEF print empty when no proxy was set, since they are never
            // assigned then.
            instText = "$ECHO \"       PROXYDEF: $PROXYDEF\"\n";
            in.write(instText);
            instText = "$ECHO \"   PROXYPORTDEF: $PROXYPORTDEF\"\n";
            in.write(instText);
            instText = "$ECHO \"        EM_HOST: $EM_HOST\"\n";
            in.write(instText);
            instText = "$ECHO \"EM_SERVLET_PORT: $EM_SERVLET_PORT\"\n";
            in.write(instText);
            instText = "$ECHO \"  EM_ADMIN_PORT: $EM_ADMIN_PORT\"\n";
            in.write(instText);
            instText = "#\n";
            in.write(instText);
            instText = "# Download, uncompress, and execute the emd installation\n";
            in.write(instText);
            instText = "#\n";
            in.write(instText);
            // The setup jar is run from the script's working directory, where the shar unpacks it
            // beside install.sh; it gets the download URL and the target file name.
            instText = "$JAVA_HOME/bin/java $PROXYDEF $PROXYPORTDEF -jar " + emdsetupscript + 
                       " " + downloadURL + " $DOWNFILE\n";
            in.write(instText);
            instText = "$ECHO \"Expanding files ...\"\n";
            in.write(instText);
            // The downloaded file is decompressed with zcat and unpacked with tar in the current
            // directory.
            instText = "zcat <$DOWNFILE | tar xf -\n";
            in.write(instText);
            instText = "OLDPWD=$PWD\n";
            in.write(instText);
            instText = "sh ./setup.sh\n";
            in.write(instText);
            instText = "cd $OLDPWD\n";
            in.write(instText);
            instText = "$ECHO \"Removing Temporary Files ...\"\n";
            in.write(instText);
            instText = "rm -f *\n";
            in.write(instText);
            instText = "$ECHO -n \"Starting EMD ... \"\n";
            in.write(instText);
            instText = "$EMDROOT/bin/emctl start\n";
            in.write(instText);
            instText = "$ECHO done.\n";
            in.write(instText);
            // Must be closed before the shar script reads install.sh below.
            in.close();

            // now copy the setup jar into the target directory
            FileInputStream emdSetup = new FileInputStream(bounceDir + sep + configDir + sep + emdsetupscript);
            BufferedInputStream emdSetupStream = new BufferedInputStream(emdSetup);
            FileOutputStream outFile = new FileOutputStream(bounceDir + sep + "tmp" + sep +
                                                            dirname + sep + emdsetupscript);
            BufferedOutputStream outStream = new BufferedOutputStream(outFile);
            int len;
            byte[] buf = new byte[256];
            // Copies in 256-byte chunks; read returns -1 at end of stream, which ends the loop.
            while ((len = emdSetupStream.read(buf)) > 0) {
                   outStream.write(buf, 0, len);
            }
            emdSetupStream.close();
            outStream.close();

            // now drive shar passing it the install script and the setup jar
            String filePath = destPath + sep + sharBaseName;
            // Same path as sharFileName; it receives the shar script's standard output.
            FileWriter newShar = new FileWriter(filePath);
            // exec(String) splits the command on whitespace, so sharScript may carry its own
            // arguments and the two paths become the last two.
            String execString = sharScript + " " + destPath + sep + "install.sh " + 
                                destPath + sep + emdsetupscript;
            Process ps = Runtime.getRuntime().exec(execString);
            InputStream output = ps.getInputStream();
            InputStream error = ps.getErrorStream();
            InputStreamReader err = new InputStreamReader(error);
            InputStreamReader out = new InputStreamReader(output);
            BufferedReader lines = new BufferedReader(out); 
            BufferedReader errlines = new BufferedReader(err); 
            String Text = "";
            // Standard output is read to the end before waitFor, and each line is rewritten with a
            // newline added.
            while ((Text = lines.readLine()) != null) {
                // Inserted before an exact "exit 0" line so the unpacked archive runs install.sh
                // before the shar exits; with no such line, nothing is added.
                if (Text.equals("exit 0")) {
                   // insert a call to the emd install script here
                   String shartext = "# Added by emddownloadBean script generation\n";
                   newShar.write(shartext);
                   shartext = "sh install.sh\n";
                   newShar.write(shartext);
                }
                String symText = Text + "\n";
                newShar.write(symText);
            }
            newShar.close();
            // A nonzero exit is reported with only the first stderr line, which is "null" when the
            // process wrote nothing there.
            if (ps.waitFor() != 0) {
               sharStatus = "shar return status=" + Integer.toString(ps.exitValue()) + ": " + 
                                 errlines.readLine();
            } 
        } catch (Exception e) {
            // Also covers failures after partial output, so files in destPath may be left
            // incomplete.
            sharStatus = "emddownload cannot create shar file: " + e;
        }
    }

    public String getSharFileName() {
        return (sharFileName);
    } 

    public String getSharHttpName() {
        return (sharHttpName);
    } 

    public String getSharBaseName() {
        return (sharBaseName);
    } 

    public String getBrowserMain() {
        return ("http://" + hostName + ":1810/emd/browser/admin");
    }

    public String getSharStatus() {
        return (sharStatus);
    } 

    /**
     * Prefixes a backslash to the four characters still special inside double quotes: a$b"c
     * becomes a\$b\"c. String.valueOf turns null into "null".
     */
    private static String shellEscape(String value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '$' || c == '`') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Keeps a value on one line for the script's header comments; null becomes "null".
     */
    private static String commentText(String value) {
        return String.valueOf(value).replace('\r', ' ').replace('\n', ' ');
    }

}
