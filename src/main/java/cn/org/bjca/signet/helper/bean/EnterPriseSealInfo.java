/*
 * Serializable holder that pairs a name with a list of EnterpriseSeal entries.
 */
package cn.org.bjca.signet.helper.bean;

import java.io.Serializable;
import java.util.List;

public class EnterPriseSealInfo implements Serializable {
	/**
	 * Fixed at 1L. Serializing an instance with a non-empty list also requires each EnterpriseSeal
	 * element to be serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private List<EnterpriseSeal> enterpriseSeals;

	public List<EnterpriseSeal> getEnterpriseSeals() {
		return enterpriseSeals;
	}

	public void setEnterpriseSeals(List<EnterpriseSeal> enterpriseSeals) {
		this.enterpriseSeals = enterpriseSeals;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
