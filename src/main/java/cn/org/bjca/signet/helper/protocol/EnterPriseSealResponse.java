/*
 * Carries a list of EnterpriseSeal objects and a name, on top of MSSPResponseBase. The getter
 * returns the stored list itself, so edits to it change this response.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.EnterpriseSeal;

import java.util.List;

public class EnterPriseSealResponse  extends MSSPResponseBase{

	public List<EnterpriseSeal> getEnterpriseSeal() {
		return enterpriseSeal;
	}
	public String getName() {
		return name;
	}
	public void setEnterpriseSeal(List<EnterpriseSeal> enterpriseSeal) {
		this.enterpriseSeal = enterpriseSeal;
	}
	public void setName(String name) {
		this.name = name;
	}
	private List<EnterpriseSeal> enterpriseSeal;
	private String name;
}
