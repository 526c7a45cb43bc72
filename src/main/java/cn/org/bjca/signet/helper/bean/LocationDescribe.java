/*
 * Serializable holder of positioning parameters. It covers a location type, a keyword and a search
 * order for finding a spot, a move type with two move sizes, a page number, four edge positions
 * kept as strings, and a seal width and height as floats. It only stores these values and applies
 * none of them, so callers decide how the fields combine.
 */
package cn.org.bjca.signet.helper.bean;

import java.io.Serializable;

public class LocationDescribe implements Serializable {
	private static final long serialVersionUID = 1L;

	private String locationType;
	private String keyWord;
	private String searchOrder;
	private String moveType;
	/**
	 * Defaults to 0 until set; heightMoveSize further down is a separate value with its own
	 * accessors.
	 */
	private int moveSize;
	/**
	 * A primitive int, so an unset page number reads as 0; nothing here fixes whether pages count
	 * from 0 or 1.
	 */
	private int pageNo;
	/**
	 * The four edge positions are Strings, not numbers, so any caller that needs numbers must
	 * parse them; no parsing or validation happens here.
	 */
	private String posT; // 定位的上
	private String posL; // 定位的左
	private String posR; // 定位的右
	private String posB; // 定位的下
	/**
	 * Floats that default to 0.0f when unset; this class enforces no unit and no minimum.
	 */
	private float sealWidth; // 签章盖章的宽度
	private float sealHeight; // 签章盖章的高度
	private int heightMoveSize;

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getSearchOrder() {
		return searchOrder;
	}

	public void setSearchOrder(String searchOrder) {
		this.searchOrder = searchOrder;
	}

	public String getMoveType() {
		return moveType;
	}

	public void setMoveType(String moveType) {
		this.moveType = moveType;
	}

	public int getMoveSize() {
		return moveSize;
	}

	public void setMoveSize(int moveSize) {
		this.moveSize = moveSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public String getPosT() {
		return posT;
	}

	public void setPosT(String posT) {
		this.posT = posT;
	}

	public String getPosL() {
		return posL;
	}

	public void setPosL(String posL) {
		this.posL = posL;
	}

	public String getPosR() {
		return posR;
	}

	public void setPosR(String posR) {
		this.posR = posR;
	}

	public String getPosB() {
		return posB;
	}

	public void setPosB(String posB) {
		this.posB = posB;
	}

	public float getSealWidth() {
		return sealWidth;
	}

	public void setSealWidth(float sealWidth) {
		this.sealWidth = sealWidth;
	}

	public float getSealHeight() {
		return sealHeight;
	}

	public void setSealHeight(float sealHeight) {
		this.sealHeight = sealHeight;
	}

	public int getHeightMoveSize() {
		return heightMoveSize;
	}

	public void setHeightMoveSize(int heightMoveSize) {
		this.heightMoveSize = heightMoveSize;
	}
}
