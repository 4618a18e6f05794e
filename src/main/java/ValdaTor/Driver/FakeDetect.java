package ValdaTor.Driver;

/**
 * The fake-finger check shared by the per-model detectors: a subclass loads its model's native
 * library and supplies the native engine through the hooks below. The constructor creates the
 * native engine, and close() releases it.
 */
public abstract class FakeDetect
{
	private final static int MIN_FAKE_LEVEL              = 2;

	// The native engine returns this instead of a brightness when it is not initialized.
	private static final int FAKE_ERROR_NOT_INITIALIZED  = 31;

	private byte[] m_pImgCapture;
	private ISensor m_pFDU = null;

	public FakeDetect()
	{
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

	/**
	 * Captures one frame at the engine's IR brightness and lets the engine judge it. Every early
	 * return and every failed capture reports a fake. After a fake the sensor is put back to
	 * iCurrentBrightness; after a live finger it keeps the fake-check brightness.
	 */
	public boolean IsFake(int iFakeLevel, int iCurrentBrightness, int[] pDelta, int[] pQuality, int[] pGrayQuality)
	{
		boolean bFake = true;

		if (m_pImgCapture == null)
			return bFake;

		if (iFakeLevel < MIN_FAKE_LEVEL)
			return bFake;

		int iFakeBrightness = FakeAlgoGetFakeBrightness();

		if (iFakeBrightness == FAKE_ERROR_NOT_INITIALIZED)
			return bFake;

		long dwErrorCode = GetImage(m_pImgCapture, iFakeBrightness);

		if (dwErrorCode == SGFDxErrorCode.SGFDX_ERROR_NONE)
			bFake = FakeAlgoIsFakeDetected(m_pImgCapture, pDelta, pQuality, pGrayQuality);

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

		// config IR brightness, drop one frame taken before it, capture, then restore the IR LED
		m_pFDU.setBrightnessEx(iBrightness, false);
		m_pFDU.setIRLedOnEx(true);
		m_pFDU.dumpFrame();
		dwErrorCode = m_pFDU.captureImage(pImg, true, pDestWidth, pDestHeight, pbInvert);
		m_pFDU.setIRLedOn();

		return dwErrorCode;
	}

	/**
	 * The capture buffer is sized width times height on the first call only. The native status is
	 * not passed on: this always returns 0.
	 */
	public long initialize(ISensor pFDU, int iDeviceId, int iCmosType, int iImageWidth, int iImageHeight, int iFakeLevel,
			byte[] szSerialNumber, boolean bEnforced)
	{
		long dwStatus = SGFDxErrorCode.SGFDX_ERROR_NONE;
		m_pFDU = pFDU;

		if (m_pImgCapture == null)
		{
			m_pImgCapture = new byte[iImageWidth * iImageHeight];
		}

		Initialize(iDeviceId, iCmosType, iImageWidth, iImageHeight, iFakeLevel, szSerialNumber, bEnforced);

		return dwStatus;
	}

	/**
	  * lined image detection
	  */
	public abstract boolean IsLinedImage(int iImgWidth, int iImgHeight, byte[] pImgBuf, int iReserve, int[] pReserve);

	/**
	  * fake detection engine
	  */
	protected abstract void jniFakeDetect_Create();
	protected abstract void jniFakeDetect_Terminate();
	protected abstract long Initialize(int iDeviceId, int iCmosType, int iImageWidth,
	                               int iImageHeight, int iFakeLevel, byte[] szSerialNumber, boolean bEnforced);
	protected abstract boolean FakeAlgoIsFakeDetected(byte[] pImg, int[] pDelta, int[] pQuality, int[] pGrayQuality);
	protected abstract int     FakeAlgoGetFakeBrightness();

	/**
	  * smart brightness control
	  */
	public abstract int GetFakeBrightness();
	public abstract int GetSmartBrightness(int iImgWidth, int iImgHeight, int iFakeLevel, boolean bLowCostMode);
	public abstract int GetGrayQuality(int iImgWidth, int iImgHeight, byte[] pImgBuf, boolean bLowCostMode);
	public abstract int GetDeviceId();
}
