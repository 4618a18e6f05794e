/*
 * Captures fingerprint images from a sensor that it gets from a FakeDetect object, combining
 * finger-presence checks, optional fake-finger detection, brightness or exposure setup, and a
 * single recapture when the image shows line artefacts. GetImage is the entry point: IsLiveFinger
 * decides whether to capture, then CaptureSmartImage or CaptureNormalImage runs, and both go
 * through CaptureImage for each frame. The instance shares an LED flag, a one-shot "apply initial
 * brightness" flag and an optional detail record that every capture fills. Start sets the
 * D-capture mode, the LED and the baseline touch-chip reading that later calls compare against,
 * and End turns the LED off.
 */
package ValdaTor.Driver;

public class SmartCapture3Fdu08 {

	// CONSTANT
	public static final int SC3_DETAIL_VERSION = 2;
	public static final int SC3_DETAIL_MAX_BRIGHTNESS = 11;
	/**
	 * Bounds capture_times; CaptureSmartImage records at most three timings per call (first,
	 * smart-brightness and line recapture), so the index stays within 0..2.
	 */
	public static final int SC3_DETAIL_MAX_IMAGES = 3;

	/**
	 * Level 0 skips every touch-chip and fake check; level 1 queries the touch chip; level 2 and
	 * above also calls IsFake and reapplies brightness or exposure on every normal capture.
	 */
	private static final int FAKE_DETECTION_LEVEL_0 = 0;
	private static final int FAKE_DETECTION_LEVEL_1 = 1;
	private static final int FAKE_DETECTION_LEVEL_2 = 2;

	private static final String TAG = "ValdaTor.Driver.SmartCapture3Fdu05";

	// HELPER CLASSES
	public static class SMART_CAPTURE3_DETAIL {
		public int size;
		public int num_of_images;
		public byte[] images;
		public int image_size;
		public int image_width;
		public int image_height;
		public int gray_quality;
		public int init_brightness;
		public int smart_brightness;
		public int num_of_brightnesses;
		public int[] brightnesses = new int[SC3_DETAIL_MAX_BRIGHTNESS];
		public int number_of_captures;
		public long[] capture_times = new long[SC3_DETAIL_MAX_IMAGES];
		public long capture_speed;
		public long error_code;
		public int line_diff_max;
		public int version;

		/**
		 * Sums thirteen int slots, the brightness array, one long and the capture_times array;
		 * with 4-byte ints and 8-byte longs this is 13*4 + 11*4 + 8 + 3*8 = 128.
		 */
		public static int length() {
			return DataConversion.intLength * 13
					+ DataConversion.intLength * SC3_DETAIL_MAX_BRIGHTNESS
					+ DataConversion.longLength
					+ DataConversion.longLength * SC3_DETAIL_MAX_IMAGES;
		}
	}

	/**
	 * Set by the constructor, by Start and by a non-negative smart brightness; cleared once
	 * CaptureNormalImage has applied the initial setting, or when the smart brightness comes back
	 * negative.
	 */
	private boolean m_bSetInitBrightnessForCapture;
	/**
	 * Mirrors the last state sent through SetLedOn, so a repeated request skips the device call.
	 */
	private boolean m_bLedOn;
	/**
	 * Last touch-chip reading; in multi-capture mode IsLiveFinger requests a frame dump only when
	 * a new live reading differs from it.
	 */
	private boolean m_bIsLiveFinger;
	private int m_iInitBrightness;
	private long m_nDeviceId;

	private SMART_CAPTURE3_DETAIL m_pSCDetail;
	private FakeDetect m_pFakeDetector;
	private ISensor m_pFDU;
	/**
	 * When true, DumpFrame does nothing and each capture instead passes bDump=true to the device.
	 */
	private boolean m_bUseDCaptureCommand;

	public SmartCapture3Fdu08(FakeDetect pFakeDetector) {
		InitMembers(pFakeDetector, null);
	}

	public SmartCapture3Fdu08(FakeDetect pFakeDetector,
			SMART_CAPTURE3_DETAIL pSCDetail) {
		InitMembers(pFakeDetector, pSCDetail);
	}

