/*
 * Binds the same native lined-image, fake-detection and brightness functions as the two standalone
 * classes to the jnisgfdetectfdu08 library, but as a FakeDetect subclass. Here the fake-detection
 * natives are protected rather than private, so they can be reached outside this class.
 */
package ValdaTor.Driver;

public class FakeDetectFdu08 extends FakeDetect
{
	static {
		// This runs at class initialization, so the library is loaded before any native method of
		// this class is called.
		System.loadLibrary("jnisgfdetectfdu08");
	}
	
	/**
	  * native lined image detection functions 
	  */
  public native boolean IsLinedImage(int iImgWidth, int iImgHeight, byte[] pImgBuf);            
  public native boolean IsLinedImage(int iImgWidth, int iImgHeight, byte[] pImgBuf, int iReserve, int[] pReserve);

	/**
	  * native fake detection library functions 
	  */
	protected native void jniFakeDetect_Create();
	protected native void jniFakeDetect_Terminate();
	protected native long Initialize(int iDeviceId, int iCmosType, int iImageWidth, 
	                               int iImageHeight, int iFakeLevel, byte[] szSerialNumber, boolean bEnforced);
	protected native boolean FakeAlgoIsFakeDetected(byte[] pImg, int[] pDelta, int[] pQuality, int[] pGrayQuality);
	protected native int     FakeAlgoGetFakeBrightness();

	/**
	  * native smart brightness control functions 
	  */
	public native int GetFakeBrightness();
	public native int GetSmartBrightness(int iImgWidth, int iImgHeight, int iFakeLevel, boolean bLowCostMode);
	public native int GetGrayQuality(int iImgWidth, int iImgHeight, byte[] pImgBuf, boolean bLowCostMode);
	public native int GetDeviceId();
}
