/*
 * Runs fingerprint captures on a sensor obtained from a fake-detection helper, which also supplies
 * the device id, the starting brightness and the gray-quality and brightness calculations. Start
 * resets the session and sets the LED by detection level, GetImage checks for a live finger and
 * then runs a normal or smart capture, and End switches the LED off. The calls share a capture
 * counter that decides when a frame dump is requested, a flag that decides whether brightness is
 * programmed before capturing, and a cached LED state. A capture returns 0 only when the sensor
 * succeeds and the finger counts as live; a finger judged not live yields 57.
 */
package ValdaTor.Driver;

public class SmartCapture3Fdu07
{
    ;
    /**
     * Level 0 treats every finger as live without reading the touch chip, and any level of 1 or
     * more reads the chip.
     */
    private static final int FAKE_DETECTION_LEVEL_0 = 0;
    private static final int FAKE_DETECTION_LEVEL_1 = 1;
    private static final int FAKE_DETECTION_LEVEL_2 = 2;

    public static final int SC3_DETAIL_VERSION = 2;
    /**
     * Sizes the brightnesses array of SMART_CAPTURE3_DETAIL; SC3_DETAIL_MAX_IMAGES sizes its
     * capture_times array.
     */
    public static final int SC3_DETAIL_MAX_BRIGHTNESS = 11;
    public static final int SC3_DETAIL_MAX_IMAGES = 3;

    private static final String TAG = "ValdaTor.Driver.SmartCapture3Fdu05";

    private ISensor m_pFDU;
    private SMART_CAPTURE3_DETAIL m_pSCDetail;
    private FakeDetectFdu07 m_pFakeDetector;
    private long m_nDeviceId;

    private int m_iInitBrightness;
    private boolean m_bSetInitBrightnessForCapture;
    private boolean m_bStatusOfLed;
    private boolean m_bStatusOfIr;
    /**
     * Last LED state sent to the sensor, so SetLedOn skips repeated requests.
     */
    private boolean m_bLedOn;
    private boolean m_bIsLiveFinger;
    private boolean m_bUseDCaptureCommand;

    /**
     * Successful captures since Start or since the last finger judged not live; while it is 0 the
     * next capture requests a frame dump.
     */
    private int m_nCaptureNo;
    private boolean m_bSingleCapture;

    public SmartCapture3Fdu07(final FakeDetectFdu07 pFakeDetector)
    {
        InitMembers(pFakeDetector, null);
    }

    public SmartCapture3Fdu07(final FakeDetectFdu07 pFakeDetector, SMART_CAPTURE3_DETAIL pSCDetail)
    {
        InitMembers(pFakeDetector, pSCDetail);
    }

    public void InitMembers(FakeDetectFdu07 pFakeDetector,
                            SMART_CAPTURE3_DETAIL pSCDetail)
    {
        m_pFakeDetector = pFakeDetector;
        m_pSCDetail = pSCDetail;

        m_iInitBrightness = 0;
        m_bStatusOfLed = false;
        m_bStatusOfIr = false;
        m_bLedOn = false;
        m_bIsLiveFinger = false;
        m_bUseDCaptureCommand = false;

        // pFakeDetector must be non-null, because the sensor, the starting brightness and the
        // device id are all read from it here.
        m_pFDU = pFakeDetector.GetFDU();
        m_iInitBrightness = pFakeDetector.GetFakeBrightness();
        // True, so the first capture programs brightness before it shoots.
        m_bSetInitBrightnessForCapture = true;
        m_nDeviceId = m_pFakeDetector.GetDeviceId();

        m_nCaptureNo = 0;
        m_bSingleCapture = true;
    }


    public void close()
    {
        m_pSCDetail = null;
    }

    public long Start(int nFakeDetectionLevel, boolean bUseDCaptureCommand)
    {
        long status = 0;

        m_bUseDCaptureCommand = bUseDCaptureCommand;
        m_bSetInitBrightnessForCapture = true;

        boolean[] liveFinger = new boolean[1];
        // Only the live-finger flag is kept; the chip status returned here is ignored.
        m_pFDU.getStatusOfTouchChip(liveFinger);
        m_bIsLiveFinger = liveFinger[0];

        m_nCaptureNo = 0;

        if (nFakeDetectionLevel == FAKE_DETECTION_LEVEL_0)
            SetLedOn(true);
        else
            SetLedOn(false);


        return status;
    }

    public long End()
    {
        long status = 0;
        SetLedOn(false);

        return status;
    }




