/*
 * Drives one fingerprint capture cycle on a sensor taken from a FakeDetectFdu06. Each capture is
 * gated on a touch-chip reading and, at level 2, on the fake detector. GetImage is the entry
 * point: IsLiveFinger decides whether to capture and switches the LED on, then one of two paths
 * runs. CaptureNormalImage applies a given brightness or exposure and captures once, while
 * CaptureSmartImage captures at the initial brightness, asks the detector for a better brightness
 * and captures again. Start runs before a series of GetImage calls and End after it. The cached
 * LED state, the last touch reading, the initial-brightness flag and an optional detail record of
 * statistics are shared across calls.
 */
package ValdaTor.Driver;

public class SmartCapture3Fdu06
{
	private static final String TAG  = "ValdaTor.Driver.SmartCapture3Fdu06";

	/**
	 * Levels are compared with >= and <=, so any value above 2 behaves like level 2, and a
	 * negative value matches no branch in IsLiveFinger.
	 */
	private static final int FAKE_DETECTION_LEVEL_0	= 0;	// no touch or fake detection
	private static final int FAKE_DETECTION_LEVEL_1	= 1;	// touch chip detection
	private static final int FAKE_DETECTION_LEVEL_2	= 2;	// touch chip + fake finger detection
	
	public static final int SC3_DETAIL_VERSION		= 2;
	/**
	 * Bounds capture_times; each CaptureSmartImage call resets number_of_captures to 0 and adds at
	 * most two entries, so indexes stay below this.
	 */
	public static final int SC3_DETAIL_MAX_IMAGES	= 3;
	public static final int SC3_DETAIL_MAX_BRIGHTNESS = 11;
	
	/**
	 * Optional statistics record; when one is passed in, each capture call resets its counters and
	 * writes the gray quality, brightnesses, capture times and final status.
	 */
	public static class SMART_CAPTURE3_DETAIL 
	{
		public int			version;		// [in, (out)] structure version
		public int			size;			// [in, (out)] structure data size 
		
		public byte[]		images;			// input buffer to contain images
		public int			image_size;		// [in] size of 'images' buffer
		public int			image_width;	// [in] width of a captured image
		public int			image_height;	// [in] height of a captured image
		public int			num_of_images;	// [in, (out)] number of buffers for images

		public int[]		brightnesses = new int[SC3_DETAIL_MAX_BRIGHTNESS];	// [out] brightness values used for capturing
		public int			num_of_brightnesses;	// [in, out] number of brightness values in 'brightnesses'

		public long[]		capture_times = new long[SC3_DETAIL_MAX_IMAGES];	// [out] elapsed time for captures
		public int			number_of_captures;
		
		public int			gray_quality;	// gray quality of the first image
		public int			init_brightness;
		public int			smart_brightness;
		public int			line_diff_max;

		public long			capture_speed;

		public long			error_code;	// SGFDxErrorCode
		
		/**
		 * Sums 25 int-sized slots (the 11 brightnesses included) and 4 long-sized slots
		 * (capture_speed plus the three capture times), listed in a different order from the
		 * fields.
		 */
		public static int length()
		{
			return DataConversion.intLength		// version;
					+ DataConversion.intLength		// size;
					
					+ DataConversion.intLength		// images;
					+ DataConversion.intLength		// image_size;
					+ DataConversion.intLength		// image_width;
					+ DataConversion.intLength		// image_height;
					+ DataConversion.intLength		// num_of_images;

					+ DataConversion.intLength * SC3_DETAIL_MAX_BRIGHTNESS	// brightnesses[11];
					+ DataConversion.intLength	// num_of_brightnesses;

					+ DataConversion.intLength	// number_of_captures;
                    
                    + DataConversion.intLength       // gray_quality;
                    + DataConversion.intLength       // init_brightness
                    + DataConversion.intLength       // smart_brightness
                    + DataConversion.intLength       // line_diff_max

                    + DataConversion.longLength      // capture_speed

					+ DataConversion.intLength // error_code;
					
					+ DataConversion.longLength * SC3_DETAIL_MAX_IMAGES;	// capture_times[SC3_DETAIL_MAX_IMAGES];
		}
	};

	private FakeDetectFdu06 m_pFakeDetector;
	private SMART_CAPTURE3_DETAIL m_pSCDetail;

