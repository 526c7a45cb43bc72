/*
 * Carries the outcome of a request handler. It is either a success holding a return value, or an
 * exception holding an error ID and an optional message; the process field tells the two apart.
 */
package cn.org.bjca.signet.invoke;

public class SignetResult {

	 public static final int SUCCESS = 0;

	 public static final int EXCEPTION = 1;

	private int process;

	private int errorID;

	private String errorMeg;

	private Object processRetVal;


	// Constructor for success.

	public SignetResult(String retval) {

		// This constructor leaves errorID at 0 and errorMeg null.
		this.process = SUCCESS;

		this.processRetVal = retval;

	}


	// Constructor for exception.

	public SignetResult(int errorID) {

		// Gives an error result with a null message.
		this(errorID, null);

	}


	// Constructor for exception.

	public SignetResult(int errorID, String errorMeg) {

		// Error results leave processRetVal null.
		this.process = EXCEPTION;

		this.errorID = errorID;

		this.errorMeg = errorMeg;

	}


	public int getErrorID() {

		return errorID;

	}


	public String getErrorMeg() {

		return errorMeg;

	}


	public int getProcess() {

		return process;

	}


	public Object getProcessRetVal() {

		return processRetVal;

	}


	public void setErrorID(int errorID) {

		this.errorID = errorID;

	}


	public void setErrorMeg(String errorMeg) {

		this.errorMeg = errorMeg;

	}


	public void setProcess(int process) {

		this.process = process;

	}


	public void setProcessRetVal(Object processRetVal) {

		this.processRetVal = processRetVal;

	}

}
