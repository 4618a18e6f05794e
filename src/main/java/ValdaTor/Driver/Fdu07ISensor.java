/*
 * Drives a USB fingerprint reader whose CMOS imager is programmed register by register over vendor
 * control requests, and whose native library does image correction, brightness tables and quality
 * scoring. The constructor creates native state and default image buffers. openDevice brings up
 * USB, checks the product ID, then runs initDevice: it programs the sensor, reads firmware data
 * from device memory, applies the firmware frame window, builds the gain and brightness tables,
 * and creates the fake detector and smart capture objects. Frames are read by starting a stream,
 * doing chunked bulk reads and stopping the stream, then converted to gray and mirrored. All
 * methods share m_imageInfo, the lookup tables and the inherited m_ErrorCode, so a maintainer must
 * call the constructor, then openDevice, then capture methods, then close.
 */
package ValdaTor.Driver;

import java.io.File;
import java.io.FileOutputStream;

public class Fdu07ISensor extends ISensor {
    /**
     * nInstance starts at -1; openDevice fills dwFwVersion, dwVid and dwPid, and dwFwVersion later
     * selects the capture speed path and the exposure write path.
     */
    private DEVICE_ID_INFO m_deviceIdInfo;
    /**
     * Single live record of image geometry and buffers; setImageInfo copies into it, and
     * SetFrameWindow later overwrites the frame fields from firmware data.
     */
    private FP_IMAGE_INFO m_imageInfo;
    DeviceInfoParam m_deviceInfo;
    public long jniLoadStatus;
	/**
	 * Maps brightness 0..100 (101 entries) to an exposure value; it stays all zero until
	 * SetBrightnessTable fills it during openDevice.
	 */
	private int[] m_dwBrightnesses;
    /**
     * Milliseconds taken by one timed frame read in getTimeOfCapture, or 60 for firmware 0x3xxx;
     * it is passed on to the smart capture details.
     */
    private long m_dwSpeedOfCapture;
    private FakeDetectFdu07 m_pFakeDetector;
    private SmartCapture3Fdu07 m_pSmartCapture3;
    private int m_nFakeDetectionLevel;
    private boolean m_bTurnOnIRLed;
    /**
     * Default for getImage and getImageEx; writeData address 5 sets it.
     */
    private boolean m_bUseSmartCapture;
    Fdu07FwData m_pFwData;
	
    private int m_nDeviceModel;
    private int m_nCmosType;
    private final static int GC1034_MAX_IMAGE_WIDTH =1280;
	private final static int GC1034_MAX_IMAGE_HEIGHT =480;
    private final static int GC1034_IMAGE_WIDTH  	= 252;
    private final static int GC1034_IMAGE_HEIGHT 	= 330;
    private final static int GC1034_ARRAY_SIZE = 76800;
    private final static int DEFAULT_BRIGHTNESS = 50;
	private static final int DEFAULT_GAIN = 0x48;
	private static final int DEFAULT_CONTRAST = 0x00;
	private final static int GA_HDS_H = 0x41;  //65
	private final static int GA_HDS_L = 0x42;  //66
	private final static int GA_HDW_H = 0x43;  //67 
 	private final static int GA_HDW_L = 0x44;  //68
	private final static int GA_VDS_H = 0x45;  //69
	private final static int GA_VDS_L = 0x46;  //70
	private final static int GA_VDH_H = 0x47;  //71
	private final static int GA_VDH_L = 0x48;  //72
	private final static int I2C_ADDRMODE_BYTE = 0;
	private final static int I2C_ADDRMODE_WORD = 1;
	private final static int I2C_DEVID_SENSOR = 55;
	private final static int I2C_EXPO_H = 0x30;
	private final static int I2C_EXPO_L = 0x31;
	private final static int GC1034_I2C_DEVID_SENSOR= I2C_DEVID_SENSOR;	// Device address read by the host device to get the sensor register values
	private final static int GC1034_FRAME_WIDTH= GC1034_MAX_IMAGE_WIDTH;
	private final static int GC1034_FRAME_HEIGHT = GC1034_MAX_IMAGE_HEIGHT;
	private final static int GC1034_START_X = 0;
	private final static int GC1034_START_Y = 0;
    private final static int FU10_BACKGROUND_IMAGE_WIDTH = 110;
	private final static int U10_BACKGROUND_IMAGE_HEIGHT = 126;
	private final static int U10_IMAGE_WIDTH  	= 252;
	private final static int U10_IMAGE_HEIGHT = 330;
	private final static int MAX_BRIGHTNESS = 100;
	private final static int MAX_GAIN = 96;
	private final static int MIN_GAIN = 72;
	/**
	 * Size of m_byGains, and also the m_dwBrightnesses index whose exposure serves as the ceiling
	 * in setExposureEx.
	 */
	private final static int MAX_GAIN_TABLE = 60;
	private final static int MAX_GET_IMAGE_EX_WIDTH = 1280;
	private final static int MAX_GET_IMAGE_EX_HEIGHT = 1024;
	private final static int NUM_INTGTIME = 20;
	private final static int SRC_WIDTH = 1280;
	private final static int SRC_HEIGHT = 720;
	/**
	 * vxdWriteFWData moves at most this many bytes (4096) per control transfer.
	 */
	private final static int MAX_ONETIME_CONTROL_DATA_LENGTH 	= 0x1000;
    /**
     * vxdWriteFWData adds the caller's base offset to this value.
     */
    private final static int SEEPROM_ADDR_FIRMWARE_DATA 	= 0x2000;
    private final static int SN_LEN = 15;
    private static final String TAG = "ValdaTor.Driver.Fdu07ISensor";
	private boolean m_bGainControl;
	/**
	 * m_nMinGain is later replaced by the firmware gain in CreateSmartCaptureObj; m_byGains holds
	 * the 60-entry gain table built by SetGainTable.
	 */
	private byte m_nMinGain;	byte[] m_byGains;
    private byte m_nMaxGain;
    private boolean m_bSharpness;
    TRANSFER_PARAMS m_transferParams;
    SmartCapture3Fdu07.SMART_CAPTURE3_DETAIL m_pSc3Details;
	private boolean m_bModifyImage, m_bBlendImage;
	/**
	 * Four LED bytes filled by InitBackLedValue from device memory at index 0x1C00.
	 */
	byte[] m_byBackLedValues;
    private boolean m_bIsFinger;

    private static final int MAX_DEVS = 10;

    static {
        // Loading at class initialization means the native methods resolve before any instance
        // runs; a load failure surfaces as an error here rather than at the first native call.
        System.loadLibrary("jnisgfdu07");
    }

    private class DEVICE_ID_INFO {
        
        int nInstance;
        long dwVid;
        long dwPid;
        long dwFwVersion;
        /**
         * One byte more than SN_LEN, leaving room for a terminator after the 15 serial bytes.
         */
        byte[] szSerialNum = new byte[SN_LEN + 1];
     
	  };
    
    // This data structure saves all the image properties 
	private class FP_IMAGE_INFO
	{
		
		int nYFix;
		long dwDPI;
		long dwFrameX;
		long dwFrameY;
		int dwFrameSize;
		int dwFrameWidth;  // # of columns
		int dwFrameHeight; // # of rows
		int dwImageSize; // = ImageWidth * ImageHeight
		int dwImageWidth;  // # of columns
		int dwImageHeight; // # of rows
		int dwContrast;
		int dwBrightness;
		long dwExposure;
		int dwGain;
		int nBackgroundImageMean;
		int nExposureSaturated;
        /**
         * Sized dwFrameSize by setImageInfo; vxdReadData fills it, then it is converted and
         * mirrored in place.
         */
        byte[] frameBuffer;
        byte[] backgroundImage;
	    byte[] imageBuffer;      
	};

	private class TRANSFER_PARAMS
	{
		/**
		 * Largest byte count asked for in one bulk read in vxdReadStream.
		 */
		int dwTransferSize;
	};

    /**
     * Creates the native-side state; the constructor keeps the returned status in jniLoadStatus
     * and does not act on it.
     */
    public long Open() {
        SGLog.d(TAG, "Enter Open()");
        long error = jniIsensor_Create();
        SGLog.d(TAG, "Exit Open()");
        return error;
    }