	/**
	 * pFakeDetector must not be null, since the sensor, initial brightness and device id all come
	 * from it; pSCDetail may be null and every write to it is guarded.
	 */
	public void InitMembers(FakeDetect pFakeDetector,
			SMART_CAPTURE3_DETAIL pSCDetail) {
		m_pFakeDetector = pFakeDetector;
		m_pSCDetail = pSCDetail;
		m_iInitBrightness = 0;
		m_bLedOn = false;
		m_bIsLiveFinger = false;
		m_bUseDCaptureCommand = false;
		m_pFDU = pFakeDetector.GetFDU();

		m_iInitBrightness = pFakeDetector.GetFakeBrightness();
		m_bSetInitBrightnessForCapture = true;
		m_nDeviceId = m_pFakeDetector.GetDeviceId();
	}

	/**
	 * Only drops the detail reference, so later captures still run but record nothing.
	 */
	public void close() {
		m_pSCDetail = null;
	}

	/**
	 * Always returns 0. The LED starts on only for level 0; higher levels switch it on inside
	 * IsLiveFinger once the finger is confirmed.
	 */
	public long Start(int nFakeDetectionLevel, boolean bUseDCaptureCommand) {
		m_bUseDCaptureCommand = bUseDCaptureCommand;
		m_bSetInitBrightnessForCapture = true;
		boolean[] isLiveFinger = new boolean[1];
		// The call's status is ignored here; only the live flag is kept as the baseline.
		m_pFDU.getStatusOfTouchChip(isLiveFinger);
		m_bIsLiveFinger = isLiveFinger[0];
		if (nFakeDetectionLevel == FAKE_DETECTION_LEVEL_0) {
			SetLedOn(true);
		} else {
			SetLedOn(false);
		}
		return 0;
	}

	public long End() {
		SetLedOn(false);
		return 0;
	}

	public long SetLedOn(boolean bOn) {
		long ret = 0;
		if (bOn != m_bLedOn) {
			ret = m_pFDU.setLedOnEx(bOn);
			// The flag is updated even when setLedOnEx reports a nonzero status.
			m_bLedOn = bOn;
		}
		return ret;
	}

