/*
 * Unchecked exception whose message is the code, a colon, and then the configured error text for
 * that code plus any extra message. A code of -1 is replaced by ErrorCodes.GENERIC_ERROR, and a
 * fixed unknown-error prefix goes before the message. Only the message-only and code-plus-message
 * constructors are public. The message-only one leaves code at -1 and skips this formatting.
 */
package cn.org.bjca.signet;

public final class SignetException extends RuntimeException {

	private static final long serialVersionUID = -4132440698919625640L;

	private static final String SEPARATOR = ":";

	private int code = -1;

	/**
	 * The message is built from the given code, but the field keeps -1 because it is never
	 * assigned here.
	 */
	private SignetException(int code) {
		super(buildMessage(code, null));
	}

	public SignetException(int code, String message) {
		super(buildMessage(code, message));
		this.code = code;
	}

	private SignetException(int code, Throwable cause) {
		super(buildMessage(code, cause.getMessage()), cause);
		this.code = code;
	}

	public SignetException(String msg) {
		super(msg);
	}

	private SignetException(Throwable cause) {
		super(buildMessage(-1, cause.getMessage()));
		this.code = -1;
	}

	private int getCode() {
		return code;
	}

	private static String buildMessage(int code, String message) {
		StringBuffer sb = new StringBuffer();

		if (code == -1) {
			code = ErrorCodes.GENERIC_ERROR;
			message = "未知异常"+":"+message;
		}

		String finalMessage = "";
		if (message == null) {
			finalMessage = SignetConfig.getSignetErrorInfo(String.valueOf(code));
		} else {
			finalMessage = SignetConfig.getSignetErrorInfo(String.valueOf(code))+message;
		}

		return sb.append(code).append(SEPARATOR).append(finalMessage).toString();
	}
}