    public long SetLedOn(boolean bOn)
    {
        long status = 0;

        // The sensor is called only on a change: SetLedOn(true) twice in a row sends one request,
        // and the second call returns 0.
        if (bOn != m_bLedOn)
        {
            status = m_pFDU.setLedOnEx(bOn);
            m_bLedOn = bOn;
        }

        return status;
    }


    private boolean IsLiveFinger(int iFakeDetectionLevel, long[] pdwStatus)
    {
        long dwStatus = 0;
        boolean bIsLiveFinger = false;

        // A negative level matches neither branch, so it returns false with status 0, and GetImage
        // then resets the counter and returns 0.
        if (iFakeDetectionLevel == FAKE_DETECTION_LEVEL_0)
        {
            bIsLiveFinger = true;
        }
        else if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
        {
            boolean[] liveFinger = new boolean[1];
            dwStatus = m_pFDU.getStatusOfTouchChip(liveFinger);
            bIsLiveFinger = liveFinger[0];

            // A nonzero chip error is passed through unchanged, while a successful read with no
            // live finger becomes 57.
            if ((dwStatus == 0))
            {
                // no finger on the sensor
                dwStatus = 57;

                if (bIsLiveFinger)
                    dwStatus = 0;
            }

            m_bIsLiveFinger = bIsLiveFinger;
        }

        if (pdwStatus != null)
            pdwStatus[0] = dwStatus;

        return bIsLiveFinger;
    }

    public long GetStatusOfTouchChip(int iFakeDetectionLevel, boolean[] pbIsLiveFinger)
    {
        long dwStatus = 0;
        boolean[] bIsLiveFinger = {false};

        // Unlike IsLiveFinger, this passes the chip status through without turning "not live" into
        // 57; CaptureImage does that mapping.
        if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
            dwStatus = m_pFDU.getStatusOfTouchChip(bIsLiveFinger);
        else
            bIsLiveFinger[0] = true;

        if (pbIsLiveFinger != null)
            pbIsLiveFinger[0] = bIsLiveFinger[0];

        return dwStatus;
    }

    public long CaptureImage(int iFakeDetectionLevel, byte[] destImage, boolean bModify, boolean bDump, int[] pDestWidth, int[] pDestHeight, boolean[] pbInvert)
    {
        boolean bIsLiveFinger;
        long dwStatus = 0;
        dwStatus = m_pFDU.captureImage(destImage, bModify, bDump, pDestWidth, pDestHeight, pbInvert);

        if (dwStatus == 0)
        {
            m_nCaptureNo++;

            // When the sensor reports finger-detection mode 2, the touch chip is not queried and
            // the finger counts as live.
            if (m_pFDU.HowToDetectFinger() == (long) 2)
            {
                bIsLiveFinger = true;
            }
            else
            {
                boolean[] isLiveFinger = new boolean[1];

                dwStatus = GetStatusOfTouchChip(iFakeDetectionLevel, isLiveFinger);
                bIsLiveFinger = isLiveFinger[0];
            }

            // The counter has already been incremented, and a nonzero chip status from a live
            // finger is returned as is.
            if (!bIsLiveFinger)
                dwStatus = 57;
        }

        return dwStatus;
    }

    public long CaptureNormalImage(int iFakeDetectionLevel, byte[] buffer, int iCurrentBrightness, boolean bModify)
    {
        int[] iWidth = new int[1];
        int[] iHeight = new int[1];
        boolean[] bInvert = {true};

        iWidth[0] = 0;
        iHeight[0] = 0;

        // A dump is requested only on the first capture of a session.
        boolean bDump = (m_nCaptureNo == 0) ? true : false;

        // Brightness is programmed once and the flag is then cleared, so later normal captures
        // keep it; the setBrightnessEx status is ignored.
        if (m_bSetInitBrightnessForCapture)
        {
            m_bSetInitBrightnessForCapture = false;
            m_pFDU.setBrightnessEx(iCurrentBrightness, false);
        }

        SetLedOn(true);
        long dwTimeStart = System.currentTimeMillis();
        long dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, bDump, iWidth, iHeight, bInvert);
        long dwTimeEnd = System.currentTimeMillis();
        long dwTimeElapsed = dwTimeEnd - dwTimeStart;

