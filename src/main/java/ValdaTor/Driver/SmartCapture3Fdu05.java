/*
 * Runs one fingerprint capture cycle on a sensor taken from a FakeDetect instance, combining
 * touch-chip finger checks, optional fake-finger detection and brightness adjustment. GetImage is
 * the entry point. IsLiveFinger decides whether to capture and may turn the LED on.
 * CaptureSmartImage or CaptureNormalImage then takes images through CaptureImage and retakes any
 * image that IsLinedImage flags. Start seeds the stored touch-chip state and the LED before a
 * cycle, and End turns the LED off. When a SMART_CAPTURE3_DETAIL is supplied, each capture method
 * resets it and fills it with timings, brightness, gray quality and the final status.
 */
package ValdaTor.Driver;

public class SmartCapture3Fdu05
{
    /**
     * Sizes the brightnesses array and its share of length().
     */
    public static final int SC3_DETAIL_MAX_BRIGHTNESS = 11;
    /**
     * Sizes capture_times. CaptureSmartImage records at most three timed captures per call (probe,
     * adjusted, lined-image retake), and CaptureNormalImage at most two, so the array is never
     * indexed past 2.
     */
    public static final int SC3_DETAIL_MAX_IMAGES     = 3;
    public static final int SC3_DETAIL_VERSION        = 2;

    private static final String TAG = "ValdaTor.Driver.SmartCapture3Fdu05";

    /**
     * Per-call capture record, written only when one was passed to the constructor.
     * number_of_captures is the next free slot in capture_times and is reset to zero at the start
     * of each capture method.
     */
    public static class SMART_CAPTURE3_DETAIL
    {
        public int version;
        public int size;

        public int image_width;
        public int image_height;
        public int gray_quality;
        public int init_brightness;
        public int smart_brightness;
        public int num_of_images;
        public int image_size;
        public byte[] images;
        public int num_of_brightnesses;
        public int[] brightnesses = new int[SC3_DETAIL_MAX_BRIGHTNESS];
        public int number_of_captures;
        public long[] capture_times = new long[SC3_DETAIL_MAX_IMAGES];
        public long error_code;
        public long capture_speed;
        public int line_diff_max;

        /**
         * Byte size of the record in its packed layout, summed from DataConversion's int and long
         * sizes. images counts as one int-sized slot, and both arrays count at their fixed maximum
         * lengths however many entries are filled.
         */
        public static int length()
        {
            return DataConversion.intLength    // version
                 + DataConversion.intLength    // size
                 + DataConversion.intLength    // image_width
                 + DataConversion.intLength    // image_height
                 + DataConversion.intLength    // gray_quality
                 + DataConversion.intLength    // init_brightness
                 + DataConversion.intLength    // smart_brightness
                 + DataConversion.intLength    // num_of_images
                 + DataConversion.intLength    // image_size
                 + DataConversion.intLength    // pointer(4) images
                 + DataConversion.intLength    // num_of_brightnesses
                 + DataConversion.intLength * SC3_DETAIL_MAX_BRIGHTNESS
                 + DataConversion.intLength    // number_of_captures
                 + DataConversion.longLength   // error_code  (8 byte)
                 + DataConversion.intLength    // line_diff_max
                 + DataConversion.longLength * SC3_DETAIL_MAX_IMAGES
                 ;

        }
    }

    /**
     * Level 0 skips finger checks, level 1 adds the touch-chip check, and level 2 adds fake
     * detection through FakeDetect.IsFake. Comparisons use >=, so higher levels behave like level
     * 2.
     */
    private static final int      FAKE_DETECTION_LEVEL_0  = 0;
    private static final int      FAKE_DETECTION_LEVEL_1  = 1;
    private static final int      FAKE_DETECTION_LEVEL_2  = 2;