	/**
	 * Reports through one-element arrays, any of which may be null. The grey-quality output stays
	 * -1 unless IsFake writes it at level 2 and above.
	 */
	private boolean IsLiveFinger(int iFakeDetectionLevel,
			int iCurrentBrightness, boolean bSingleCapture,
			boolean[] pbDumpRequired, int[] piGrayQuality, long[] pdwStatus) {
		long dwStatus = 0;
		boolean bDumpRequired = false;
		boolean bIsLiveFinger = false;
		int iDelta[] = new int[1], iQuality[] = new int[1], iGrayQuality[] = new int[1];
		iDelta[0] = 0;
		iQuality[0] = 0;
		iGrayQuality[0] = -1;
		if (iFakeDetectionLevel == FAKE_DETECTION_LEVEL_0) {
			bIsLiveFinger = true;
			if (bSingleCapture)
				bDumpRequired = true;
		} else if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1) // LEVEL 1 and
																	// 2
		{
			boolean[] liveFinger = new boolean[1];
			dwStatus = m_pFDU.getStatusOfTouchChip(liveFinger);
			bIsLiveFinger = liveFinger[0];
			// A failing touch-chip query keeps its own status, and the LED is not switched on.
			if (dwStatus == 0) {
				if (bIsLiveFinger) {
					dwStatus = 0; // reset
					if (bSingleCapture)
						bDumpRequired = true;
					else if (bIsLiveFinger != m_bIsLiveFinger)
						bDumpRequired = true;
				} else {
					// No finger on the chip gives status 57, so the LED stays off and no capture
					// follows.
					dwStatus = 57;
				}
			}
			m_bIsLiveFinger = bIsLiveFinger;
			if (dwStatus == 0) {
				SetLedOn(true);
				// second level of detection
				if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_2) {
					boolean bIsFakeFinger = m_pFakeDetector.IsFake(
							iFakeDetectionLevel, iCurrentBrightness, iDelta,
							iQuality, iGrayQuality);
					// The IsFake verdict overrides the touch chip; a fake gives status 62 and
					// turns the LED back off.
					bIsLiveFinger = !bIsFakeFinger;
					if (bIsLiveFinger) {
						bDumpRequired = true;
					} else {
						dwStatus = 62;
						SetLedOn(false);
					}
				}
			}
		}
		if (pbDumpRequired != null)
			pbDumpRequired[0] = bDumpRequired;
		if (piGrayQuality != null)
			piGrayQuality[0] = iGrayQuality[0];
		if (pdwStatus != null)
			pdwStatus[0] = dwStatus;
		return bIsLiveFinger;
	}

	/**
	 * At level 0 the finger is reported present without querying the device, with status 0.
	 */
	public long GetStatusOfTouchChip(int iFakeDetectionLevel,
			boolean[] pbIsLiveFinger) {
		long dwStatus = 0;
		boolean[] bIsLiveFinger = new boolean[] { false };
		if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
			dwStatus = m_pFDU.getStatusOfTouchChip(bIsLiveFinger);
		else
			bIsLiveFinger[0] = true;
		if (pbIsLiveFinger != null)
			pbIsLiveFinger[0] = bIsLiveFinger[0];
		return dwStatus;
	}

	/**
	 * A nonzero dumpFrame result resets the imager before capturing. After a good capture the
	 * finger is checked again, and a false reading replaces the status with 57.
	 */
	public long CaptureImage(int iFakeDetectionLevel, byte[] destImage,
			boolean bModify, boolean bDump, int[] pDestWidth,
			int[] pDestHeight, boolean[] pbInvert) {
		if (m_pFDU.dumpFrame() != 0)
			m_pFDU.resetCMOSImager();
		long dwStatus = m_pFDU.captureImage(destImage, bModify, bDump,
				pDestWidth, pDestHeight, pbInvert);

		if (dwStatus == 0) {
			boolean bIsLiveFinger;
			// finger detection mode 2 needs no touch chip check
			if (m_pFDU.HowToDetectFinger() == 2)
				bIsLiveFinger = true;
			else {
				boolean[] isLiveFinger = new boolean[1];
				dwStatus = GetStatusOfTouchChip(iFakeDetectionLevel,
						isLiveFinger);
				bIsLiveFinger = isLiveFinger[0];
			}

			if (!bIsLiveFinger) {
				dwStatus = 57;
			}
		}
		return dwStatus;
	}

	/**
	 * Only the optional line recapture is timed into capture_times; the first capture is not
	 * recorded.
	 */
	public long CaptureNormalImage(int iFakeDetectionLevel, byte[] buffer,
			int iCurrentBrightness, long dwCurrentExposure, boolean bDump,
			boolean bModify) {
		long dwStatus;

		int[] iWidth = new int[1], iHeight = new int[1];
		boolean[] bInvert = new boolean[1];

		iWidth[0] = iHeight[0] = 0;
		bInvert[0] = true;

		if (m_pSCDetail != null) {
			m_pSCDetail.gray_quality = 0;
			m_pSCDetail.init_brightness = 0;
			m_pSCDetail.smart_brightness = 0;
			m_pSCDetail.number_of_captures = 0;
			m_pSCDetail.error_code = 0;
			m_pSCDetail.line_diff_max = 0;
		}

		// The FDU05 device takes a brightness value and other devices take an exposure. Level 2
		// applies it on every call, while lower levels apply it only on the first call after the
		// flag was set.
		if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_2) // Level 2
		{
			if (m_nDeviceId == ISensor.SG_DEV_FDU05)
				m_pFDU.setBrightnessEx(iCurrentBrightness, false);
			else
				m_pFDU.setExposureEx(dwCurrentExposure, 0);
			bDump = true;
		} else if (m_bSetInitBrightnessForCapture) {
			if (m_nDeviceId == ISensor.SG_DEV_FDU05)
				m_pFDU.setBrightnessEx(iCurrentBrightness, false);
			else
				m_pFDU.setExposureEx(dwCurrentExposure, 0);
			bDump = true;
			m_bSetInitBrightnessForCapture = false;
		}

		m_pFDU.setIRLedOn();

		// In D-capture mode the device capture itself dumps; otherwise the frame is dumped here
		// and the capture passes false.
		if (m_bUseDCaptureCommand)
			bDump = m_bUseDCaptureCommand;
		else if (bDump) {
			DumpFrame();
			bDump = false;
		}

		long dwTimeStart = System.currentTimeMillis();
		dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, bDump,
				iWidth, iHeight, bInvert);
		long dwTimeElapse = System.currentTimeMillis() - dwTimeStart;

		// recapture if the image shows line differences
		if (dwStatus == 0) {
			// 20 is passed to IsLinedImage as the rejection difference, and the maximum it reports
			// is stored as line_diff_max.
			int iForceRejectDiff = 20;
			int[] iLineDiffMax = new int[] { 0 };
			boolean bIsTwoToneImage = m_pFakeDetector.IsLinedImage(iWidth[0],
					iHeight[0], buffer, iForceRejectDiff, iLineDiffMax);
			if (m_pSCDetail != null)
				m_pSCDetail.line_diff_max = iLineDiffMax[0];
			// Only one recapture is made, and its image is not checked for lines again.
			if (bIsTwoToneImage) {
				dwTimeStart = System.currentTimeMillis();
				dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify,
						bDump, iWidth, iHeight, bInvert);
				dwTimeElapse = System.currentTimeMillis() - dwTimeStart;
				if (dwStatus == 0 && m_pSCDetail != null) {
					int iCaptures = m_pSCDetail.number_of_captures;
					m_pSCDetail.capture_times[iCaptures] = dwTimeElapse;
					m_pSCDetail.number_of_captures++;
				}
			}
		}

		if (m_pSCDetail != null)
			m_pSCDetail.error_code = dwStatus;
		return dwStatus;
	}

	/**
	 * Levels 0 and 1 take a first frame at the initial brightness to measure grey quality; level 2
	 * uses the iGrayQuality passed in from IsFake. GetSmartBrightness then picks a brightness for
	 * a second capture. For example, at level 1 with every step succeeding and a lined image,
	 * timings fill indexes 0, 1 and 2, leaving number_of_captures at 3.
	 */
	public long CaptureSmartImage(int iFakeDetectionLevel, byte[] buffer,
			int iCurrentBrightness, int iGrayQuality, boolean bModify) {

		long dwStatus = ERROR.SGFDX_ERROR_NONE;

		int[] iWidth = new int[1], iHeight = new int[1];
		boolean[] bInvert = new boolean[1];
		boolean bDoCapture = true;
		boolean[] bIrStatus = new boolean[] { true };
		// iLastBrightness is never changed, so GetSmartBrightness always receives the initial
		// brightness twice.
		int iLastBrightness = m_iInitBrightness, iBrightness;

		iWidth[0] = iHeight[0] = 0;
		bInvert[0] = true;

		// CHECK FOR EACH FAKE DETECTION LEVEL
		long dwTimeElapse = 0;

		if (m_pSCDetail != null) {
			m_pSCDetail.gray_quality = 0;
			m_pSCDetail.init_brightness = m_iInitBrightness;
			m_pSCDetail.smart_brightness = 0;
			m_pSCDetail.number_of_captures = 0;
			m_pSCDetail.error_code = 0;
			m_pSCDetail.line_diff_max = 0;
		}

		if (iFakeDetectionLevel <= FAKE_DETECTION_LEVEL_1) {
			if (m_bSetInitBrightnessForCapture) {
				dwStatus = m_pFDU.setBrightnessEx(m_iInitBrightness, false);
				if (dwStatus == ERROR.SGFDX_ERROR_NONE)
					DumpFrame();
			}

			if (dwStatus == ERROR.SGFDX_ERROR_NONE) {
				boolean bDump = m_bUseDCaptureCommand;
				// GET INFO ON IR LED AND TRY TO CAPTURE
				m_pFDU.getStatusOfIRLed(bIrStatus);

				long dwTimeStart = System.currentTimeMillis();
				dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify,
						bDump, iWidth, iHeight, bInvert);
				dwTimeElapse = System.currentTimeMillis() - dwTimeStart;
			}

			// CHECK AGAIN TO GET IMAGE QUALITY
			if (dwStatus == ERROR.SGFDX_ERROR_NONE) {
				iGrayQuality = m_pFakeDetector.GetGrayQuality(iWidth[0],
						iHeight[0], buffer, bInvert[0]);
				if (dwStatus == ERROR.SGFDX_ERROR_NONE && m_pSCDetail != null) {
					int iCaptures = m_pSCDetail.number_of_captures;
					m_pSCDetail.gray_quality = iGrayQuality;
					m_pSCDetail.capture_times[iCaptures] = dwTimeElapse;
					m_pSCDetail.number_of_captures++;
				}
			}
		}

		if (dwStatus == ERROR.SGFDX_ERROR_NONE) {

			iBrightness = m_pFakeDetector.GetSmartBrightness(iGrayQuality,
					iLastBrightness, m_iInitBrightness, bIrStatus[0]);
			m_pFDU.setIRLedOn();

			if (m_pSCDetail != null)
				m_pSCDetail.smart_brightness = iBrightness;

			// With a negative brightness, level 2 still recaptures at the current setting, while
			// levels 0 and 1 keep the first frame. Clearing the flag makes the next low-level call
			// skip reapplying the initial brightness.
			if (iBrightness >= 0) {
				m_bSetInitBrightnessForCapture = true;
				dwStatus = m_pFDU.setBrightnessEx(iBrightness, false);
			}
			// negative brightness: skip the recapture below level 2
			else {
				m_bSetInitBrightnessForCapture = false;
				if (iFakeDetectionLevel <= FAKE_DETECTION_LEVEL_1)
					bDoCapture = false;
			}

			if (bDoCapture && dwStatus == ERROR.SGFDX_ERROR_NONE) {
				boolean bDump = m_bUseDCaptureCommand;
				DumpFrame();

				long dwTimeStart = System.currentTimeMillis();
				dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify,
						bDump, iWidth, iHeight, bInvert);
				dwTimeElapse = System.currentTimeMillis() - dwTimeStart;

				if (dwStatus == ERROR.SGFDX_ERROR_NONE && m_pSCDetail != null) {
					int iCaptures = m_pSCDetail.number_of_captures;
					m_pSCDetail.capture_times[iCaptures] = dwTimeElapse;
					m_pSCDetail.number_of_captures++;
				}
			}

			// recapture if the image shows line differences
			if (dwStatus == ERROR.SGFDX_ERROR_NONE) {
				int iForceRejectDiff = 20;
				int[] iLineDiffMax = new int[] { 0 };
				boolean bIsTwoToneImage = m_pFakeDetector.IsLinedImage(
						iWidth[0], iHeight[0], buffer, iForceRejectDiff,
						iLineDiffMax);
				if (m_pSCDetail != null)
					m_pSCDetail.line_diff_max = iLineDiffMax[0];
				if (bIsTwoToneImage) {
					boolean bDump = m_bUseDCaptureCommand;
					long dwTimeStart = System.currentTimeMillis();
					dwStatus = CaptureImage(iFakeDetectionLevel, buffer,
							bModify, bDump, iWidth, iHeight, bInvert);
					dwTimeElapse = System.currentTimeMillis() - dwTimeStart;
					if (dwStatus == ERROR.SGFDX_ERROR_NONE
							&& m_pSCDetail != null) {
						int iCaptures = m_pSCDetail.number_of_captures;
						m_pSCDetail.capture_times[iCaptures] = dwTimeElapse;
						m_pSCDetail.number_of_captures++;
					}
				}
			}

		}

		if (m_pSCDetail != null)
			m_pSCDetail.error_code = dwStatus;

		return dwStatus;
	}

	/**
	 * Skipped in D-capture mode, where captures request the dump themselves.
	 */
	public void DumpFrame() {
		if (!m_bUseDCaptureCommand) {
			m_pFDU.dumpFrame();
		}
	}

	/**
	 * If IsLiveFinger rejects the finger, its status (57, 62 or a touch-chip error) is returned
	 * without capturing. At level 1 and above the LED is turned off after capture, while at level
	 * 0 it stays on until End.
	 */
	public long GetImage(byte[] buffer, int iFakeDetectionLevel,
			int iCurrentBrightness, long dwCurrentExposure,
			boolean bSingleCapture, boolean bModify, boolean bGetSmartImage) {
		int[] iGrayQuality = new int[1];
		long[] dwStatus = new long[1];
		boolean[] bDumpRequired = new boolean[] { false };
		dwStatus[0] = 0;
		iGrayQuality[0] = -1;

		boolean bIsLiveFinger = IsLiveFinger(iFakeDetectionLevel,
				iCurrentBrightness, bSingleCapture, bDumpRequired,
				iGrayQuality, dwStatus);

		if (bIsLiveFinger)
		{
			if (bGetSmartImage) {
				dwStatus[0] = CaptureSmartImage(iFakeDetectionLevel, buffer,
						iCurrentBrightness, iGrayQuality[0], bModify);
			} else {
				dwStatus[0] = CaptureNormalImage(iFakeDetectionLevel, buffer,
						iCurrentBrightness, dwCurrentExposure,
						bDumpRequired[0], bModify);
			}
			if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
				SetLedOn(false);
		}
		return dwStatus[0];
	}
}
