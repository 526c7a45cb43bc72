/*
 * Lists numeric error codes as private, non-final static int fields, each named ERROR_ followed by
 * its own value, plus ERROR_UNKNOWN. Since they are private, only code inside this class can read
 * them. The codes are grouped rather than sorted.
 */
package cn.org.bjca.signet;

public final class ErrorCodes2 {
	private static int ERROR_1050 = 1050;
	private static int ERROR_1051 = 1051;
	private static int ERROR_1052 = 1052;
	private static int ERROR_1042 = 1042;
	private static int ERROR_1043 = 1043;
	private static int ERROR_1009 = 1009;
	private static int ERROR_1010 = 1010;
	private static int ERROR_1013 = 1013;
	private static int ERROR_1001 = 1001;
	private static int ERROR_1008 = 1008;
	private static int ERROR_1002 = 1002;

	private static int ERROR_1004 = 1004;
	private static int ERROR_1005 = 1005;
	private static int ERROR_1003 = 1003;
	private static int ERROR_1006 = 1006;
	private static int ERROR_1007 = 1007;
	private static int ERROR_1011 = 1011;
	private static int ERROR_1012 = 1012;
	private static int ERROR_1014 = 1014;
	private static int ERROR_1015 = 1015;

	/**
	 * Holds the same -1 value that SignetException.buildMessage treats as an unknown code.
	 */
	private static int ERROR_UNKNOWN = -1;

	private static int ERROR_1020 = 1020;

	private static int ERROR_1031 = 1031;
	private static int ERROR_1032 = 1032;

	private static int ERROR_1034 = 1034;
	private static int ERROR_1035 = 1035;
	private static int ERROR_1036 = 1036;
	private static int ERROR_1037 = 1037;
	private static int ERROR_1038 = 1038;

	private static int ERROR_1040 = 1040;
	private static int ERROR_1041 = 1041;

}