    private ISensor              m_pFDU;
    private long                 m_nDeviceId;
    private FakeDetect           m_pFakeDetector;
    /**
     * Optional detail record; it may be null, so every write to it is guarded.
     */
    private SMART_CAPTURE3_DETAIL m_pSCDetail;
    /**
     * Brightness from FakeDetect.GetFakeBrightness, used as the starting point for smart captures.
     */
    private int                  m_iInitBrightness;
    /**
     * Last LED state sent to the device, so SetLedOn only issues a command on a change.
     */
    private boolean              m_bLedOn;
    /**
     * Touch-chip reading from the previous check; a change from no finger to finger forces a frame
     * dump.
     */
    private boolean              m_bIsLiveFinger;
    /**
     * When true, the dump request is passed into captureImage instead of a separate dumpFrame
     * call.
     */
    private boolean              m_bUseDCaptureCommand;
    /**
     * Set by Start and by a smart capture that applied a new brightness; tells the next capture to
     * restore the starting brightness or exposure first.
     */
    private boolean              m_bSetInitBrightnessForCapture;

    public SmartCapture3Fdu05(FakeDetect pFakeDetector)
    {
        InitMembers(pFakeDetector, null);
    }

    public SmartCapture3Fdu05(FakeDetect pFakeDetector, SMART_CAPTURE3_DETAIL pSCDetail)
    {
        InitMembers(pFakeDetector, pSCDetail);
    }

    /**
     * Needs a non-null detector, since the device, starting brightness and device id all come from
     * it; pSCDetail may be null.
     */
    public void InitMembers(FakeDetect pFakeDetector, SMART_CAPTURE3_DETAIL pSCDetail)
    {
        m_pFakeDetector        = pFakeDetector;
        m_pSCDetail            = pSCDetail;
        m_iInitBrightness      = 0;
        m_bLedOn               = false;
        m_bIsLiveFinger        = false;
        m_bUseDCaptureCommand  = false;
        m_pFDU                 = pFakeDetector.GetFDU();
        m_iInitBrightness      = pFakeDetector.GetFakeBrightness();
        m_bSetInitBrightnessForCapture = true;
        m_nDeviceId            = m_pFakeDetector.GetDeviceId();
    }

    /**
     * Only drops the detail record; the LED is left as it is, so End should run first to turn it
     * off.
     */
    public void close()
    {
        m_pSCDetail   = null;
    }

    /**
     * Stores the D-capture choice, requests the starting brightness for the next capture, and
     * seeds m_bIsLiveFinger from the touch chip so IsLiveFinger can spot a newly placed finger. At
     * level 0 no later check turns the LED on, so it is turned on here; at other levels it stays
     * off until a finger passes the check. Always returns 0.
     */
    public long Start(int nFakeDetectionLevel, boolean bUseDCaptureCommand)
    {
        m_bUseDCaptureCommand = bUseDCaptureCommand;
        m_bSetInitBrightnessForCapture = true;

        boolean[] isLiveFinger = new boolean[1];
        m_pFDU.getStatusOfTouchChip(isLiveFinger);
        m_bIsLiveFinger = isLiveFinger[0];

        if(nFakeDetectionLevel == FAKE_DETECTION_LEVEL_0)
        {
            SetLedOn(true);
        }
        else
        {
            SetLedOn(false);
        }
        return 0;
    }

    public long End()
    {
        SetLedOn(false);
        return 0;
    }

    /**
     * Returns the device status of the change, or 0 when the LED is already in the requested
     * state.
     */
    public long SetLedOn(boolean bOn)
    {
        long ret = 0;
        if(bOn != m_bLedOn)
        {
            ret = m_pFDU.setLedOnEx(bOn);
            m_bLedOn = bOn;
        }
        return ret;
    }