	/**
	 * Brightness the smart path starts from, read from the detector's fake brightness at
	 * construction.
	 */
	private int m_iInitBrightness;
	/**
	 * True when the next capture must first write the initial brightness or exposure; Start and a
	 * non-negative smart brightness set it, and applying it or finding no smart brightness clears
	 * it.
	 */
	private boolean m_bSetInitBrightnessForCapture;

	private long m_nDeviceId;
	private ISensor m_pFDU;
	/**
	 * When true, the frame dump travels as captureImage's dump flag instead of a separate
	 * dumpFrame call.
	 */
	private boolean m_bUseDCaptureCommand;

	public SmartCapture3Fdu06(FakeDetectFdu06 pDetector) 	
	{
		InitMembers(pDetector, null);
	}

	public SmartCapture3Fdu06(FakeDetectFdu06 pDetector, SMART_CAPTURE3_DETAIL pDetail) 	
	{
		InitMembers(pDetector, pDetail);
	}

	/**
	 * pDetector must be non-null, since the sensor, initial brightness and device id are all read
	 * from it. The LED is recorded as off, so a first SetLedOn(false) sends nothing to the sensor.
	 */
	public void InitMembers(FakeDetectFdu06 pDetector, SMART_CAPTURE3_DETAIL pDetail) 
	{
		m_pFakeDetector		= pDetector;
		m_pSCDetail			= pDetail;
		m_iInitBrightness = 0;
		m_bLedOn			= false;

		m_bIsLiveFinger		= false;

		m_bUseDCaptureCommand = false;

		m_pFDU = pDetector.GetFDU();
		m_iInitBrightness = pDetector.GetFakeBrightness();
		m_bSetInitBrightnessForCapture = true;

		m_nDeviceId = m_pFakeDetector.GetDeviceId();
	}

    public void close() {
        m_pSCDetail = null;
    }

	/**
	 * Stores the baseline touch state that IsLiveFinger compares against, ignoring the read
	 * status. At level 0 the LED goes on here because no per-capture check turns it on; at other
	 * levels it stays off until a finger is seen. Always returns 0.
	 */
	public long Start(int iFakeDetectionLevel, boolean bUseDCaptureCommand)
	{
		m_bUseDCaptureCommand = bUseDCaptureCommand;
		m_bSetInitBrightnessForCapture = true;

		boolean [] bIsLiveFingerEx = new boolean[1];
		m_pFDU.getStatusOfTouchChip( bIsLiveFingerEx );
		m_bIsLiveFinger = bIsLiveFingerEx[0];

		if (iFakeDetectionLevel == FAKE_DETECTION_LEVEL_0) 
		{
			SetLedOn( true );
		}
		else
		{
			SetLedOn( false );
		}

		return 0;
	}

	public long End()
	{
		SetLedOn( false );
		return 0;
	}

	private boolean m_bLedOn;
	/**
	 * Calls the sensor only when the requested state differs from the cached one, and updates the
	 * cache even when setLedOnEx returns an error, so repeating the same request does not retry
	 * it.
	 */
	public long SetLedOn(boolean bOn)
	{
		long nError = 0;
		if ( bOn != m_bLedOn )
		{
			nError = m_pFDU.setLedOnEx(bOn);
			m_bLedOn = bOn;
		}
		return nError;
	}

