package ValdaTor.Driver;

/**
 * Driver status codes; every call reports success as SGFDX_ERROR_NONE.
 */
public class SGFDxErrorCode {
	/**
	 * Zero is success; IsFake treats any other status from a capture as failure.
	 */
	public static final long SGFDX_ERROR_NONE = 0;
}