    /**
     * Reports through the optional one-element arrays whether a dump is needed, a gray quality and
     * a status. Level 0 always passes. Level 1 or more reads the touch chip, and a clean read with
     * no finger gives status 57. Level 2 or more then asks IsFake, which may fill the gray
     * quality; a fake gives status 62. Without IsFake the gray quality stays -1. Negative levels
     * skip both branches and report no finger with status 0.
     */
    private boolean IsLiveFinger(int iFakeDetectionLevel, int iCurrentBrightness, boolean bSingleCapture,
                                 boolean[] pbDumpRequired, int[] piGrayQuality, long[] pdwStatus)
    {
        long dwStatus = 0;
        boolean bDumpRequired = false;
        boolean bIsLiveFinger = false;
        int[] iDelta = new int[1];
        int[] iQuality = new int[1];
        int[] iGrayQuality = new int[1];

        iDelta[0] = 0;
        iQuality[0] = 0;
        iGrayQuality[0] = -1;

        if(iFakeDetectionLevel == FAKE_DETECTION_LEVEL_0)
        {
            bIsLiveFinger = true;
            if(bSingleCapture)
            {
                bDumpRequired = true;
            }
        }
        else if(iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
        {
            boolean[] liveFinger = new boolean[1];
            dwStatus = m_pFDU.getStatusOfTouchChip(liveFinger);
            bIsLiveFinger = liveFinger[0];
            // A nonzero read status skips the finger decision and is passed back unchanged.
            if(dwStatus == 0)
            {
                if (bIsLiveFinger)
                {
                    dwStatus = 0;
                    if (bSingleCapture)
                    {
                        bDumpRequired = true;
                    }
                    else if (bIsLiveFinger != m_bIsLiveFinger)
                    {
                        // The finger is present here, so this runs only when the previous reading
                        // had none, as when the finger was just placed.
                        bDumpRequired = true;
                    }
                }
                else
                {
                    dwStatus = 57L;
                }
            }
            // Stored even after a failed read, so the next call compares against this reading.
            m_bIsLiveFinger = bIsLiveFinger;
            if(dwStatus == 0)
            {
                // The LED goes on before IsFake runs and back off if the finger is judged fake.
                SetLedOn(true);
                if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_2)
                {
                    boolean bIsFakeFinger = m_pFakeDetector.IsFake(iFakeDetectionLevel,
                            iCurrentBrightness, iDelta, iQuality, iGrayQuality);
                    bIsLiveFinger = !bIsFakeFinger;
                    if (bIsLiveFinger)
                    {
                        // A finger that passes fake detection always asks for a dump, even outside
                        // single capture.
                        bDumpRequired = true;
                    }
                    else
                    {
                        dwStatus = 62L;
                        SetLedOn(false);
                    }
                }
            }
        }
        if(pbDumpRequired != null)
        {
            pbDumpRequired[0] = bDumpRequired;
        }
        if(piGrayQuality != null)
        {
            piGrayQuality[0] = iGrayQuality[0];
        }
        if(pdwStatus != null)
        {
            pdwStatus[0] = dwStatus;
        }
        return bIsLiveFinger;
    }

    /**
     * At level 0 the chip is not queried, and a finger is always reported with status 0.
     */
    public long GetStatusOfTouchChip(int iFakeDetectionLevel, boolean[] pbIsLiveFinger)
    {
        long dwStatus = 0;
        boolean[] bIsLiveFinger = new boolean[] { false };
        if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
        {
            dwStatus = m_pFDU.getStatusOfTouchChip(bIsLiveFinger);
        }
        else
        {
            bIsLiveFinger[0] = true;
        }
        if(pbIsLiveFinger != null)
        {
            pbIsLiveFinger[0] = bIsLiveFinger[0];
        }
        return dwStatus;
    }

    /**
     * Takes one image, then confirms the finger is still present. If dumpFrame returns nonzero,
     * the imager is reset before capturing. After a successful capture, a HowToDetectFinger result
     * of 2 skips the touch chip; otherwise GetStatusOfTouchChip is used, which at level 0 always
     * reports a finger. A clean read with no finger turns success into status 57, though the
     * buffer has already been written.
     */
    public long CaptureImage(int iFakeDetectionLevel, byte[] destImage, boolean bModify, boolean bDump, int[] pDestWidth, int[] pDestHeight, boolean[] pbInvert)
    {
        if(m_pFDU.dumpFrame() != 0)
        {
            m_pFDU.resetCMOSImager();
        }
        long dwStatus = m_pFDU.captureImage(destImage, bModify, bDump, pDestWidth, pDestHeight, pbInvert);
        if (dwStatus == 0)
        {
            boolean bIsLiveFinger;
            if(m_pFDU.HowToDetectFinger() == 2L)
            {
                bIsLiveFinger = true;
            }
            else
            {
                boolean[] isLiveFinger = new boolean[1];
                dwStatus = GetStatusOfTouchChip(iFakeDetectionLevel, isLiveFinger);
                bIsLiveFinger = isLiveFinger[0];
            }
            if (dwStatus == 0 && !bIsLiveFinger)
            {
                dwStatus = 57L;
            }
        }
        return dwStatus;
    }

