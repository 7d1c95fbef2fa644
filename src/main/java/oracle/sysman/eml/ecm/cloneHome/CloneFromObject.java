/*
 * Holds the source-home choices for a clone request: the selected row, the home's location and
 * name, host, platform, product and target details, credentials, working directory and options.
 * The full constructor fills the descriptive fields. Nine of them have private setters and cannot
 * change afterwards, while credentials, working directory and flags are set later through public
 * setters. A default-constructed object leaves those nine fields null, except adHocClonable, which
 * stays "false".
 */
package oracle.sysman.eml.ecm.cloneHome;

public class CloneFromObject {
	private int m_selectedIdx = -1;

	private int m_blockStart = 0;

	private String m_home = null;

	private String m_location = null;

	private String m_host = null;

	private String m_platform = null;

	private String m_bitLength = null;

	private String m_targets = null;

	private String m_products = null;

	private String m_username = null;

	private String m_pw = null;

	private String m_workingDir = null;

	private String m_exFiles = null;

	private String m_emdURL = null;

	private String m_ouiPlatform = null;

	private String m_homeKind = null;

	private String m_productVersions = null;

	private String m_adHocClonable = "false";

	private boolean m_retainWdir = false;

	private String m_messages = "";
	
	private boolean m_cloneHomeToDiffHost = false;

	public CloneFromObject() {
		super();
	}

	/**
	 * Expects loc_home as a location, a space, then the bracketed home name. Exclusions default to
	 * "*.log,*.dbf", and adHocClonable takes the argument as given, null included.
	 */
	public CloneFromObject(int idx, int start, String loc_home, String host,
			String platform, String bitLength, String targets, String products,
			String emdURL, String ouiPlatform, String homeKind,
			String adHocClonable, String productVersions) {
		super();

		setSelectedIndex(idx);
		setBlockStart(start);
		parseLocHome(loc_home);
		setHost(host);
		setPlatform(platform);
		setBitLength(bitLength);
		setTargets(targets);
		setProducts(products);
		setEmdURL(emdURL);
		setOuiPlatform(ouiPlatform);
		setHomeKind(homeKind);
		setAdHocClonable(adHocClonable);
		setProductVersions(productVersions);
		setExcludeFiles("*.log,*.dbf");
	}

	/**
	 * Location is the text up to the character before the first "(", and home is the rest,
	 * trimmed, so "/u01/app (OraHome1)" gives "/u01/app" and "(OraHome1)". Input with no "(", or
	 * with "(" as its first character, makes substring throw.
	 */
	private void parseLocHome(String str) {
		String location = str.substring(0, str.indexOf("(") - 1);
		setLocation(location);
		int len = location.length();
		String home = str.substring(len).trim();
		setHome(home);
	}

	public void setSelectedIndex(int idx) {
		m_selectedIdx = idx;
	}

	public void setBlockStart(int start) {
		m_blockStart = start;
	}

	public void setHome(String oracleHome) {
		m_home = oracleHome;
	}

	public void setLocation(String location) {
		m_location = location;
	}

	public void setHost(String host) {
		m_host = host;
	}

	private void setPlatform(String platform) {
		m_platform = platform;
	}

	private void setBitLength(String bitLength) {

		m_bitLength = bitLength;

	}

	private void setTargets(String targets) {

		m_targets = targets;

	}

	private void setProducts(String products) {

		m_products = products;

	}

	public void setUsername(String username) {
		m_username = username;
	}

	public void setPassword(String pw) {
		// Null and the ten-asterisk mask are ignored, so a form posted back with the masked field
		// keeps the stored password.
		if (pw != null && !pw.equals("**********")) {
			m_pw = pw;
		}
	}

	public void setWorkingDir(String workingDir) {
		m_workingDir = workingDir;
	}

	public void setExcludeFiles(String exFiles) {
		m_exFiles = exFiles;
	}

	private void setEmdURL(String emdURL) {
		m_emdURL = emdURL;
	}

	private void setOuiPlatform(String ouiPlatform) {
		m_ouiPlatform = ouiPlatform;
	}

	private void setAdHocClonable(String adHocClonable) {
		m_adHocClonable = adHocClonable;
	}

	private void setProductVersions(String productVersions) {
		m_productVersions = productVersions;
	}
	
	private void setHomeKind(String homeKind) {
	    m_homeKind = homeKind;
	}

	public void setRetainWorkingDir(boolean retainWdir) {
		m_retainWdir = retainWdir;
	}

	public void setMessages(String messages) {
		m_messages = messages;
	}

	public String getMessages() {
		return m_messages;
	}
	
	/**
	 * String form of the index; the default gives "-1".
	 */
	public String getSelectedIdx() {
		return Integer.toString(m_selectedIdx);
	}

	public int getSelectedIndex() {
		return m_selectedIdx;
	}

	public int getBlockStart() {
		return m_blockStart;
	}

	/**
	 * Stripping drops the first and last characters, so "(OraHome1)" becomes "OraHome1". The home
	 * must have at least two characters.
	 */
	public String getHome(boolean bStripBrackets) {
		return (bStripBrackets ? m_home
				.substring(1, m_home.length() - 1) : m_home);
	}

	public String getLocation() {
		return m_location;
	}

	public String getHost() {
		return m_host;
	}

	/**
	 * For input with one space before the bracket, this rebuilds the string parseLocHome split,
	 * for example "/u01/app (OraHome1)".
	 */
	public String getLocHome() {
		return m_location + " " + m_home;
	}

	public String getHome() {
		return m_home;
	}

	public String getPlatform() {
		return m_platform;
	}

	public String getBitLength() {

		return m_bitLength;

	}

	public String getTargets() {

		return m_targets;

	}

	public String getProducts() {

		return m_products;

	}

	public String getUsername() {
		return m_username;
	}

	public String getPassword() {
		return m_pw;
	}

	public String getWorkingDir() {
		return m_workingDir;
	}

	public String getExcludeFiles() {
		return m_exFiles;
	}

	public String getEmdURL() {
		return m_emdURL;
	}

	public String getOuiPlatform() {
		return m_ouiPlatform;
	}

	public String getAdHocClonable() {
		return m_adHocClonable;
	}

	public String getProductVersions() {
		return m_productVersions;
	}
	
	public String getHomeKind() {
	    return m_homeKind;
	}

	public boolean getRetainWorkingDir() {
		return m_retainWdir;
	}
	
	public boolean getCloneToDiffHostFlag()
	{
		return m_cloneHomeToDiffHost;
	}
	
	public void setCloneToDiffHostFlag(boolean cloneHomeToDiffHost)
	{
		m_cloneHomeToDiffHost = cloneHomeToDiffHost;
	}
}
