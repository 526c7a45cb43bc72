/*
 * Serializable result that pairs the gongsiname string with a list of EnterPriseImage values kept
 * under value.
 */
package cn.org.bjca.signet.helper.bean;

import java.io.Serializable;
import java.util.List;

public class EnterpriseResultInfo implements Serializable{
	/**
	 * Fixed version id for Java serialization. Serializing a filled list also requires each
	 * EnterPriseImage element to be serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String gongsiname;
	private List<EnterPriseImage> value;

	public String getGongsiname() {
		return gongsiname;
	}

	public void setGongsiname(String gongsiname) {
		this.gongsiname = gongsiname;
	}

	public List<EnterPriseImage> getValue() {
		return value;
	}

	public void setValue(List<EnterPriseImage> value) {
		this.value = value;
	}
}
