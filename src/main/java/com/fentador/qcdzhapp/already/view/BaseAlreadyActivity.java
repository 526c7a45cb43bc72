/*
 * Gives activities in this package empty callbacks for name-search results and id-search results
 * or failures, so each subclass overrides only the ones it uses.
 */
package com.fentador.qcdzhapp.already.view;

import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.CompanyList2;
import com.fentador.qcdzhapp.bean.CompanyListByName;

import java.util.List;

public abstract class BaseAlreadyActivity extends BaseActivity {
	
	public void searchByNameSuccess(List<CompanyList2.InfoListBean> result) {
	
	}
	
	public void searchByIdSuccess(List<CompanyListByName.InfoListBean> result) {
	
	}
	
	public void searchByIdFail(String errMessage) {
	
	}
	
}
