/*
 * Declares a single callback with no arguments or result, fired through onResult.
 */
package cn.org.bjca.signet;

public interface Callback2 {

	void onResult();

}