	private boolean m_bIsLiveFinger;
	/**
	 * Outputs go through one-element arrays, each skipped when null. Status 57 means the touch
	 * chip saw no finger and 62 means the fake detector rejected it; gray quality stays -1 unless
	 * IsFake writes it.
	 */
	private boolean IsLiveFinger(int iFakeDetectionLevel, int iCurrentBrightness, boolean bSingleCapture, boolean [] pbDumpRequired, int [] piGrayQuality, long [] pdwStatus)
	{
		long dwStatus = 0;
		boolean bDumpRequired = false;
		boolean bIsLiveFinger = false;
		
		int [] iDelta = new int[1];
		int [] iQuality = new int[1];
		int [] iGrayQuality = new int[1];
		iDelta[0] = 0;
		iQuality[0] = 0;
		iGrayQuality[0] = -1;

		if (iFakeDetectionLevel == FAKE_DETECTION_LEVEL_0)
		{
			bIsLiveFinger = true;
			if ( bSingleCapture )
			{
				bDumpRequired = true;
			}
		}
		else if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
		{
			boolean [] bIsLiveFingerEx = new boolean[1];
			dwStatus = m_pFDU.getStatusOfTouchChip( bIsLiveFingerEx );
			bIsLiveFinger = bIsLiveFingerEx[0];
			
			if ( dwStatus == 0 )
			{
				if ( bIsLiveFinger )
				{
					dwStatus = 0;
					if ( bSingleCapture )
					{
						bDumpRequired = true;
					}
					else
					{
						// Example: at level 1 with bSingleCapture false, a previous reading of no
						// finger followed by a finger now requests a dump; a finger still present
						// from the last call does not.
						if ( bIsLiveFinger != m_bIsLiveFinger )
						{
							bDumpRequired = true;
						}
					}
				}
				else
				{
					dwStatus = 57;
				}
			}
			// Stored even when the chip read failed, so the next call compares against this
			// reading.
			m_bIsLiveFinger = bIsLiveFinger;


			if ( dwStatus == 0 )
			{
				// Switched on only after the touch check passes; a fake result turns it off below,
				// and GetImage turns it off after capturing.
				SetLedOn( true );

				if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_2)
				{
					boolean bIsFakeFinger = m_pFakeDetector.IsFake(iFakeDetectionLevel, iCurrentBrightness, iDelta, iQuality, iGrayQuality);

					bIsLiveFinger =  !bIsFakeFinger;

					if ( bIsLiveFinger )
					{
						bDumpRequired = true;
					}
					else
					{
						dwStatus = 62;
						SetLedOn( false );
					}
				}
			}
		}

		if ( pbDumpRequired != null )
		{
			pbDumpRequired[0] = bDumpRequired;
		}
		if ( piGrayQuality != null )
		{
			piGrayQuality[0] = iGrayQuality[0];
		}
		if ( pdwStatus != null )
		{
			pdwStatus[0] = dwStatus;
		}
			