    /**
     * Order matters: initMembers must run before setImageInfo, because setImageInfo writes into
     * the m_imageInfo it creates. m_nCmosType 6 replaces the 0 set by initMembers and is passed to
     * the native brightness routines and the fake detector.
     */
    public Fdu07ISensor() {
        SGLog.d(TAG, "Enter Fdu07ISensor()");
        jniLoadStatus = Open();
        initMembers();

        m_nDeviceModel = SG_DEV_FDU07;
        m_nCmosType = 6;

        m_i2cParams = new I2C_PARAMS();
        // Every sensor register write sends this ID as the control request value.
        m_i2cParams.nDeviceId = GC1034_I2C_DEVID_SENSOR;

        m_transferParams = new TRANSFER_PARAMS();
        // Bulk reads are split into chunks of 76,800 bytes.
        m_transferParams.dwTransferSize = GC1034_ARRAY_SIZE;
		
		FP_IMAGE_INFO imageInfo = new FP_IMAGE_INFO();
		imageInfo.dwBrightness = DEFAULT_BRIGHTNESS;  //50 
		imageInfo.dwContrast = DEFAULT_CONTRAST; //0
		imageInfo.dwGain = DEFAULT_GAIN; //0x48
		imageInfo.dwDPI = 500;
		imageInfo.frameBuffer = null;
		imageInfo.imageBuffer = null;
		imageInfo.dwFrameWidth = GC1034_MAX_IMAGE_WIDTH; //0x500
		imageInfo.dwFrameHeight = GC1034_MAX_IMAGE_HEIGHT; //0x1E0
		imageInfo.dwImageWidth = GC1034_IMAGE_WIDTH; //0xFC
		imageInfo.dwImageHeight = GC1034_IMAGE_HEIGHT; //0x14A
		
		// Allocates image and background buffers of 252×330 = 83,160 bytes and a frame buffer of
		// 1280×480 = 614,400 bytes.
		setImageInfo(imageInfo);
		
        m_UseSensor_LED = true;
        SGLog.d(TAG, "Exit Fdu07ISensor()");
    }