    /**
     * Takes an image at the caller's brightness or exposure and retakes it once if it is lined.
     */
    public long CaptureNormalImage(int iFakeDetectionLevel, byte[] buffer, int iCurrentBrightness, long dwCurrentExposure, boolean bDump, boolean bModify)
    {
        int[] iWidth = new int[1];
        int[] iHeight = new int[1];
        boolean[] bInvert = new boolean[1];
        iWidth[0] = 0;
        iHeight[0] = 0;
        bInvert[0] = true;
        // init_brightness is recorded as 0 here, since no smart brightness step runs.
        if (m_pSCDetail != null)
        {
            m_pSCDetail.gray_quality = 0;
            m_pSCDetail.init_brightness = 0;
            m_pSCDetail.smart_brightness = 0;
            m_pSCDetail.number_of_captures = 0;
            m_pSCDetail.error_code         = 0;
            m_pSCDetail.line_diff_max = 0;
        }
        // At level 2 or more the brightness or exposure is restored before every capture. Below
        // that it is restored only once after Start or after a smart capture changed it, because
        // the flag is cleared here. Either branch forces a dump.
        if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_2)
        {
            // set the exposure to original before dump & capture
            if(m_nDeviceId == ISensor.SG_DEV_FDU05)
            {
                // FDU05 sensors are set by brightness; any other device id is set by exposure.
                m_pFDU.setBrightnessEx(iCurrentBrightness, false);
            }
            else
            {
                m_pFDU.setExposureEx(dwCurrentExposure, 0L);
            }
            bDump = true;

        }
        else if (m_bSetInitBrightnessForCapture)
        {
            // set the exposure to original before dump & capture
            if(m_nDeviceId == ISensor.SG_DEV_FDU05)
            {
                m_pFDU.setBrightnessEx(iCurrentBrightness, false);
            }
            else
            {
                m_pFDU.setExposureEx(dwCurrentExposure, 0L);
            }
            bDump = true;
            m_bSetInitBrightnessForCapture = false;
        }
        m_pFDU.setIRLedOn();

