/*
 * Describes one document: its ID, file name, description, status, location, image, view URL,
 * signing algorithm, agent name and image, and two dates. It extends MSSPResponseBase.
 */
package cn.org.bjca.signet.helper.protocol;

public class LocationResponse extends MSSPResponseBase {
	public String getAgentImg() {
		return agentImg;
	}
	public String getAgentName() {
		return agentName;
	}
	public long getCreateDate() {
		return createDate;
	}
	public String getDocuStatus() {
		return docuStatus;
	}
	public String getFileDesc() {
		return fileDesc;
	}
	public String getFileName() {
		return fileName;
	}
	public String getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public long getLastDate() {
		return lastDate;
	}
	public String getLocation() {
		return location;
	}
	public String getSignAlgo() {
		return signAlgo;
	}
	public String getViewURL() {
		return viewURL;
	}
	public void setAgentImg(String agentImg) {
		this.agentImg = agentImg;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public void setDocuStatus(String docuStatus) {
		this.docuStatus = docuStatus;
	}
	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setLastDate(long lastDate) {
		this.lastDate = lastDate;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setSignAlgo(String signAlgo) {
		this.signAlgo = signAlgo;
	}
	public void setViewURL(String viewURL) {
		this.viewURL = viewURL;
	}
	private String agentImg;
	private String agentName;
	/**
	 * createDate and lastDate are primitive longs, so a response without them reads 0 rather than
	 * null. Callers cannot tell an absent date from a zero one.
	 */
	private long createDate;
	private String docuStatus;
	private String fileDesc;
	private String fileName;
	private String id;
	private String image;
	private long lastDate;
	/**
	 * location and image are plain strings, and this class gives them no format.
	 */
	private String location;
	private String signAlgo;
	/**
	 * viewURL is kept as given; it is not parsed or validated as a URL.
	 */
	private String viewURL;
}
