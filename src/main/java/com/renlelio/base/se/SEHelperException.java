package com.renlelio.base.se;

/**
 * 
 * <pre>
 *
 *    说明： Se基础异常
 * 类名： SEHelperException <br>
 * 
 * </pre>
 *
 */
public class SEHelperException extends Exception {

	/**
	 * 序列化ID
	 */
	
	private static final long serialVersionUID = -1386789739602881269L;
	
	/**
	 * <p>说明：使用指定的异常信息创建SEHelperException实例
	 */
	public SEHelperException(String string) {
		super(string);
	}

}
