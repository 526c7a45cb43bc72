/*
 * Request body for a document-signing init call. It carries the inherited authentication fields
 * plus an id, a signature image and an open map of extra string fields, all filled through setters
 * before it is posted.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class UserSignDocuInitRequest extends MSSPRequestAuthBase{

	private String id;
	/** 签名图片 */
	private String image;
	
	private Map<String,String> extMap;

	public UserSignDocuInitRequest(){
		
	}
	/**
	 * Hands the user id to the base class; the no-argument constructor leaves every field null
	 * until a setter fills it.
	 */
	public UserSignDocuInitRequest(String userId){
		super(userId);
	}
	public Map<String, String> getExtMap() {
		return extMap;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public void setExtMap(Map<String, String> extMap) {
		this.extMap = extMap;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
