package ValdaTor.Driver;

/**
 * The status codes of SGFDxErrorCode under the name SmartCapture3Fdu08 uses.
 */
public class ERROR {
	/**
	 * Same value as SGFDxErrorCode, so the two names compare equal.
	 */
	public static final long SGFDX_ERROR_NONE = SGFDxErrorCode.SGFDX_ERROR_NONE;
}
