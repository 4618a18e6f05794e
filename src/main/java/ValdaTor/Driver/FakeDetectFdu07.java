/*
 * Wraps a native fake-finger detection library for one sensor. The constructor creates the native
 * detector. initialize stores the ISensor, makes a width*height capture buffer and passes setup to
 * native code. IsFake then asks native code for a probe brightness, has GetImage capture an IR
 * frame into the shared buffer and lets native code judge that frame. close drops the buffer and
 * ends the native side.
 */
package ValdaTor.Driver;

public class FakeDetectFdu07 
{
	//
	// ValdaTor fake detection level
	//
	public static final int FAKE_DETECTION_LEVEL_0       = 0;
	public static final int FAKE_DETECTION_LEVEL_1       = 1;
	public static final int FAKE_DETECTION_LEVEL_2       = 2;
	public static final int FAKE_DETECTION_LEVEL_3       = 3;
	public static final int FAKE_DETECTION_LEVEL_4       = 4;
	public static final int FAKE_DETECTION_LEVEL_5       = 5;
	public static final int FAKE_DETECTION_LEVEL_6       = 6;
	public static final int FAKE_DETECTION_LEVEL_7       = 7;
	public static final int FAKE_DETECTION_LEVEL_8       = 8;
	public static final int FAKE_DETECTION_LEVEL_9       = 9;
	public static final int MAX_FAKE_DETECTION_LEVEL     = FAKE_DETECTION_LEVEL_9;
	
	/**
	 * Levels below this make IsFake report fake without capturing; for example, level 1 returns
	 * true at once.
	 */
	private final static int MIN_FAKE_LEVEL              = FAKE_DETECTION_LEVEL_2;
	
	//
	// Fake check result
	//
	private static final int FAKE_ERROR_NONE             = 0;
	/**
	 * IsFake treats this value from FakeAlgoGetFakeBrightness as the native detector not being
	 * ready.
	 */
	private static final int FAKE_ERROR_NOT_INITIALIZED  = 31;
		
	/**
	 * IsFake and GetImage share this capture buffer; it is null until initialize and again after
	 * close, and IsFake returns true while it is null.
	 */
	private byte[] m_pImgCapture;
	private ISensor m_pFDU = null;
	
	public FakeDetectFdu07()
	{
		// The native detector is created at construction, so the static block must already have
		// loaded the library.
		Open();
	}
	public void Open()
	{
		jniFakeDetect_Create();
	}
	
	public void close()
	{
		m_pImgCapture = null;
		jniFakeDetect_Terminate();		
	}
	
	public ISensor GetFDU()
	{
		return m_pFDU;
	}
	
	public boolean IsFake(int iFakeLevel, int iCurrentBrightness, int[] pDelta, int[] pQuality, int[] pGrayQuality)
	{
		boolean bFake = true;
		
		if (m_pImgCapture == null)
			return bFake;

		if (iFakeLevel < MIN_FAKE_LEVEL)
			return bFake;		

		int iFakeBrightness = FakeAlgoGetFakeBrightness();
		
		// A sentinel brightness ends the check as fake before the sensor is touched.
		if (iFakeBrightness == FAKE_ERROR_NOT_INITIALIZED)
			return bFake;

		long dwErrorCode = GetImage(m_pImgCapture, iFakeBrightness);

		// Only a successful capture is judged; any other error code keeps bFake true.
		if (dwErrorCode == SGFDxErrorCode.SGFDX_ERROR_NONE)
			bFake = FakeAlgoIsFakeDetected(m_pImgCapture, pDelta, pQuality, pGrayQuality);
		
		// Brightness goes back to the caller's value only on a fake result; a genuine result
		// leaves the probe brightness set.
		if (bFake)
		{
			m_pFDU.setBrightnessEx(iCurrentBrightness, false);
		}
		
		return bFake;		
	}
	
	public long GetImage(byte[] pImg, int iBrightness)
	{
		long dwErrorCode;	
		
		int[] pDestWidth = new int[1];
		int[] pDestHeight = new int[1];
		boolean[] pbInvert = new boolean[1];

		// config IR brightness
		m_pFDU.setBrightnessEx(iBrightness, false);
		// The steps run in order: brightness, then the IR LED, then dumpFrame, and only after that
		// does captureImage fill pImg.
		m_pFDU.setIRLedOnEx(true);		
		m_pFDU.dumpFrame();		
		dwErrorCode = m_pFDU.captureImage(pImg, true, pDestWidth, pDestHeight, pbInvert);
		m_pFDU.setIRLedOn();	

		return dwErrorCode;
	}
	
	public long initialize(ISensor pFDU, int iDeviceId, int iCmosType, int iImageWidth, int iImageHeight, int iFakeLevel,
			byte[] szSerialNumber, boolean bEnforced)
	{
		long dwStatus = 0;
		m_pFDU = pFDU;
		int iFullFrameImgSize;
		
		if (m_pImgCapture == null)
		{
			// The buffer holds one byte per pixel, so 260 by 300 gives 78000 bytes; it is made
			// only when absent, so a later call with another size keeps the old buffer until close
			// clears it.
			iFullFrameImgSize = iImageWidth * iImageHeight;
			m_pImgCapture = new byte[iFullFrameImgSize];
		}
		
		// The native status is returned as is; the sensor and buffer stay stored even when setup
		// fails.
		dwStatus = Initialize(iDeviceId, iCmosType, iImageWidth, iImageHeight, iFakeLevel, szSerialNumber, bEnforced);
		
		return dwStatus;
	}
	
	/**
	  * native lined image detection functions 
	  */
    public native boolean IsLinedImage(int iImgWidth, int iImgHeight, byte[] pImgBuf);
    public native boolean IsLinedImage(int iImgWidth, int iImgHeight, byte[] pImgBuf, int iReserve, int[] pReserve);

	/**
	  * native fake detection library functions 
	  */
	private native void jniFakeDetect_Create();
	private native void jniFakeDetect_Terminate();
	private native long Initialize(int iDeviceId, int iCmosType, int iImageWidth, 
	                               int iImageHeight, int iFakeLevel, byte[] szSerialNumber, boolean bEnforced);
	private native boolean FakeAlgoIsFakeDetected(byte[] pImg, int[] pDelta, int[] pQuality, int[] pGrayQuality);
	private native int     FakeAlgoGetFakeBrightness();

	/**
	  * native smart brightness control functions 
	  */
	public native int GetFakeBrightness();
	public native int GetSmartBrightness(int iImgWidth, int iImgHeight, int iFakeLevel, boolean bLowCostMode);
	public native int GetGrayQuality(int iImgWidth, int iImgHeight, byte[] pImgBuf, boolean bLowCostMode);
	public native int GetDeviceId();

	static {
		//Library with native (C/C++) functions 
				System.loadLibrary("jnisgfdetectfdu07");
		}
}