		return bIsLiveFinger;
	}

	/**
	 * Level 0 skips the hardware and reports a finger with status 0.
	 */
	public long GetStatusOfTouchChip(int iFakeDetectionLevel, boolean [] pbIsLiveFinger)
	{
		long dwStatus = 0;
		boolean [] bIsLiveFinger = new boolean[1];
		bIsLiveFinger[0] = false;

		if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
		{
			dwStatus = m_pFDU.getStatusOfTouchChip( bIsLiveFinger );
		}
		else
		{
			bIsLiveFinger[0] = true;
		}
		
		if ( pbIsLiveFinger != null )
		{
			pbIsLiveFinger[0] = bIsLiveFinger[0];
		}
			
		return dwStatus;
	}
	/**
	 * Captures first, then confirms a finger is still present, except when HowToDetectFinger
	 * returns 2. A capture error is returned unchanged, while a missing finger after a good
	 * capture becomes 57.
	 */
	public long CaptureImage(int iFakeDetectionLevel, byte[] destImage, boolean bModify, boolean bDumpFrame, int [] pDestWidth, int [] pDestHeight, boolean [] pbInvert)
	{
		long dwStatus = m_pFDU.captureImage(destImage, bModify, bDumpFrame, pDestWidth, pDestHeight, pbInvert);
		
		if ( dwStatus == 0 )
		{
			boolean bIsLiveFinger;

			if ( m_pFDU.HowToDetectFinger() == 2 )
			{
				bIsLiveFinger = true;
			}
			else
			{
				boolean [] bIsLiveFingerEx = new boolean[1];
				dwStatus = GetStatusOfTouchChip( iFakeDetectionLevel, bIsLiveFingerEx );
				bIsLiveFinger = bIsLiveFingerEx[0];
			}
			
			if ( !bIsLiveFinger )
			{
				dwStatus = 57;
			}
		}
		return dwStatus;
	}

	/**
	 * Resets the detail statistics, with init_brightness set to 0 unlike the smart path, and
	 * captures once without touching number_of_captures.
	 */
	public long CaptureNormalImage(int iFakeDetectionLevel, byte[] destImage, int iCurrentBrightness, long dwCurrentExposure, boolean bDumpFrame, boolean bModify)
	{
		int [] iWidth = new int[1];
		int [] iHeight = new int[1];
		boolean [] bInvert = new boolean[1];
		iWidth[0] = 0;
		iHeight[0] = 0;
		bInvert[0] = true;
		
		if ( m_pSCDetail != null )
		{
			m_pSCDetail.gray_quality = 0;
			m_pSCDetail.init_brightness = 0;
			m_pSCDetail.smart_brightness = 0;
			m_pSCDetail.number_of_captures = 0;
			m_pSCDetail.error_code = 0;
			m_pSCDetail.line_diff_max = 0;
		}
		
		// At level 2 the brightness (FDU05) or exposure (other devices) is rewritten before every
		// capture and a dump is forced. Below that it is rewritten only on the first capture after
		// the flag is set, or on every capture for FDU03.
		if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_2)
		{
			if ( m_nDeviceId == ISensor.SG_DEV_FDU05 )
			{
				m_pFDU.setBrightnessEx(iCurrentBrightness, false);
			}
			else
			{
				m_pFDU.setExposureEx(dwCurrentExposure, 0L);
			}

			bDumpFrame = true;
		}
		else if ( m_bSetInitBrightnessForCapture || m_nDeviceId == ISensor.SG_DEV_FDU03 )
		{
			if ( m_nDeviceId == ISensor.SG_DEV_FDU05 )
			{
				m_pFDU.setBrightnessEx(iCurrentBrightness, false);
			}
			else
			{
				m_pFDU.setExposureEx(dwCurrentExposure, 0L);
			}

			bDumpFrame = true;
			m_bSetInitBrightnessForCapture = false;
		}
		m_pFDU.setIRLedOn();

		// Only one dump mechanism is used: in D-capture mode the flag is forced true and sent with
		// captureImage, otherwise a pending dump is done now and false is passed on.
		if (m_bUseDCaptureCommand)
		{
			bDumpFrame = m_bUseDCaptureCommand;
		}
		else
		{
			if ( bDumpFrame )
			{
				DumpFrame();
				bDumpFrame = false;
			}
		}

		long dwStatus = CaptureImage(iFakeDetectionLevel, destImage, bModify, bDumpFrame, iWidth, iHeight, bInvert);
		if ( m_pSCDetail != null )
		{
			m_pSCDetail.error_code = dwStatus;
		}
		
		return dwStatus;
	}

	/**
	 * Below level 2 it first captures at the initial brightness and uses a fixed gray quality. At
	 * level 2 it skips that capture and uses the gray quality IsLiveFinger got from the fake
	 * detector.
	 */
	public long CaptureSmartImage(int iFakeDetectionLevel, byte[] destImage, int iCurrentBrightness, int iGrayQuality, boolean bModify)
	{
		long dwStatus = 0;
		int [] iWidth = new int[1];
		int [] iHeight = new int[1];
		boolean [] bInvert = new boolean[1];
		boolean bDoCapture = true;
		boolean [] bIrStatus = new boolean[1];
		bIrStatus[0] = true;
		iWidth[0] = 0;
		iHeight[0] = 0;
		bInvert[0] = true;

		// GetSmartBrightness receives the initial brightness both as the last and as the initial
		// value.
		int iLastBrightness = m_iInitBrightness;
		long dwTimeElapse = 0;
		boolean bDumpFrame;
		
		if ( m_pSCDetail != null )
		{
			m_pSCDetail.gray_quality = 0;
			m_pSCDetail.init_brightness = m_iInitBrightness;
			m_pSCDetail.smart_brightness = 0;
			m_pSCDetail.number_of_captures = 0;
			m_pSCDetail.error_code = 0;
			m_pSCDetail.line_diff_max = 0;
		}

		if (iFakeDetectionLevel <= FAKE_DETECTION_LEVEL_1)
		{
			if ( m_bSetInitBrightnessForCapture || m_nDeviceId == ISensor.SG_DEV_FDU03 )
			{
				dwStatus = m_pFDU.setBrightnessEx(m_iInitBrightness, false);
				if ( dwStatus == 0 )
				{
					DumpFrame();
				}
			}

			if ( dwStatus == 0 )
			{
				bDumpFrame = m_bUseDCaptureCommand;

				long dwTimeStart = System.currentTimeMillis();
				dwStatus = CaptureImage(iFakeDetectionLevel, destImage, bModify, bDumpFrame, iWidth, iHeight, bInvert);
				long dwTimeEnd = System.currentTimeMillis();
				dwTimeElapse = dwTimeEnd - dwTimeStart;
			}

			if ( dwStatus == 0 )
			{
				// fixed gray quality used for the smart brightness estimate
				iGrayQuality = 50;

				if ( dwStatus == 0 )
				{
					if ( m_pSCDetail != null )
					{
						// Always index 0 here, since number_of_captures was reset above.
						int idx = m_pSCDetail.number_of_captures;

						m_pSCDetail.gray_quality = iGrayQuality;
						m_pSCDetail.capture_times[idx] = dwTimeElapse;

						m_pSCDetail.number_of_captures += 1;
					}
				}
			}
		}

		// A failed first capture skips the smart step, and its status is recorded and returned.
		if ( dwStatus == 0 )
		{
			int iSmartBrightness = m_pFakeDetector.GetSmartBrightness(iGrayQuality, iLastBrightness, m_iInitBrightness, bIrStatus[0]);
			if ( m_pSCDetail != null )
			{
				m_pSCDetail.smart_brightness = iSmartBrightness;
			}
			
			// A non-negative result is applied and sets the flag, so the next capture starts from
			// the initial brightness again. A negative one leaves the sensor as it is and, below
			// level 2, keeps the first image as the result.
			if ( iSmartBrightness >= 0 )
			{
				m_bSetInitBrightnessForCapture = true;
				dwStatus = m_pFDU.setBrightnessEx(iSmartBrightness, false);
			}
			else
			{
				m_bSetInitBrightnessForCapture = false;

				if (iFakeDetectionLevel <= FAKE_DETECTION_LEVEL_1)
				{
					bDoCapture = false;
				}
			}

			if (bDoCapture && dwStatus == 0)
			{
				// The second capture always passes a dump request to captureImage, whatever the
				// D-capture mode.
				bDumpFrame = true;

				long dwTimeStart = System.currentTimeMillis();
				dwStatus = CaptureImage(iFakeDetectionLevel, destImage, bModify, bDumpFrame, iWidth, iHeight, bInvert);
				long dwTimeEnd = System.currentTimeMillis();
				dwTimeElapse = dwTimeEnd - dwTimeStart;

				if ( dwStatus == 0 )
				{
					if ( m_pSCDetail != null )
					{
						// Index 1 after a first capture below level 2, or 0 at level 2.
						int idx = m_pSCDetail.number_of_captures;

						m_pSCDetail.capture_times[idx] = dwTimeElapse;
					
						m_pSCDetail.number_of_captures += 1;
					}
				}
			}
		}

		if ( m_pSCDetail != null )
		{
			m_pSCDetail.error_code = dwStatus;
		}

		
		return dwStatus;
	}

	public void DumpFrame()
	{
		// In D-capture mode the dump goes with captureImage, so the separate sensor dump is
		// skipped.
		if (!m_bUseDCaptureCommand)
		{
			m_pFDU.dumpFrame();
		}
	}

	/**
	 * When IsLiveFinger rejects the finger nothing is captured, and its status is returned: 57,
	 * 62, or 0 for a negative level. At level 1 and above the LED goes off after capturing; at
	 * level 0 it stays on from Start until End.
	 */
	public long GetImage(byte[] destImage, int iFakeDetectionLevel, int iCurrentBrightness, long dwCurrentExposure, boolean bSingleCapture, boolean bModify, boolean bSmart)
	{
		int [] iGrayQuality = new int[1];
		long [] dwStatus = new long[1];
		boolean [] bDumpRequired = new boolean[1];
		dwStatus[0] = 0;
		bDumpRequired[0] = false;
		iGrayQuality[0] = -1;

		if ( IsLiveFinger(iFakeDetectionLevel, iCurrentBrightness, bSingleCapture, bDumpRequired, iGrayQuality, dwStatus) )
		{
			if ( bSmart )
			{
				dwStatus[0] = CaptureSmartImage(iFakeDetectionLevel, destImage, iCurrentBrightness, iGrayQuality[0], bModify);
			}
			else
			{
				dwStatus[0] = CaptureNormalImage(iFakeDetectionLevel, destImage, iCurrentBrightness, dwCurrentExposure, bDumpRequired[0], bModify);
			}

			if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
			{
				SetLedOn( false );
			}
		}

		return (dwStatus[0]);
	}

}