    @Override
    public long close() {
        SGLog.d(TAG, "Enter Close()");
        closeDevice();

        clearImageInfo();

        releaseMembers();

        m_i2cParams = null;
        m_transferParams = null;

        SGLog.d(TAG, "Exit Close()");
        return jniIsensor_Terminate();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Resets every driver field to its default. The fake detector is built here, but smart capture
     * stays null until CreateSmartCaptureObj runs, so capture methods need a successful openDevice
     * first.
     */
    private void initMembers() {
        SGLog.d(TAG, "Enter initMembers()");
        m_deviceIdInfo = new DEVICE_ID_INFO();
        m_deviceIdInfo.nInstance = -1;
        m_imageInfo = new FP_IMAGE_INFO();
        m_deviceInfo = new DeviceInfoParam();
        m_byBackLedValues = new byte[4];
        for(int i = 0; i < 4; i++)
            m_byBackLedValues[i] = (byte)0;

        m_dwBrightnesses = new int[MAX_BRIGHTNESS + 1];
        for(int i = 0; i < MAX_BRIGHTNESS + 1; i++)
            m_dwBrightnesses[i] = 0;

        m_byGains = new byte[MAX_GAIN_TABLE];

        m_bModifyImage = true;
        m_bBlendImage = true;
        m_bIsFinger = false;

        m_nDeviceModel = SG_DEV_FDU07;
        m_nCmosType = 0;
        m_dwSpeedOfCapture = 0;

        m_pFakeDetector = new FakeDetectFdu07();
		m_pSmartCapture3 = null;
		m_nFakeDetectionLevel = FAKE_DETECTION_LEVEL_DEFAULT;

        m_bTurnOnIRLed = false;
        m_bUseSmartCapture = true;

        m_ErrorCode = 0;

        m_pFwData = null;

        m_bGainControl = true;
        m_nMinGain = (byte)MIN_GAIN;
        m_nMaxGain = MAX_GAIN;

        m_bSharpness = true;

        m_pSc3Details = null;

        m_transferParams = new TRANSFER_PARAMS();
        m_transferParams.dwTransferSize = GC1034_ARRAY_SIZE;
        SGLog.d(TAG, "Exit initMembers()");
    }

    /**
     * The smart capture object was built on top of m_pFakeDetector, so it is closed first, then
     * the detector it uses.
     */
    private void releaseMembers() {
        m_deviceIdInfo = null;
        m_imageInfo = null;
        m_deviceInfo = null;
        m_byBackLedValues = null;

        m_dwBrightnesses = null;

        m_byGains = null;

        if (m_pSmartCapture3 != null)
            m_pSmartCapture3.close();
        m_pSmartCapture3 = null;

		if(m_pFakeDetector != null)
			m_pFakeDetector.close();
		m_pFakeDetector = null;

        m_transferParams = null;

		System.gc();
    }

    /**
     * Returns 3 on null. Otherwise it copies every scalar field, recomputes both sizes from width
     * times height (the passed-in sizes are replaced), and allocates new buffers on each call. For
     * example, 252×330 gives dwImageSize 83,160.
     */
    private long setImageInfo(FP_IMAGE_INFO pFpImageInfo) {
        long dwErr = 0;

        if (pFpImageInfo == null)
            dwErr = 3;  // bad parameter
        else {
			m_imageInfo.nYFix = pFpImageInfo.nYFix;
            m_imageInfo.dwDPI = pFpImageInfo.dwDPI;
            m_imageInfo.dwContrast = pFpImageInfo.dwContrast;
            m_imageInfo.dwBrightness = pFpImageInfo.dwBrightness;
            m_imageInfo.dwExposure = pFpImageInfo.dwExposure;
            m_imageInfo.dwGain = pFpImageInfo.dwGain;
            m_imageInfo.dwFrameX = pFpImageInfo.dwFrameX;
            m_imageInfo.dwFrameY = pFpImageInfo.dwFrameY;
            m_imageInfo.dwFrameSize = pFpImageInfo.dwFrameSize;
            m_imageInfo.dwFrameWidth = pFpImageInfo.dwFrameWidth;
            m_imageInfo.dwFrameHeight = pFpImageInfo.dwFrameHeight;
            m_imageInfo.dwImageSize =  pFpImageInfo.dwImageSize;
            m_imageInfo.dwImageWidth = pFpImageInfo.dwImageWidth;
            m_imageInfo.dwImageHeight = pFpImageInfo.dwImageHeight;
            m_imageInfo.nBackgroundImageMean = pFpImageInfo.nBackgroundImageMean;
            m_imageInfo.nExposureSaturated = pFpImageInfo.nExposureSaturated;

            int dwWidth = m_imageInfo.dwImageWidth;
            int dwHeight = m_imageInfo.dwImageHeight;
            int dwSize;
            dwSize = dwWidth * dwHeight;
            m_imageInfo.dwImageSize = dwSize;

			m_imageInfo.imageBuffer = new byte[dwSize];
			m_imageInfo.backgroundImage = new byte[dwSize];
			
            dwWidth = m_imageInfo.dwFrameWidth;
            dwHeight = m_imageInfo.dwFrameHeight;
            dwSize = dwWidth * dwHeight;
            m_imageInfo.dwFrameSize = dwSize;

			m_imageInfo.frameBuffer = new byte[dwSize];
        }

        return dwErr;
    }

    /**
     * Drops only the three buffer references; geometry fields stay, so nothing may read or capture
     * through m_imageInfo until setImageInfo runs again.
     */
    private void clearImageInfo() {
        if (m_imageInfo != null) {
            m_imageInfo.backgroundImage = null;
			m_imageInfo.imageBuffer = null;
			m_imageInfo.frameBuffer = null;
		}

		System.gc();
	}

    /**
     * Records its code in m_ErrorCode as well as returning it.
     */
    private long notSupported() {
        long dwError = 0x3D;
        m_ErrorCode = dwError;
        return dwError;
    }

	// Open device
    private long initDevice() {
        SGLog.d(TAG, "Enter initDevice()");
        long dwErr = InitSensorReg();
        if (dwErr == 0) {
            getDeviceInfo(m_deviceInfo);   // Get serial #, ....
        }
        if (dwErr == 0) {
			ReadFirmwareData();
            dwErr = jniInitDevice(m_pFwData.GetFwDataInternalBuffer(), m_imageInfo.nYFix, m_imageInfo.dwDPI, 
					m_imageInfo.dwContrast, m_imageInfo.dwBrightness, m_imageInfo.dwExposure, 
					m_imageInfo.dwGain, m_imageInfo.dwFrameX, m_imageInfo.dwFrameY, 
					m_imageInfo.dwFrameSize, m_imageInfo.dwFrameWidth, m_imageInfo.dwFrameHeight, 
					m_imageInfo.dwImageSize, m_imageInfo.dwImageWidth, m_imageInfo.dwImageHeight, 
					m_imageInfo.nBackgroundImageMean, m_imageInfo.nExposureSaturated);
			  
			if(dwErr == 0)
			{
		        // The firmware window replaces the 1280×480 defaults and recomputes dwFrameSize;
		        // frameBuffer keeps the size given by setImageInfo.
		        SetFrameWindow(m_pFwData.GetFwData()); 
		        SetFeatures(m_pFwData.GetFwData());
			}
        }
        if (dwErr == 0) {
            dwErr = InitDeviceEx();
        }
        if (dwErr == 0) {
            dwErr = CreateSmartCaptureObj();
        }
        if (dwErr == 0) {
            RetrieveConfig();
        }
		if(dwErr == 0){
			initBrightness();
		}
        SGLog.d(TAG, "Exit initDevice()");
        return dwErr;
    }

    /**
     * Brightness below 50 starts from the exposure of entry 50; for example, brightness 30 starts
     * at m_dwBrightnesses[50]. setBrightnessEx is called with bUserSet false, so the stored
     * brightness is not changed. After that, exposure and gain are written straight to the sensor
     * registers. It returns 0 in every case.
     */
    private long initBrightness() {
        long dwErr = 0;
        int nBrightness = m_imageInfo.dwBrightness;
		long dwInitExposureTime;
        if (nBrightness < 50)
            dwInitExposureTime = m_dwBrightnesses[50];
        else
            dwInitExposureTime = m_dwBrightnesses[nBrightness];  
        int dwGain = m_imageInfo.dwGain;
		setBrightnessEx(nBrightness, false);
        
		setGainValueEx(dwGain);
        
		vxdSetExposure(dwInitExposureTime, true);
        vxdSetGainValue(dwGain, true);
        return dwErr;
    }

    /**
     * Binds the firmware data object to this sensor and the serial read by getDeviceInfo. It
     * returns 2 only when Read fails; the checksum flag is filled but never examined.
     */
    private long ReadFirmwareData() {
        long dwErr = 0;
        m_pFwData = new Fdu07FwData(this, m_deviceInfo.deviceSN);
        boolean[] bChecksumOk = new boolean[1];
        if (m_pFwData.Read(bChecksumOk) == false)
        {
            dwErr = 2;
        }

        return dwErr;
    }

    /**
     * The firmware gain becomes both the current gain and the table minimum, so m_byGains spans
     * from it up to MAX_GAIN (96). The brightness table must be built before
     * SetSmartCaptureDetails samples it. The capture object is created only while null, so a
     * second open reuses the first one and its details.
     */
    private long CreateSmartCaptureObj() { 
        long dwErr = 0;
        if (dwErr == 0)
        {
            m_imageInfo.dwGain = m_pFwData.GetFwData().gain_value;
            m_nMinGain = (byte)m_pFwData.GetFwData().gain_value;
            SetGainTable();
			dwErr = SetBrightnessTable(m_nDeviceModel, m_nCmosType);
        }

		if(dwErr == 0)
			dwErr = m_pFakeDetector.initialize(this, m_nDeviceModel, m_nCmosType, m_imageInfo.dwImageWidth,m_imageInfo.dwImageHeight, m_nFakeDetectionLevel, m_deviceInfo.deviceSN, false);

		if (dwErr == 0)
		{
			dwErr = SetSmartCaptureDetails();
		}
			
        if (dwErr == 0 && m_pSmartCapture3 == null){
            m_pSmartCapture3 = new SmartCapture3Fdu07(m_pFakeDetector, m_pSc3Details);
			}

        return dwErr;
    }
 
    /**
     * Reserves room for three images. With 252×330 images, the images array is 249,480 bytes, and
     * size is the detail length plus 249,480 minus 1. Entry i of brightnesses takes table entry
     * i×10, so num_of_brightnesses must not exceed 11, or the index passes 100.
     */
    private long SetSmartCaptureDetails() {
        long dwErr = 0;

        int total_buf_size = (SmartCapture3Fdu07.SMART_CAPTURE3_DETAIL.length() +
                (m_imageInfo.dwImageSize * 3)) - 1;

		m_pSc3Details = new SmartCapture3Fdu07.SMART_CAPTURE3_DETAIL();
        m_pSc3Details.images = new byte[m_imageInfo.dwImageSize * 3];

        m_pSc3Details.size =  total_buf_size ;
        m_pSc3Details.version = SmartCapture3Fdu07.SC3_DETAIL_VERSION;
        m_pSc3Details.capture_speed = m_dwSpeedOfCapture;
        m_pSc3Details.num_of_brightnesses = SmartCapture3Fdu07.SC3_DETAIL_MAX_BRIGHTNESS;
        for (int i = 0; i < m_pSc3Details.num_of_brightnesses; i++)
            m_pSc3Details.brightnesses[i] = m_dwBrightnesses[i * 10 ];
        m_pSc3Details.image_height = m_imageInfo.dwImageHeight;
        m_pSc3Details.image_width = m_imageInfo.dwImageWidth;
        m_pSc3Details.image_size = m_imageInfo.dwImageSize;
        m_pSc3Details.num_of_images = SmartCapture3Fdu07.SC3_DETAIL_MAX_IMAGES;
		
        return dwErr;
    }

    /**
     * dwFrameSize is recomputed here because the other frame fields change; the frame buffer is
     * not touched.
     */
    private void SetFrameWindow(Fdu07FwData.FW_DATA devData) {
        m_imageInfo.dwFrameX = devData.window.x;
        m_imageInfo.dwFrameY = devData.window.y; 
        m_imageInfo.dwFrameWidth = devData.window.width;
        m_imageInfo.dwFrameHeight = devData.window.height;
        m_imageInfo.dwFrameSize = m_imageInfo.dwFrameWidth * m_imageInfo.dwFrameHeight;
    }

    /**
     * Has an empty body, so firmware feature data currently has no effect.
     */
    private void SetFeatures(Fdu07FwData.FW_DATA devData) {
    }

    /**
     * Pushes the current frame window to the sensor registers; returns 0 in every case.
     */
    private long InitDeviceEx() {
        long dwErr = 0;
   		int x = (int)m_imageInfo.dwFrameX, y = (int)m_imageInfo.dwFrameY, width, height;
        width = m_imageInfo.dwFrameWidth;
        height = m_imageInfo.dwFrameHeight;
        SetFrameWindowPos(x, y, width, height);

        return dwErr;
    }
	
    @Override
    public long getDeviceInfo(DeviceInfoParam pInfo) {
        pInfo.comPort = USB;
        pInfo.comSpeed =0;
        pInfo.imageWidth =  m_imageInfo.dwImageWidth; 
        pInfo.imageHeight = m_imageInfo.dwImageHeight;
		pInfo.contrast = m_imageInfo.dwContrast;
		pInfo.brightness = m_imageInfo.dwBrightness;
		pInfo.gain = m_imageInfo.dwGain;
		pInfo.imageDPI = (int)m_imageInfo.dwDPI;
		USBDeviceDescriptor deviceDescriptor = new USBDeviceDescriptor();
		getDeviceDescriptor(deviceDescriptor);
		pInfo.FWVersion = deviceDescriptor.bcdDevice;
        long err = vxdReadSerialNum(pInfo.deviceSN);
        pInfo.deviceID = 0;

        return err;
    }

/**
 * Despite the helper's name, isWrite false selects the read request (0xC0/0x09), which transfers 4
 * bytes at index 0x1C00 into the 5-byte scratch array. data must hold at least 4 bytes, and it is
 * left untouched on error.
 */
private long GetBackLedValueEEPROM(byte[] data) {
        byte[] ledData = new byte[5];
        long dwError = vxdWriteLedData(ledData, false);
        if (dwError == 0) {
            for(int i = 0; i < 4; i++)
                data[i] = ledData[i];
        }

		return dwError;
	}

    private long InitBackLedValue() {
		// Get BackLed value from EEPROM
        return GetBackLedValueEEPROM(m_byBackLedValues);
	}
	
    /**
     * Both integration-time paths end in the same two exposure register writes.
     */
    private long setIntegrationTime(long dwIntegrationTime) {
        return setIntegrationTimeEx(dwIntegrationTime);
    }

    private long setIntegrationTimeEx(long dwIntegrationTime) {
           return vxdSetExposureByCommand(dwIntegrationTime);
    }
    
    /**
     * Builds the table in descending order. With min 72 and max 96, the step is 24/60 = 0.4; i=59
     * (j=1) gets (byte)72.4 = 72, and i=0 (j=60) gets 96, so index 0 holds the largest gain.
     */
    private void SetGainTable() {
        float fGainUnit = (float)(m_nMaxGain - m_nMinGain) / MAX_GAIN_TABLE;
        float fTmp;
        for (int i = MAX_GAIN_TABLE - 1, j = 1; i >= 0; i--, j++) {
            fTmp = m_nMinGain + (j * fGainUnit);
            m_byGains[i] = (byte)fTmp;
        }
    }

    /**
     * Sets a native default exposure, measures or assumes the frame time, caps the firmware base
     * exposure, and asks the native code for 101 exposure values. If that native call fails, it
     * returns 3 and the table keeps its old contents. m_dwSpeedOfCapture is stored on every path,
     * including failure.
     */
    private long SetBrightnessTable(int nDeviceModel, int nCmosType) {
        long[] dwCaptureSpeed = new long[1];
        int[] brightnessTable = new int[MAX_BRIGHTNESS + 1];
        long dwExposureTimeToMeasureSpeed = jniBrightnessUtilGetDefaultExposure(nDeviceModel, nCmosType);
        long dwStatus = setIntegrationTimeEx(dwExposureTimeToMeasureSpeed);
		if (dwStatus == 0)
        {

            // Masking with 0xF000 matches firmware versions 0x3000 to 0x3FFF; for example 0x3102
            // skips timing and uses 60.
            if ((m_deviceIdInfo.dwFwVersion & 0xF000) == 0x3000)
                dwCaptureSpeed[0] = 60; 
            else
                dwStatus = getTimeOfCapture(dwCaptureSpeed);
        }
        if (dwStatus == 0) { 
            // call into library to get full scale
            int nBaseExposure = m_pFwData.GetFwData().exposure_time;
            // Firmware exposures above 2500 are replaced by 500; for example 3000 becomes 500,
            // while 2400 is kept.
            nBaseExposure = (nBaseExposure > 2500) ? 500 : nBaseExposure;
			if (jniBrightnessUtilGetBrightnessRange(nDeviceModel, nCmosType, (int)dwCaptureSpeed[0], 
					nBaseExposure, brightnessTable)) {
                for (int i = 0; i <= 100; i++) {
                    m_dwBrightnesses[i] = brightnessTable[i];
					}
            }
            else {
                dwStatus = 3;
            }
        }

        m_dwSpeedOfCapture = dwCaptureSpeed[0];
        return dwStatus;
    }

    /**
     * Returns 3 if pdwTime is null. Two frame clears come first, then one vxdReadData is timed in
     * milliseconds. The loop ends after its first pass, because nCount becomes 1 on every branch.
     */
    private long getTimeOfCapture(long[] pdwTime) {

        if (pdwTime == null)
            return 3;

        int nCount = 0;
		long dwError;
		
        long dwTimeElapsed; 
		
        dumpFrame();
        dumpFrame();

        do
        {
            nCount++;
            long dwTimeStart = System.currentTimeMillis();
            dwError = vxdReadData(m_imageInfo.frameBuffer, m_imageInfo.dwFrameSize, false);
            dwTimeElapsed = System.currentTimeMillis() - dwTimeStart;

			boolean bIsTwoToneImage;
			if(m_pFakeDetector != null)
			{
				bIsTwoToneImage = m_pFakeDetector.IsLinedImage(m_imageInfo.dwFrameWidth, m_imageInfo.dwFrameHeight, m_imageInfo.frameBuffer);
				
				// A frame without the lined pattern ends the measurement
				if(bIsTwoToneImage == false)
					nCount = 1;
			}
			else
			{
				nCount = 1;
			}
        }
        while(nCount < 1);

        // The elapsed time is stored even when the read failed; the read status is what gets
        // returned.
        pdwTime[0] = dwTimeElapsed;
        
        return dwError;
    }

    @Override
    public long setExposureEx(long coarse, long fine) { 
		long dwStatus = 0;

		long dwIntegrationTime = coarse;

        if (m_bGainControl) {
            byte gain = (byte)0x48;
			long base_exposure_time = m_dwBrightnesses[MAX_GAIN_TABLE];

            // Find the better digital gain lookup table. So, we can use this gain to increase the brightness of frames when the exposure time is >= base_exposure_time or m_dwBrightnesses[MAX_GAIN_TABLE].
            // If the lookup table fails to locate the better digital gain, we will just used the base_exposure_time to pass to the libary.
            if (dwIntegrationTime > base_exposure_time) {
                dwIntegrationTime = base_exposure_time;
                boolean bFound = false;
                for (int i = 0; bFound == false && i < MAX_GAIN_TABLE; i++) {
                    if (coarse >= m_dwBrightnesses[i]) {
                        bFound = true;
                        gain = m_byGains[i];
                    }
                }
            }
            dwStatus = setGainValueEx(gain);
        }
		
		if (dwStatus == 0) { 
            dwStatus = setIntegrationTime(dwIntegrationTime);
        }
 
		if (dwStatus == 0)
            m_imageInfo.dwExposure = coarse;

        return dwStatus;
    }
    
     @Override
    public long getStatusOfIRLed(boolean[] pStatus) {
        long dwStatus = 0;

        if (pStatus == null)
            dwStatus = 3;

        if (dwStatus == 0)
            pStatus[0] = m_bTurnOnIRLed;

        return dwStatus;
    }

    @Override
    public long setBrightnessEx(int brightness, boolean bUserSet) {
        long intg_time = getIntegrationTime(brightness);
        long dwErr = setExposureEx(intg_time, -1);
        if (dwErr == 0) {
            dumpFrame();
        }
        if (bUserSet)
            m_imageInfo.dwBrightness = brightness;

        return dwErr;
    }

    private long getIntegrationTime(int iBrightness) {
        return m_dwBrightnesses[iBrightness];
    }

    @Override
    public long captureImage(byte[] destImage, boolean bModify, boolean bDump, int[] pDestWidth, int[] pDestHeight, boolean[] pbInvert) {
        if (destImage == null){
            return 3;
			}

		// ReadImage receives frameBuffer itself with bModify false, so its copy step writes each
		// byte back onto itself.
		if (ReadImage(m_imageInfo.frameBuffer, bDump, false) != 0)
            return 52;

        int destWidth;
        int destHeight;
        if (bModify == false) {  // Don't need to modify, so just copy
			destWidth = m_imageInfo.dwFrameWidth;
            destHeight = m_imageInfo.dwFrameHeight;
			
			int maxLength = m_imageInfo.dwFrameSize;
			if(destImage.length < m_imageInfo.dwFrameSize)
				maxLength = destImage.length;
			
            for (int i = 0; i < maxLength; i++)
                destImage[i] = m_imageInfo.frameBuffer[i];
        }
        else { 
            destWidth = m_imageInfo.dwImageWidth;
            destHeight = m_imageInfo.dwImageHeight;
            doModify(m_imageInfo.frameBuffer, destImage);
        }

        if (pDestWidth != null)
			{
            pDestWidth[0] = destWidth;
			}
        if (pDestHeight != null)
			{
            pDestHeight[0] = destHeight;
			}
		if (pbInvert != null)
			{
            pbInvert[0] = bModify;
			}
        return 0;
    }

	@Override
    public long captureImage(byte[] destImage, boolean bModify, int[] pDestWidth, int[] pDestHeight, boolean[] pbInvert) {
        return captureImage(destImage, bModify, false, pDestWidth, pDestHeight, pbInvert);
    }

    /**
     * Has an empty body; initDevice calls it as one of its steps.
     */
    void RetrieveConfig() {
    }

    /**
     * Only the upper bound is clamped, so negative levels are stored unchanged; it returns 0 in
     * every case.
     */
    public long SetFakeDetectionLevel(int dwData) {

        long dwError = 0;

        if (dwData > FakeDetectFdu07.MAX_FAKE_DETECTION_LEVEL)
            dwData = FakeDetectFdu07.MAX_FAKE_DETECTION_LEVEL;

          
		if(dwError == 0)
			m_nFakeDetectionLevel = dwData;

        return dwError;
    }

	/**
	 * Records the gain in m_imageInfo only when the register writes succeed, so the stored gain
	 * tracks the last accepted value.
	 */
	public long setGainValueEx(int gain){
		long dwError = 0;
		long dwStatus = vxdSetGainValue(gain);
        if (dwStatus == 0) {
            m_imageInfo.dwGain = gain;
			dwError = 0;
        }
        else
            dwError = dwStatus;
		 
        return dwError;
	}
	
	@Override
    public long openDevice(long deviceID)
    {
		if(getSGUsbInterface() == null)
    	{
    		m_ErrorCode = 2;
    		return 2;
    	}
    	
        long dwError = m_ErrorCode = getSGUsbInterface().fduUSBInitialize();
    	if(dwError == 0)
        {
    		if(getSGUsbInterface().getDevice().getProductId()!=VALDATOR_U10_PID)
    		{
    			m_ErrorCode = 61;
    			return 61;
    		}
    		
        	m_deviceIdInfo.dwFwVersion = getFirmwareVersion();
        	m_deviceIdInfo.dwVid=getSGUsbInterface().getDevice().getVendorId();
        	m_deviceIdInfo.dwPid=getSGUsbInterface().getDevice().getProductId();
        	dwError = m_ErrorCode = initDevice();
			try {
				// An interrupt during the one-second pause is printed and the method continues.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			dumpFrame();
        	if(dwError != 0)
        		closeDevice();
        }
        else
		{
        	closeDevice();
		}

		if(dumpFrame()!=0)
			resetCMOSImager();

		SGLog.d(TAG, "Exit openDevice()");
        m_ErrorCode = dwError;
        return dwError;
    }
	
    @Override
    public long closeDevice()
    {
        SGLog.d(TAG, "Enter closeDevice()");
    	if(getSGUsbInterface() == null)
    	{
    		m_ErrorCode = 2;
    		return 2;
    	}
        setLedOnEx(false);
        
        getSGUsbInterface().fduUSBCloseValdaTor();

        SGLog.d(TAG, "Exit closeDevice()");
    	m_ErrorCode = 0;
    	return 0;
    }
    
    @Override
    public long dumpFrame() {
        return vxdDumpFrame();
    }
   
	@Override
    public long resetCMOSImager() {
		vxdResetCMOSImager();
		InitSensorReg();
		return InitDeviceEx();
	}

	@Override
    public long getImage(byte[] buffer)
    {
		SGLog.d(TAG,"getImage(buffer)");
        long dwErr = getImage(buffer, m_bUseSmartCapture);
        m_ErrorCode = dwErr;
        return dwErr;
    }

	/**
	 * Needs m_pSmartCapture3, which only a successful openDevice creates. Start and End bracket
	 * exactly one GetImage call.
	 */
	public long getImage(byte[] buffer, boolean bSmartCapture)
    {
        SGLog.d(TAG, "Enter getImage(buffer, bSmartCapture)");
        m_pSmartCapture3.Start(m_nFakeDetectionLevel, false);

        long dwError = m_pSmartCapture3.GetImage(buffer, m_nFakeDetectionLevel, 
				m_imageInfo.dwBrightness ,m_imageInfo.dwExposure , true, m_bModifyImage, bSmartCapture);
        
        m_pSmartCapture3.End();
        SGLog.d(TAG, "Exit getImage()");

        return dwError;
    }

	@Override
    public long SetGetData(int flag, byte[] data){
        return 4; // Not Supported yet
    }

    @Override
    public void writeData(byte addr, byte data){
        long dwError = 0;
        boolean bSet;

        switch(addr){
            case 0: // fake detection level
                SetFakeDetectionLevel((int)data);
                break;
                
            case 5: // smart capture
                m_bUseSmartCapture = (data == (byte)0 ? false : true);
                break;
                
            case 6: // IR LED
                bSet = (data == (byte)0 ? false : true);
                if(dwError == 0)
                    m_bTurnOnIRLed = bSet;
                break;
                
            default:
                break;
        }  
    }
	
    /**
     * Index 0 reads the inherited m_iFakeDetectionLevel, and index 6 is not readable. Unknown
     * indexes return -1.
     */
    public byte readData(byte index){
        byte data = -1;

        switch(index) {
        case 0: // fake detection level
            data = (byte)m_iFakeDetectionLevel;
            break;
            
        case 1: // modify image
            data = (byte)(m_bModifyImage ? 1 : 0);
            break;
            
        case 5: // smart capture
            data = (byte)(m_bUseSmartCapture == true ? 1 : 0);
            break;
            
        default:
            break;
        }

        return data;
    }
    
    public long setExposure( long coarse , long fine ) {
        return setExposureEx(coarse, fine);
    }
    
    @Override
	public long getImageEx(byte[] buffer, long timeout, 
				long dispWnd, long quality) {

		return getImageEx(buffer, timeout, dispWnd, quality, m_bUseSmartCapture);
    }

	/**
	 * Quality is clamped to 0..100, so 150 becomes 100. Captures repeat until the native score
	 * reaches the quality or timeout milliseconds have passed. The time check comes after each
	 * attempt, so at least one capture runs, and a timeout of 0 gives exactly one. bNotBreak never
	 * becomes true, so only a passing score or the timeout ends the loop.
	 */
	private long getImageEx(byte[] buffer, long timeout, long dispWnd, long quality, boolean bSmartCapture){
		SGLog.d(TAG, "Enter getImageEx()");
		DeviceInfoParam pInfo = new DeviceInfoParam();
		boolean bTimeout = false;
		boolean bNotBreak = false;
		
		quality = (quality > 100 ? 100 : quality);
		quality = (quality < 0) ? 0 : quality;
		
		getDeviceInfo(pInfo);
		
		// The score must use the dimensions the buffer actually holds: image size when modified,
		// frame size otherwise.
		long width = pInfo.imageWidth;
		long height = pInfo.imageHeight;
		if (m_bModifyImage == false){
			width = m_imageInfo.dwFrameWidth;
			height = m_imageInfo.dwFrameHeight;
		}
		long dwStatus;

		boolean bUseDCapture = false;
		m_pSmartCapture3.Start(m_nFakeDetectionLevel, bUseDCapture);
		
		long start_time = System.currentTimeMillis();
		
		do {
			dwStatus = m_pSmartCapture3.GetImage(buffer,  m_nFakeDetectionLevel,
			 m_imageInfo.dwBrightness,
			 		m_imageInfo.dwExposure, false, m_bModifyImage, bSmartCapture);
			
			if (dwStatus == 0) {

				int checkQuality = 0;
			        checkQuality = IprocUtilCheckImageQuality2((int)width,(int)height, buffer);

				 if (checkQuality >= quality){
					 dwStatus = 0;
					 break;
				 }
			 }
			
			// A pass that breaks on quality never sets this flag; only an expired loop does, and
			// it replaces the status with 54.
			bTimeout = (System.currentTimeMillis() - start_time >= timeout ? true : false);
		} while(bTimeout != true || bNotBreak == true);
		
		m_pSmartCapture3.End();
		
		if (bTimeout == true) {
			 dwStatus = 54;
		}
		
		return dwStatus;
	}
	
	// private methods

    private long InitSensorReg(){
      return vxdInitSensorReg();
    }

    private long doModify(byte[] srcImage, byte[] destImage)
    {
        return jniDoModify(srcImage, destImage);
    }
    
    /**
     * Mirrors each row in place through a full copy. For width 4, a row a b c d becomes d c b a.
     * Returns -1 for null, and img must hold at least width times height bytes.
     */
    int SwitchLeftRight(int width, int height, byte[] img)
	{
		if(img==null)
			return -1;
		
		int size = width*height;
		
		byte[] buf = new byte[size];

		for(int i=0;i<size;i++)
			buf[i] = img[i];
		
		for(int y=0;y<height;y++)
		{
			for(int x=0;x<width;x++)
			{
				img[y*width+x] = buf[y*width+width-x-1];
			}
		}
		return 0;
	}
	
    /**
     * Reads one frame into frameBuffer, converts it, mirrors it, then either copies dwFrameSize
     * bytes into buffer or lets the native code write the modified image. buffer must be big
     * enough for whichever branch runs. bDump || false equals bDump.
     */
    private long ReadImage(byte[] buffer, boolean bDump, boolean bModify)
    {
		SGLog.d(TAG, "ReadImage() dump="+bDump);

        long dwError = 0;
        bDump = bDump || false;

		// Step 1: Read one frame image from USB
        if (dwError == 0)
            dwError = ReadImageData(m_imageInfo.frameBuffer, m_imageInfo.dwFrameSize, bDump);
        
		// Step 2: Do left-right switch and save the image to buffer
        if (dwError == 0)
        {
			SwitchLeftRight(m_imageInfo.dwFrameWidth, m_imageInfo.dwFrameHeight, m_imageInfo.frameBuffer);
            if (bModify == false){
                for (int i = 0; i < m_imageInfo.dwFrameSize; i++)
                    buffer[i] = m_imageInfo.frameBuffer[i];
            }
            else
                jniDoModify(m_imageInfo.frameBuffer, buffer);
        }
        
        return dwError;
    }
    
    /**
     * The native green-channel gray conversion runs in place and only after a successful read,
     * using the current frame dimensions.
     */
    private long ReadImageData(byte[] buffer, long dwSize, boolean bDump)
    {
        long dwErr = vxdReadData(buffer, dwSize, bDump);
        if (dwErr == 0)
            Bayer2GrayConvertGreen(m_imageInfo.dwFrameWidth, m_imageInfo.dwFrameHeight, buffer);
        return dwErr;
    }
    
    /**
     * Mirrors x against the full 1280-pixel row, matching the left-right switch done on each
     * frame. Example: x=100, width=252 gives x_cmos = 1280 - 352 = 928, while x=0, width=1280
     * gives 0. A frame clear follows the window change.
     */
    public void SetFrameWindowPos(int x, int y, int width, int height)
    {
        int x_cmos = GC1034_MAX_IMAGE_WIDTH - (width + x);
        int y_cmos = y;
        SetWindowRegister(x_cmos, y_cmos, width, height);
        dumpFrame();
    }

    /**
     * Register 0xFE selects the page for the writes after it, so the order matters: page 0 gets
     * start y, start x, height+4 and width+8; page 1 gets height+1 and width; page 3 gets width.
     * Each 16-bit value is split into high and low bytes; for height 480, height_ex 484 = 0x01E4
     * writes 0x01 and 0xE4. Write statuses are ignored.
     */
    void SetWindowRegister(int x, int y, int width, int height) {
		SGLog.d(TAG, "SetWindowRegister() x="+x+",y="+y+",width="+width+",height="+height);

        int width_ex = width + 8;  // Extend the frame by 8
        int height_ex = height + 4;  // Extend the frame by 4
        int sw_height = height + 1;
        vxdSetSensorRegister(0xFE, 0);

        vxdSetSensorRegister(0x09, (byte)(y >> 8));  
        vxdSetSensorRegister(0x0A, (byte)(y));

        vxdSetSensorRegister(0x0B, (byte)(x >> 8));
        vxdSetSensorRegister(0x0C, (byte)(x));

        vxdSetSensorRegister(0x0D, (byte)(height_ex >> 8));  
        vxdSetSensorRegister(0x0E, (byte)(height_ex));

        vxdSetSensorRegister(0x0F, (byte)(width_ex >> 8));  
        vxdSetSensorRegister(0x10, (byte)(width_ex));

        vxdSetSensorRegister(0xFE, 1);  
        vxdSetSensorRegister(0x95, (byte)(sw_height >> 8));  
        vxdSetSensorRegister(0x96, (byte)(sw_height));

        vxdSetSensorRegister(0x97, (byte)(width >> 8));  
        vxdSetSensorRegister(0x98, (byte)(width));
		
		vxdSetSensorRegister(0xFE, 3);
        vxdSetSensorRegister(0x43, (byte)(width >> 8));  
        vxdSetSensorRegister(0x42, (byte)(width));
    }
    
    @Override
    public long getStatusOfTouchChip(boolean[] pIsLiveFinger) { 
        long dwError = 0;
             
        if (vxdCheckLiveFinger(pIsLiveFinger) != 0)
            dwError = 2;

        return dwError; 
    }
    
    
 // hardware access
	private class I2C_PARAMS
	{
		int nDeviceId;
	}

	/**
	 * Created in the constructor and set to null by close, so register writes need an instance
	 * that is not closed.
	 */
	I2C_PARAMS m_i2cParams;

    /**
     * Writes a fixed table of sensor registers. Every 0xFE write switches the page for the writes
     * that follow, so entries must not be reordered across a page change. It ends by setting the
     * full 1280×480 window at 0,0, which initDevice later replaces with the firmware window. It
     * returns 0 no matter how the writes went.
     */
    private long vxdInitSensorReg() {
		// GC1034 register initialization
		SGLog.d(TAG, "vxdInitSensorReg()");
        vxdSetSensorRegister(0xF2,0x00);     // all sync signals output
        vxdSetSensorRegister(0xF6,0x00);     // up down
        vxdSetSensorRegister(0xFC,0x04);

        vxdSetSensorRegister(0xF7,0x01);     // DIFF OFF(non-combo)
        vxdSetSensorRegister(0xF8,0x05);     // DIFF_H(non-combo)
        vxdSetSensorRegister(0xF9,0x00);     // DIFF_L(non-combo)
        vxdSetSensorRegister(0xFA,0x80);     // Col_gap=0x80(non-combo)

        vxdSetSensorRegister(0xFC,0x0E);     // CISCTL and analog 
        vxdSetSensorRegister(0xFE,0x00);     // P0
        vxdSetSensorRegister(0x03,0x05);     // (fixed)frame exp
        vxdSetSensorRegister(0x04,0x34);     // [8]
		
        vxdSetSensorRegister(0x0D,0x02);     // (fixed)win y1
        vxdSetSensorRegister(0x0E,0xd4);     // [7:0]
        vxdSetSensorRegister(0x0F,0x05);     // (fixed)win x1
        vxdSetSensorRegister(0x10,0x08);     // [7:0]
/////////////////////////////////////////// ANALOG & CISCTL         	
        vxdSetSensorRegister(0x18,0x02);
        vxdSetSensorRegister(0x19,0x08);     // CISCTL Mode4
        vxdSetSensorRegister(0x1e,0x50);

        vxdSetSensorRegister(0x1f,0x80);
        vxdSetSensorRegister(0x21,0x30);     	// rsgh_w = 3
        vxdSetSensorRegister(0x23,0xf8);     	// sa_width = 8          
        vxdSetSensorRegister(0x25,0x10);
        vxdSetSensorRegister(0x28,0x20);     	// RSG
 ///////////////////////////////////////////////////// ISP 

        vxdSetSensorRegister(0x3c,0x10);
        vxdSetSensorRegister(0x3d,0x0E);

		vxdSetSensorRegister(0xcc,0x8E);
        vxdSetSensorRegister(0xcd,0x98);
        vxdSetSensorRegister(0xcf,0x70);
        vxdSetSensorRegister(0xd0,0xAB);
        vxdSetSensorRegister(0xd1,0xC5);
                                        
        vxdSetSensorRegister(0xd8,0x3C); //Vsync
        vxdSetSensorRegister(0xd9,0x7A); //Vsync
        vxdSetSensorRegister(0xda,0x12); //Vsync
        vxdSetSensorRegister(0xdb,0x50); //Vsync
                                                      
//////////////////////////////////////////// GAIN    		
        vxdSetSensorRegister(0xe3,0x60);
        vxdSetSensorRegister(0xe4,0x78);
         
 ///////////////////////////  OUTPUT

        vxdSetSensorRegister(0xFE,0x01);   
        vxdSetSensorRegister(0xe3,0x01);

        vxdSetSensorRegister(0xe6,0x10);

        vxdSetSensorRegister(0x80,0x50);
        vxdSetSensorRegister(0x88,0x23);
        vxdSetSensorRegister(0x92,0x02);
        vxdSetSensorRegister(0x94,0x03);
        vxdSetSensorRegister(0x95,0x02);
        vxdSetSensorRegister(0x96,0xD0);
        vxdSetSensorRegister(0x97,0x05);
        vxdSetSensorRegister(0x98,0x00);
        vxdSetSensorRegister(0x40,0x22);
        vxdSetSensorRegister(0x43,0x03);
        vxdSetSensorRegister(0x4f,0x00);
        vxdSetSensorRegister(0x60,0x00);
        vxdSetSensorRegister(0x61,0x80);
        vxdSetSensorRegister(0xb0,0x48);
        vxdSetSensorRegister(0xb6,0x00);

   /////////////////////////////////////gamma  

        vxdSetSensorRegister(0xFE,0x02);   	 
        vxdSetSensorRegister(0x01,0x00);
        vxdSetSensorRegister(0x02,0x01);
        vxdSetSensorRegister(0x03,0x02);
        vxdSetSensorRegister(0x04,0x03);
        vxdSetSensorRegister(0x05,0x04);
        vxdSetSensorRegister(0x06,0x05);
        vxdSetSensorRegister(0x07,0x06);
        vxdSetSensorRegister(0x08,0x0E);
        vxdSetSensorRegister(0x09,0x16);
        vxdSetSensorRegister(0x0a,0x1e);
        vxdSetSensorRegister(0x0b,0x36);
        vxdSetSensorRegister(0x0c,0x3e);
        vxdSetSensorRegister(0x0d,0x56);

   ////////////////////////////////////// ANALOG	  
        vxdSetSensorRegister(0xb3,0x11);
        vxdSetSensorRegister(0xb4,0x22);  
        vxdSetSensorRegister(0xb5,0x54);
        vxdSetSensorRegister(0xb6,0xB8);  
        vxdSetSensorRegister(0xb7,0x60);  
        vxdSetSensorRegister(0xba,0xc0);   
        vxdSetSensorRegister(0xc0,0x20);
        vxdSetSensorRegister(0xc1,0x2d);
        vxdSetSensorRegister(0xc2,0x40);
        vxdSetSensorRegister(0xc3,0x5b);  
        vxdSetSensorRegister(0xc4,0x80);
        vxdSetSensorRegister(0xc5,0xb5);
        vxdSetSensorRegister(0xc6,0x00);   
        vxdSetSensorRegister(0xc7,0x6a);
        vxdSetSensorRegister(0xc9,0xd4);
        vxdSetSensorRegister(0xcb,0xa8);
        vxdSetSensorRegister(0xcd,0x50);
        vxdSetSensorRegister(0xcf,0xA1);
      
        vxdSetSensorRegister(0x58,0x00);  //PROG1_REG
	    vxdSetSensorRegister(0x5a,0x04);  //PROG_DAC_VALUE

 ///////////////////////////UpToDown/// BIT0/////////////////
		vxdSetSensorRegister(0xFE,0x04);
        vxdSetSensorRegister(0x81,0x8a);

////////////////////////////////////OUTPUT FORMAT//////bit0 1:rgb bit1 1:yuv/////////////////////
        vxdSetSensorRegister(0xFE,0x03);    
        vxdSetSensorRegister(0x10,0x11);
		vxdSetSensorRegister(0x15,0);
		vxdSetSensorRegister(0x40,1);    
		vxdSetSensorRegister(0xF2,0x0F);

		SGLog.d(TAG, "vxdInitSensorReg() before SetFrameWindowPos");
		
		SetFrameWindowPos(GC1034_START_X, GC1034_START_Y, GC1034_FRAME_WIDTH, GC1034_FRAME_HEIGHT);

        return 0;
    }
	
    /**
     * Sends one byte as a vendor OUT request 0x22, with the I2C device ID as value and the
     * register address as index. The transfer status goes into m_ErrorCode and is returned.
     */
    private long vxdSetSensorRegister(int addr, int data) {

    	m_ErrorCode = 2;
		byte[] buffer = new byte[4];
		
		int requestType = 0x40;  	  
		int request = 0x22;
		int length = 1;

		buffer[0] = (byte)data;

		m_ErrorCode = getSGUsbInterface().fduUSBControlMessage(requestType, request, m_i2cParams.nDeviceId, addr, buffer,length);

    	return m_ErrorCode;
    }

	/**
	 * Any nonzero transfer status becomes 2.
	 */
	private long vxdResetCMOSImager() {
		long dwStatus;
		int requestType = (byte)0x40;
		int request = (byte)0x14;

		dwStatus = getSGUsbInterface().fduUSBControlMessage(requestType, request, 0, 0, null, 0);
		if (dwStatus != 0)
			return 2;
		else
			return 0;
 	}

	/**
	 * Shares the LED helper's pattern, using OUT 0x40/0x08 to write and IN 0xC0/0x09 to read, at
	 * index 0x1C24; the status also goes into m_ErrorCode.
	 */
	private long vxdWriteIntgTime(byte[] intgTime, int length, boolean isWrite) {
		long dwStatus;
		int requestType;
		int request;

        if (isWrite) {
			requestType = 0x40;
			request = 0x08;
        }
		else  {
			requestType = 0xC0;
			request = 0x09;
		}

		int value = 0;
		int index = 0x1C24;

		dwStatus = getSGUsbInterface().fduUSBControlMessage(requestType, request, value, index, intgTime, length);
		m_ErrorCode = dwStatus;

		return dwStatus;
	}

	private long vxdReadIntgTime(byte[] intgTime, int length)
	{
		return vxdWriteIntgTime(intgTime, length, false);		
	}
		
	/**
	 * Writes the whole buffer to a file under /sdcard/Download; any exception is caught and
	 * ignored, so callers get no failure signal.
	 */
	private void DumpFile(String fileName, byte[] buffer)
	{
		try
		{ 
			File myFile = new File("/sdcard/Download/"+fileName);
			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
			fOut.write(buffer, 0, buffer.length);
			fOut.close();
		}
		catch(Exception e){}
	}
	
	/**
	 * Returns 3 for null and the start status if starting fails. It rounds size up to a multiple
	 * of 512: 1000 becomes 1511 - 487 = 1024, while 614,400 (1200×512) stays the same. buffer must
	 * hold the rounded length. Once the stream has started, the stop request is always sent, and a
	 * stop failure takes priority over the stream status.
	 */
	private long vxdReadData(byte[] buffer, long size, boolean bDump) {
		long dwStatus;
		long TXRcount = size + (512 - 1);
        long length;
		long dwStreamStatus;
		int dwTransferSize = m_transferParams.dwTransferSize;

		if (buffer == null)
			return 3;

		// Start transmission
        dwStatus = vxdStartSendingImage(bDump);
		if (dwStatus != 0)
		{
			return dwStatus;
		}
		
		// Round up to a multiple of 512 bytes
		TXRcount -= (TXRcount % 512);

		// readStream
		length = TXRcount;
		
		int uiTransferSize = m_transferParams.dwTransferSize;
		dwStatus = vxdReadStream(buffer, (int)length, uiTransferSize);

        dwStreamStatus = dwStatus;

		// stop transmission
		dwStatus = vxdStopSendingImage();
		if (dwStatus != 0)
		{
			return dwStatus;
		}

		return dwStreamStatus;
	}

	/**
	 * Uses request 0x01, or 0x03 when bDump is set; any nonzero status becomes 2.
	 */
	protected long vxdStartSendingImage(boolean bDump) {
		long dwStatus; 
		int requestType = 0x40;
		int request = 0x01;
		
		if(bDump)
			request = 0x03;

		dwStatus = getSGUsbInterface().fduUSBControlMessage(requestType, request, 0, 0, null, 0); 

        if (dwStatus != 0)
            return 2;
        else
            return 0;
	}
    
    /**
     * Reads in chunks of at most transferSize and shrinks the last request to what remains; for
     * example, 614,400 bytes at 76,800 takes eight reads. A negative count stops with 53. A
     * zero-byte read leaves the remaining count unchanged, so the loop asks again.
     */
    private long vxdReadStream(byte[] buffer, int sizeofBuffer, int transferSize)
	{
		long dwStatus = 0;
		int dwTotalBytesRead = 0, dwBytesRead;      
		int dwBytesToRead = sizeofBuffer;
		int uiTransferSize = transferSize;
		int i;

		byte[] part_buffer = new byte[uiTransferSize];

        while (dwBytesToRead > 0) {
          if (dwBytesToRead < uiTransferSize)
              uiTransferSize = dwBytesToRead;

		  dwBytesRead = (int)getSGUsbInterface().fduUSBBulkRead(uiTransferSize, part_buffer);
		  if(dwBytesRead < 0){
			dwStatus = 53;
			break;
		  }

		  for(i=0; i<dwBytesRead; i++)
			buffer[dwTotalBytesRead+i] = part_buffer[i];  

		  dwTotalBytesRead += dwBytesRead;
		  dwBytesToRead = dwBytesToRead - dwBytesRead;  
        }

        return dwStatus;
    }

	/**
	 * Reads 4 bytes with IN request 0x16. First byte 0 means a finger and 1 means none; any other
	 * value leaves isFinger as it was. The transfer status goes into m_ErrorCode and is returned.
	 */
	private long vxdCheckLiveFinger(boolean[] isFinger)
	{
		byte data[] = new byte[4];
		int requestType = 0xC0;
		int request = (byte)0x16;
		int value = 0;
		int index = 0;
		int length = 4;

		// read
		m_ErrorCode = getSGUsbInterface().fduUSBControlMessage(requestType, request, value, index, data, length);

		if(data[0] == 0x00)
			isFinger[0] = true;
		else if(data[0] == 0x01)
			isFinger[0] = false;

        return m_ErrorCode;
	}

    /**
     * bDirectAccess has no effect; both paths write the same registers.
     */
    private long vxdSetGainValue(int dwGainValue, boolean bDirectAccess)
    {
        return vxdSetGainValue(dwGainValue);
    }

	/**
	 * Only the low byte is used, so 0x148 writes 0x48. It is first written to register 0x32 on the
	 * currently selected page, then page 1 is selected and 0xB0 gets the same value. The loop
	 * stops at the first failing write, and the 0x32 write status is overwritten by the loop's
	 * result.
	 */
	private long vxdSetGainValue(int dwGainValue)
	{
		long dwError = 0;
		byte gain = (byte)(dwGainValue & 0xff);
		
		dwError = vxdSetSensorRegister(0x32, gain);  

		byte[][] regs = new byte[][]{
				{(byte)0xFE, 0x01},
				{(byte)0xB0, gain},
			};

			int numRegs = regs.length;
            for (int i=0;i<numRegs;i++){
                dwError = vxdSetSensorRegister(regs[i][0], regs[i][1]);
                if (dwError != 0)
                {
                    break;
                }
            }

		return dwError;		
	}

    /**
     * When not direct and firmware is at least 0x2203, it goes through vxdSetExposureByCommand,
     * which performs the same two register writes. Only the low 16 bits are sent: 0x12345 gives
     * high 0x23 and low 0x45. The low byte is written only if the high byte succeeded.
     */
    private long vxdSetExposure(long dwExposureLine, boolean bDirectAccess)
    {
        if (bDirectAccess == false && m_deviceIdInfo.dwFwVersion >= 0x2203)
            return vxdSetExposureByCommand(dwExposureLine);

        byte byExposureHigh;
		byte byExposureLow;
		long dwStatus;	
        
        byExposureHigh = (byte)((dwExposureLine & 0xFFFF) >> 8);
        byExposureLow = (byte)(dwExposureLine & 0x00FF);
		
		//Fine exposure is not supported
		dwStatus = vxdSetSensorRegister(I2C_EXPO_H, byExposureHigh);
		if (dwStatus == 0)
			dwStatus = vxdSetSensorRegister(I2C_EXPO_L, byExposureLow);

        return dwStatus;
    }

	@Override
    protected  long vxdSetExposureByCommand(long ExposureLine)
    {
		byte data[] = new byte[2];
		data[0] = (byte)(int)((ExposureLine & 0xFFFF) >> 8);
		data[1] = (byte)(int)(ExposureLine & 0xFF);

        byte byExposureHigh;
		byte byExposureLow;
		long dwStatus;	
        
		byExposureHigh = data[0];
		byExposureLow = data[1];
		//Fine exposure is not supported
		dwStatus = vxdSetSensorRegister(I2C_EXPO_H, byExposureHigh);
		if (dwStatus == 0)
			dwStatus = vxdSetSensorRegister(I2C_EXPO_L, byExposureLow);
		
		return dwStatus;
    }

	// clear buffer
	public long vxdDumpFrame() {
		long dwStatus;
		int requestType = 0x40;
		int request = 0x05;
		int value = 0x01;
		int index = 0;
		int length = 0;

		dwStatus = getSGUsbInterface().fduUSBControlMessage(requestType, request, value, index, null, length);

        if (dwStatus != 0)
            return 51;
        else
            return 0;
	}
	
	// reading and writing firmware data
	@Override
	public long WriteFWData(byte[] fwData, int length, boolean isWrite)
	{
		return vxdWriteFWData(0, fwData, length, isWrite);	
	}
	
	@Override
	public long WriteFWData(int baseOffset, byte[] fwData, int length, boolean isWrite)
	{
		return vxdWriteFWData(baseOffset, fwData, length, isWrite);
	}
	
	/**
	 * Moves data in chunks of up to 4096 bytes, with index = 0x2000 + baseOffset + bytes already
	 * done. Example: 10,000 bytes at offset 0 go as 4096 at 0x2000, 4096 at 0x3000 and 1808 at
	 * 0x4000. Reads and writes both copy each chunk back into fwData, and the first failed chunk
	 * returns 51. A length of 0 still sends one empty transfer.
	 */
	public long vxdWriteFWData(int baseOffset, byte[] fwData, int length, boolean isWrite) {
		int requestType, request, count;
		int remainingBytes = length;
		int value = 0;
		int index;
		int dwLength;
		int dwSeepromAddr = SEEPROM_ADDR_FIRMWARE_DATA + baseOffset;
		boolean bDone = false;

		byte[] data;

		count = 0;
		while (bDone == false){
			if (isWrite)
				requestType = 0x40;
			else
				requestType = 0xC0;
			request = 0x08;
			value = 0x0;
			index = dwSeepromAddr + count;

			if (remainingBytes > MAX_ONETIME_CONTROL_DATA_LENGTH)
			{
				dwLength = MAX_ONETIME_CONTROL_DATA_LENGTH;
				count += MAX_ONETIME_CONTROL_DATA_LENGTH;
				remainingBytes -= MAX_ONETIME_CONTROL_DATA_LENGTH;
			}
			else
			{
				dwLength = remainingBytes;
					count += remainingBytes;
					bDone = true;
			}

			data = new byte[dwLength];
			if (isWrite)
			{
				for(int i = 0; i < dwLength; i++)
					data[i] = fwData[i + (count - dwLength)];
			}

			m_ErrorCode = getSGUsbInterface().fduUSBControlMessage(requestType, request, value, index, data, dwLength);
			if (m_ErrorCode != 0)
			{
				return 51;
			}

			for(int i = 0; i < dwLength; i++)
				fwData[i + (count - dwLength)] = data[i];
        }
		
		return 0;
	}
	
	// LED channel 
	public long vxdWriteLedData(byte[] data, boolean isWrite) {
		long dwStatus;
		int requestType;
		int request;

		if (isWrite){
			requestType = 0x40;
			request = 0x08;
		}
		else{
			requestType = 0xC0;
			request = 0x09;
		}

		int value = 0;
		int index = 0x1C00;
		int length = 4;

		dwStatus = getSGUsbInterface().fduUSBControlMessage(requestType, request, value, index, data, length);
		
		if(dwStatus != 0)
			return 51;
        else
			return 0;
	}
	
	// native methods
	protected native boolean jniIsFingerprintImage(int width, int height, byte[] imgBuffer, int bitPerPixel);
    private native long jniIsensor_Create();
    private native long jniIsensor_Terminate();
    private native long jniInitDevice(byte[] fwData, int nYFix, long dwDPI, int dwContrast, 
			int dwBrightness, long dwExposure, int dwGain, long dwFrameX, long dwFrameY, int dwFrameSize, 
			int dwFrameWidth, int dwFrameHeight, int dwImageSize, int dwImageWidth, int dwImageHeight, 
			int nBackgroundImageMean, int nExposureSaturated);
    private native long jniBrightnessUtilGetDefaultExposure(int nDeviceModel, int nCmosType);
    /**
     * Fills all 101 entries of brightnessTable; SetBrightnessTable copies them only when this
     * returns true.
     */
    private native boolean jniBrightnessUtilGetBrightnessRange(int nDeviceModel, int nCmosType, int dwCaptureSpeed, int exposureTime, int[] brightnessTable);
	private native long jniDoModify(byte[] srcImage, byte[] destImage);
	private native int IprocUtilCheckImageQuality2(int width, int height, byte[] data);
	private native void IprocUtilUnsharpMask(int width, int height, byte[] data);
	private native void BlcPixelCompensation(byte[] imgBuffer, int width, int height, long value);
	private native void Bayer2GrayConvertGreen(int width, int height, byte[] imgBuffer);
}
