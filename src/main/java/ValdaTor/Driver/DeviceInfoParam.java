package ValdaTor.Driver;

/**
 * What getDeviceInfo reports about the opened reader. deviceSN receives the 15-byte serial
 * number plus a trailing 0, and the firmware-data classes copy all 16 bytes.
 */
public class DeviceInfoParam {
	public int comPort;
	public int comSpeed;
	public int imageWidth;
	public int imageHeight;
	public int contrast;
	public int brightness;
	public int gain;
	public int imageDPI;
	public int deviceID;
	public long FWVersion;
	/**
	 * Holds 16 bytes, the 15-byte serial and its trailing 0, because readers copy all 16.
	 */
	public byte[] deviceSN = new byte[15 + 1];
}