        return dwStatus;
    }

    public long CaptureSmartImage(int iFakeDetectionLevel, byte[] buffer, int iCurrentBrightness, boolean bModify)
    {
        long dwStatus = 0;

        int[] iWidth = new int[1];
        int[] iHeight = new int[1];
        boolean[] bInvert = new boolean[1];

        boolean[] bIrStatus = {true};
        int iGrayQuality = 50;
        int iLastBrightness = m_iInitBrightness;
        boolean bDump = (m_nCaptureNo == 0) ? true : false;

        iWidth[0] = 0;
        iHeight[0] = 0;
        bInvert[0] = true;

        // The flag is not cleared here; the brightness decision further down sets it for the next
        // call.
        if (m_bSetInitBrightnessForCapture)
        {
            dwStatus = m_pFDU.setBrightnessEx(m_iInitBrightness, false);
            bDump = true;
        }

        if (dwStatus == 0)
        {
            SetLedOn(true);
            long dwTimeStart = System.currentTimeMillis();
            dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, bDump, iWidth, iHeight, bInvert);
            long dwTimeEnd = System.currentTimeMillis();
            long dwTimeElapsed = dwTimeEnd - dwTimeStart;
        }

        // Gray quality is measured on the first image, and GetSmartBrightness turns it into a new
        // brightness.
        if (dwStatus == 0)
            iGrayQuality = m_pFakeDetector.GetGrayQuality(iWidth[0], iHeight[0], buffer, bInvert[0]);


        if (dwStatus == 0)
        {
            int iBrightness = m_pFakeDetector.GetSmartBrightness(iGrayQuality, iLastBrightness, m_iInitBrightness, bIrStatus[0]);
            SetLedOn(true);

            // A non-negative brightness triggers a second capture at that level, and the next call
            // resets to the starting brightness first. A negative value keeps the first image, and
            // the next call skips programming brightness.
            if (iBrightness >= 0)
            {
                m_bSetInitBrightnessForCapture = true;
                dwStatus = m_pFDU.setBrightnessEx(iBrightness, false);

                if (dwStatus == 0)
                {
                    bDump = true;
                    long dwTimeStart = System.currentTimeMillis();
                    dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, bDump, iWidth, iHeight, bInvert);
                    long dwTimeEnd = System.currentTimeMillis();
                    long dwTimeElapsed = dwTimeEnd - dwTimeStart;
                }
            }
            else
            {
                m_bSetInitBrightnessForCapture = false;
            }
        }

        return dwStatus;
    }


    public void DumpFrame()
    {
        // The frame is dumped only when the capture command chosen at Start is not in use.
        if(!m_bUseDCaptureCommand)
            m_pFDU.dumpFrame();
    }


    public long GetImage(byte[] buffer, int iFakeDetectionLevel, int iCurrentBrightness, long dwCurrentExposure, boolean bSingleCapture, boolean bModify, boolean bGetSmartImage)
    {
        int[] iGrayQuality = new int[1];
        long[] dwStatus = new long[1];
        boolean[] bDumpRequired = new boolean[1];

        dwStatus[0] = 0;
        iGrayQuality[0] = -1;
        bDumpRequired[0] = false;
        m_bSingleCapture = bSingleCapture;

        // The first else belongs to the bGetSmartImage test and the second to the live-finger
        // test, so a finger judged not live resets the capture counter.
        if (IsLiveFinger(iFakeDetectionLevel, dwStatus))
            if (bGetSmartImage)
                dwStatus[0] = CaptureSmartImage(iFakeDetectionLevel, buffer, iCurrentBrightness, bModify);
            else
                dwStatus[0] = CaptureNormalImage(iFakeDetectionLevel, buffer, iCurrentBrightness, bModify);
        else
            m_nCaptureNo = 0;

        return dwStatus[0];
    }

    /**
     * Plain holder of capture details; its two arrays are sized by the SC3_DETAIL constants.
     */
    public static class SMART_CAPTURE3_DETAIL
    {
        public int version;
        public int size;

        public int image_size;
        public int image_width;
        public int image_height;

        public int num_of_images;
        public int num_of_brightnesses;
        public int line_diff_max;
        public long capture_speed;

        public int init_brightness;
        public int brightnesses[] = new int[SC3_DETAIL_MAX_BRIGHTNESS];

        public long error_code;
        public int number_of_captures;
        public int gray_quality;
        public int smart_brightness;
        public long capture_times[] = new long[SC3_DETAIL_MAX_IMAGES];
        public byte[] images;

        static public int length()
        {
            // A fixed size of 24 ints plus 4 longs, whatever the fields or images hold.
            int baseSize = (DataConversion.intLength * 24) + (DataConversion.longLength * 4);

            return baseSize;
        }
    }
}