        // With the D-capture command the dump always goes through captureImage, even when none was
        // asked for. Otherwise a requested dump is done here and not repeated inside the capture.
        if(m_bUseDCaptureCommand)
        {
            bDump = m_bUseDCaptureCommand;
        }
        else
        {
            if(bDump)
            {
                DumpFrame();
                bDump = false;
            }
        }
        long []dwTimeStart = new long[1];
        long dwTimeElapse = 0;
        dwTimeStart[0] = System.currentTimeMillis();        
        long dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, bDump, iWidth, iHeight, bInvert);
        dwTimeElapse = System.currentTimeMillis() - dwTimeStart[0];
        if (dwStatus == 0)
        {
            if(m_pSCDetail != null)
            {
                // Slot 0, since number_of_captures was reset above; a retake uses slot 1.
                m_pSCDetail.capture_times[m_pSCDetail.number_of_captures] = dwTimeElapse;
                m_pSCDetail.number_of_captures++;
            }
            // 20 is the threshold given to IsLinedImage, and iLineDiffMax receives the largest
            // line difference it found. The value is recorded for the first image only.
            int iForceRejectDiff = 20;
            int[] iLineDiffMax = new int[] { 0 };
            boolean bIsTwoToneImage = m_pFakeDetector.IsLinedImage(iWidth[0], iHeight[0], buffer,
                iForceRejectDiff, iLineDiffMax);
            if(m_pSCDetail != null)
            {
                m_pSCDetail.line_diff_max = iLineDiffMax[0];
            }
            if (bIsTwoToneImage)
            {
                // A lined (two-tone) first image is replaced by a second capture into the same
                // buffer, using the same dump flag, and timed on its own.
                dwTimeStart[0] = System.currentTimeMillis();
                dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, bDump, iWidth, iHeight, bInvert);
                dwTimeElapse = System.currentTimeMillis() - dwTimeStart[0];
                if(m_pSCDetail != null && dwStatus == 0)
                {
                    int index = m_pSCDetail.number_of_captures;
                    m_pSCDetail.capture_times[index] = dwTimeElapse;
                    m_pSCDetail.number_of_captures++;
                }
            }
        }
        if(m_pSCDetail != null)
        {
            // Records the final status, including a failure from either capture.
            m_pSCDetail.error_code = dwStatus;
        }
        return dwStatus;
    }

    /**
     * Takes an image at a brightness chosen by FakeDetect.GetSmartBrightness from a gray quality.
     * At level 1 or below, a probe image is first captured at m_iInitBrightness and its gray
     * quality measured. At level 2 or more, the iGrayQuality argument, which GetImage takes from
     * IsFake, is used instead. A final lined-image check may add one retake.
     */
    public long CaptureSmartImage(int iFakeDetectionLevel, byte[] buffer, int iCurrentBrightness, int iGrayQuality, boolean bModify)
    {
        long dwStatus = 0;
        int[] iWidth = new int[1];
        int[] iHeight = new int[1];
        boolean[] bInvert = new boolean[1];
        boolean bDoCapture = true;
        boolean[] bIrStatus = new boolean[] { true };
        // The previous brightness passed to GetSmartBrightness is always the starting brightness.
        int iLastBrightness = m_iInitBrightness;
        boolean bDump = false;
        long []dwTimeStart = new long[1];
        long dwTimeElapse = 0;
        iWidth[0] = 0;
        iHeight[0] = 0;
        bInvert[0] = true;
        if (m_pSCDetail != null)
        {
            m_pSCDetail.gray_quality = 0;
            m_pSCDetail.init_brightness = m_iInitBrightness;
            m_pSCDetail.smart_brightness = 0;
            m_pSCDetail.number_of_captures = 0;
            m_pSCDetail.error_code         = 0;
            m_pSCDetail.line_diff_max = 0;
        }
        if (iFakeDetectionLevel <= FAKE_DETECTION_LEVEL_1)
        {
            // When the flag is clear, the sensor keeps whatever brightness the previous call left.
            if (m_bSetInitBrightnessForCapture)
            {
                dwStatus = m_pFDU.setBrightnessEx(m_iInitBrightness, false);
                if(dwStatus == 0)
                {
                    DumpFrame();
                }
            }
            if (dwStatus == 0)
            {
                bDump = m_bUseDCaptureCommand;
                // The IR LED state read here feeds GetSmartBrightness; at level 2 or more it stays
                // true.
                m_pFDU.getStatusOfIRLed(bIrStatus);
                dwTimeStart[0] = System.currentTimeMillis();
                dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, bDump, iWidth, iHeight, bInvert);
                dwTimeElapse = System.currentTimeMillis() - dwTimeStart[0];
            }
            if (dwStatus == 0)
            {
                iGrayQuality = m_pFakeDetector.GetGrayQuality(iWidth[0], iHeight[0], buffer, bInvert[0]);
                if(dwStatus == 0)
                {
                    if(m_pSCDetail != null)
                    {
                        int index = m_pSCDetail.number_of_captures;
                        m_pSCDetail.gray_quality = iGrayQuality;
                        m_pSCDetail.capture_times[index] = dwTimeElapse;
                        m_pSCDetail.number_of_captures++;
                    }
                }
            }
        }
        if (dwStatus == 0)
        {
            int iBrightness = m_pFakeDetector.GetSmartBrightness(iGrayQuality,
                iLastBrightness, m_iInitBrightness, bIrStatus[0]);
            m_pFDU.setIRLedOn();
            if(m_pSCDetail != null)
            {
                m_pSCDetail.smart_brightness = iBrightness;
            }
            // A non-negative result is applied and sets the flag, so the next capture restores the
            // starting brightness. A negative result changes nothing. At level 1 or below, the
            // probe image already in the buffer becomes the result. At level 2 or more, where no
            // probe was taken, a capture still runs at the current brightness.
            if (iBrightness >= 0)
            {
                m_bSetInitBrightnessForCapture = true;
                dwStatus = m_pFDU.setBrightnessEx(iBrightness, false);
            }
            else
            {
                m_bSetInitBrightnessForCapture = false;
                if (iFakeDetectionLevel <= FAKE_DETECTION_LEVEL_1)
                {
                    bDoCapture = false;
                }
            }
            // Capture If needed
            if (bDoCapture && dwStatus == 0)
            {
                bDump = m_bUseDCaptureCommand;
                // DumpFrame does nothing under the D-capture command, where bDump carries the
                // request instead.
                DumpFrame();
                dwTimeStart[0] = System.currentTimeMillis();
                dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, bDump, iWidth, iHeight, bInvert);
                dwTimeElapse = System.currentTimeMillis() - dwTimeStart[0];

                if(m_pSCDetail != null && dwStatus == 0)
                {
                    int index = m_pSCDetail.number_of_captures;
                    m_pSCDetail.capture_times[index] = dwTimeElapse;
                    m_pSCDetail.number_of_captures++;
                }
            }
            // Check if it is still Two tone image.
            if (dwStatus == 0)
            {
                // Checks whichever image is last in the buffer, probe or adjusted, with the same
                // threshold of 20 as the normal path.
                int iForceRejectDiff = 20;
                int[] iLineDiffMax = new int[] { 0 };
                boolean bIsTwoToneImage = m_pFakeDetector.IsLinedImage(iWidth[0],
                    iHeight[0], buffer, iForceRejectDiff, iLineDiffMax);
                if(m_pSCDetail != null)
                {
                    m_pSCDetail.line_diff_max = iLineDiffMax[0];
                }
                if (bIsTwoToneImage)
                {
                    // The retake goes straight to CaptureImage without a separate DumpFrame call.
                    bDump = m_bUseDCaptureCommand;
                    dwTimeStart[0] = System.currentTimeMillis();
                    dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, bDump, iWidth, iHeight, bInvert);
                    dwTimeElapse = System.currentTimeMillis() - dwTimeStart[0];

                    if(m_pSCDetail != null && dwStatus == 0)
                    {
                        int index = m_pSCDetail.number_of_captures;
                        m_pSCDetail.capture_times[index] = dwTimeElapse;
                        m_pSCDetail.number_of_captures++;
                    }
                }
            }
        }
        if(m_pSCDetail != null)
        {
            m_pSCDetail.error_code = dwStatus;
        }
        return dwStatus;
    }

    /**
     * Dumps one frame from the sensor, unless captures are done with the
     * D-capture command.
     */
    public void DumpFrame()
    {
        if(!m_bUseDCaptureCommand)
        {
            m_pFDU.dumpFrame();
        }
    }

    /**
     * Runs the finger and fake checks and captures only if they pass. Otherwise it returns their
     * status (57, 62 or a read error), or 0 with the buffer untouched for negative levels. The
     * gray quality from IsLiveFinger goes to the smart path, and the dump flag to the normal path.
     * At level 1 or more the LED is turned off after any capture attempt, successful or not.
     */
    public long GetImage(byte[] buffer, int iFakeDetectionLevel, int iCurrentBrightness, long dwCurrentExposure,
                         boolean bSingleCapture, boolean bModify, boolean bGetSmartImage)
    {
        boolean bIsLiveFinger;
        int[] iGrayQuality = new int[1];
        long[] dwStatus = new long[1];
        boolean[] bDumpRequired = new boolean[] { false };
        dwStatus[0] = 0;
        // Stays -1 unless IsFake sets a value.
        iGrayQuality[0] = -1;
        bIsLiveFinger = IsLiveFinger(iFakeDetectionLevel, iCurrentBrightness, bSingleCapture, bDumpRequired, iGrayQuality, dwStatus);

        if(bIsLiveFinger)
        {
            if (bGetSmartImage)
            {
                dwStatus[0] = CaptureSmartImage(iFakeDetectionLevel, buffer, iCurrentBrightness, iGrayQuality[0], bModify);
            }
            else
            {
                dwStatus[0] = CaptureNormalImage(iFakeDetectionLevel, buffer, iCurrentBrightness, dwCurrentExposure, bDumpRequired[0], bModify);
            }

            if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
            {
                SetLedOn(false);
            }
        }
        return dwStatus[0];
    }

}
