/*
 * Drives a USB fingerprint sensor by programming its CMOS image chip over vendor control requests
 * and reading whole frames through chunked bulk reads. The constructor sets default image
 * geometry; openDevice checks the product id and runs initDevice, which programs the sensor
 * registers, reads firmware data and the serial number, hands the image parameters to the native
 * library, moves the frame window to the firmware's values, and builds the gain table, brightness
 * table, fake detector and smart-capture object. getImage and getImageEx capture through that
 * smart-capture object, while captureImage reads one frame directly and mirrors it. Errors come
 * back as numeric codes, and most paths also store them in m_ErrorCode. close() must come last
 * because it drops the buffers and tables every other method uses.
 */
package ValdaTor.Driver;

import com.melrizo.alcorlinkfingerprint.CameraFinder;
import com.melrizo.alcorlinkfingerprint.CameraHelper;
import com.melrizo.camera.AlCameraDevice;
import com.melrizo.camera.AlFrame;

import java.io.File;
import java.io.FileOutputStream;

public class Fdu07aISensor extends ISensor {

	/* device par */
	I2C_PARAMS m_i2cParams;
	TRANSFER_PARAMS m_transferParams;
	private static final int MAX_ONETIME_CONTROL_DATA_LENGTH = 4096;
	private DEVICE_ID_INFO m_deviceIdInfo;
	private static final int MAX_DEVS = 10;
	/**
	 * Serial numbers hold 15 characters, so szSerialNum has SN_LEN + 1 = 16 bytes.
	 */
	private static final int SN_LEN = (16 - 1);
	private static final String TAG = "ValdaTor.Driver.Fdu07ISensor";

	private class DEVICE_ID_INFO {
		long dwFwVersion;
		long dwVid;
		long dwPid;
		int nInstance;
		byte szSerialNum[] = new byte[SN_LEN + 1];
	}

	private class I2C_PARAMS {
		int nDeviceId;
	};

	private class TRANSFER_PARAMS {
		int dwTransferSize;
	};

	/**
	 * Two geometries are kept: the frame is the raw sensor window read over USB, and the image is
	 * the smaller output the native modify step makes from it; each size field is the product of
	 * its width and height.
	 */
	private class FP_IMAGE_INFO {
		int nYFix;
		long dwDPI; // Dot per inch
		int dwContrast;
		int dwBrightness;
		long dwExposure;
		int dwGain;

		long dwFrameX; // (cmos window x)
		long dwFrameY; // (cmos window y)
		int dwFrameSize; // Size in byte
		int dwFrameWidth;
		int dwFrameHeight;

		int dwImageSize; // Size in byte
		int dwImageWidth;
		int dwImageHeight;
		int nBackgroundImageMean;
		int nExposureSaturated;

		byte imageBuffer[];
		byte frameBuffer[];
		byte backgroundImage[];
	}

	private static final int I2C_ADDRMODE_BYTE = 0;
	private static final int I2C_ADDRMODE_WORD = 1;

	// Global variables
	private int m_nDeviceModel;
	private int m_nCmosType;

	// Device Info
	private AlCameraDevice mDev;

	private static final int NUM_INTGTIME = 20;

	private FP_IMAGE_INFO m_imageInfo;
	DeviceInfoParam m_deviceInfo;

	byte m_byBackLedValues[];

	Fdu07FwData m_pFwData;

	private static final int U10_IMAGE_WIDTH = 252;
	private static final int U10_IMAGE_HEIGHT = 330;
	private static final int U10_BACKGROUND_IMAGE_HEIGHT = 126;
	private static final int FU10_BACKGROUND_IMAGE_WIDTH = 110;

	/**
	 * Maps each brightness 0..100 to an exposure value; it is filled by SetBrightnessTable and
	 * stays all zero until then.
	 */
	private int m_dwBrightnesses[];
	private static final int DEFAULT_BRIGHTNESS = 50;
	private static final int DEFAULT_GAIN = 0;
	private static final int DEFAULT_CONTRAST = 0;
	private static final int MAX_BRIGHTNESS = 100;
	private static final int MIN_GAIN = 0x00;
	private static final int MAX_GAIN = 0x3C;
	private static final int MAX_GAIN_8 = 0x46;
	private static final int MAX_GAIN_TABLE = 50;

	/**
	 * Holds 50 gain values in descending order, index 0 highest; setExposureEx picks from it by
	 * brightness index.
	 */
	byte m_byGains[];

	private boolean m_bModifyImage;
	private boolean m_bBlendImage;
	private boolean m_bIsFinger;
	private long m_dwSpeedOfCapture;

	private byte m_nMinGain;
	private byte m_nMaxGain;

	// FakeDetect Object
	private FakeDetectFdu07 m_pFakeDetector;

	// SmartCapture Object
	private SmartCapture3Fdu07 m_pSmartCapture3;

	private CameraFinder mFinder;
	private AlFrame mImageBuffer;

	private CameraHelper mCameraH;

	// Command Limitation
	private boolean m_bTurnOnIRLed;
	private boolean m_bUseSmartCapture;
	private int m_nFakeDetectionLevel;

	private static final int MAX_GET_IMAGE_EX_WIDTH = 1280;
	private static final int MAX_GET_IMAGE_EX_HEIGHT = 1024;

	// Variables control gain value or not
	private boolean m_bGainControl;

	private static final int GA_HDW_H = 0x43;
	private static final int GA_HDW_L = 0x44;
	private static final int GA_HDS_H = 0x41;
	private static final int GA_HDS_L = 0x42;
	private static final int GA_VDH_H = 0x47;
	private static final int GA_VDH_L = 0x48;
	private static final int GA_VDS_H = 0x45;
	private static final int GA_VDS_L = 0x46;

	// Chip GC1034
	private static final int GC1034_I2C_DEVID_SENSOR = (0x37);
	private static final int GC1034_MAX_IMAGE_WIDTH = 1280;
	private static final int GC1034_MAX_IMAGE_HEIGHT = 480;

	private static final int GC1034_IMAGE_WIDTH = U10_IMAGE_WIDTH;
	private static final int GC1034_IMAGE_HEIGHT = U10_IMAGE_HEIGHT;
	private static final int GC1034_START_X = 0;
	private static final int GC1034_START_Y = 0;
	private static final int GC1034_FRAME_WIDTH = GC1034_MAX_IMAGE_WIDTH;
	private static final int GC1034_FRAME_HEIGHT = GC1034_MAX_IMAGE_HEIGHT;
	/**
	 * Size of each bulk read; a 1280x480 frame of 614400 bytes takes 614400 / 76800 = 8 reads.
	 */
	private static final int GC1034_ARRAY_SIZE = 76800;

	// Variable control sharpness of image or not
	private boolean m_bSharpness;
	SmartCapture3Fdu07.SMART_CAPTURE3_DETAIL m_pSc3Details;

	private static final int I2C_DEVID_SENSOR = GC1034_I2C_DEVID_SENSOR;

	private static final int SRC_WIDTH = 1280;
	private static final int SRC_HEIGHT = 720;
	private static final int I2C_EXPO_H = 0x30; // High Byte Address to
												// read/write exposure
	private static final int I2C_EXPO_L = 0x31; // Low Byte Address to
												// read/write exposure

	private static final int SEEPROM_ADDR_FIRMWARE_DATA = 0x2000; // 8K

	private native long jniIsensor_Create();

	private native long jniIsensor_Terminate();

	private native long jniInitDevice(

			byte[] pFwData, int nYFix, long dwDPI, int dwContrast,
			int dwBrightness, long dwExposure, int dwGain,

			long dwFrameX, long dwFrameY, int dwFrameSize, int dwFrameWidth,
			int dwFrameHeight,

			int dwImageSize, int dwImageWidth, int dwImageHeight,
			int nBackgroundImageMean, int nExposureSaturated

	);

	private native void IprocUtilUnsharpMask(int width, int height,
			byte[] pixels);

	private native void BlcPixelCompensation(byte[] src, int width, int height,
			long backgroundPixels);

	private native boolean jniBrightnessUtilGetBrightnessRange(int modelNo,
			int cmosType, int speed, int exposureTime, int[] pdwBrightness);

	private native long jniBrightnessUtilGetDefaultExposure(int modelNo, int cmosType);

	private native long jniDoModify(byte[] srcImage, byte[] destImage);

	private native int IprocUtilCheckImageQuality2(int width, int height, byte[] image);

	/**
	 * Field initializers run before the constructor body, so the native sensor object exists
	 * before initMembers and setImageInfo run.
	 */
	public long jniLoadStatus = Open();

	public long Open() {
		return jniIsensor_Create();
	}

	// ========================================================================================
	static {
		// Runs once when the class loads, before any instance can call one of the native methods
		// above.
		System.loadLibrary("jnisgfdu07");
	}

	/**
	 * Tears down in this order: stop the device, drop the image buffers, close the fake detector
	 * and smart-capture objects, then end the native object that Open created.
	 */
	@Override
	public long close() {
		closeDevice();

		clearImageInfo();

		releaseMembers();

		m_i2cParams = null;
		m_transferParams = null;

		return jniIsensor_Terminate();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * initMembers has to run first because setImageInfo writes into the m_imageInfo it creates.
	 */
	public Fdu07aISensor() {
		initMembers();

		m_nDeviceModel = SG_DEV_FDU07; // Process Model Name
		// Overrides the 0 that initMembers stores, so CreateSmartCaptureObj passes 6 to the
		// brightness table and the fake detector.
		m_nCmosType = 6; // Cmos Type

		// Initialize i2c parameters
		m_i2cParams = new I2C_PARAMS();
		/* device par */
		m_i2cParams.nDeviceId = I2C_DEVID_SENSOR;

		// Initialize transfer parameters
		m_transferParams = new TRANSFER_PARAMS();
		m_transferParams.dwTransferSize = GC1034_ARRAY_SIZE;

		// Set default value to image info
		FP_IMAGE_INFO image = new FP_IMAGE_INFO();
		image.dwBrightness = DEFAULT_BRIGHTNESS;
		image.dwContrast = DEFAULT_CONTRAST;
		image.dwGain = DEFAULT_GAIN;

		image.dwDPI = 500;
		image.frameBuffer = null;
		image.imageBuffer = null;

		image.dwFrameWidth = GC1034_FRAME_WIDTH;
		image.dwFrameHeight = GC1034_FRAME_HEIGHT;

		image.dwImageWidth = U10_IMAGE_WIDTH;
		image.dwImageHeight = U10_IMAGE_HEIGHT;

		// Sets brightness 50, contrast 0, gain 0, 500 DPI, a 1280x480 frame and a 252x330 image;
		// any field left at zero here, such as exposure, is copied as zero.
		setImageInfo(image);

		m_UseSensor_LED = true;
	}

	/**
	 * Creates every object and table the other methods read, so nothing is null before close()
	 * runs.
	 */
	private void initMembers() {
		m_deviceIdInfo = new DEVICE_ID_INFO();
		m_deviceIdInfo.nInstance = -1;

		m_imageInfo = new FP_IMAGE_INFO();

		m_deviceInfo = new DeviceInfoParam();

		m_byBackLedValues = new byte[4];
		for (int i = 0; i < 4; i++) {
			m_byBackLedValues[i] = 0;
		}
		m_dwBrightnesses = new int[MAX_BRIGHTNESS + 1];
		// 初始化亮度表，避免发生NULLException

		for (int i = 0; i < MAX_BRIGHTNESS + 1; i++) {
			m_dwBrightnesses[i] = 0;
		}
		m_byGains = new byte[MAX_GAIN_TABLE];

		m_bModifyImage = true;
		m_bBlendImage = true;

		m_bIsFinger = false;

		m_nDeviceModel = SG_DEV_FDU07; // Process Model Name
		m_nCmosType = 0; // Cmos Type

		m_dwSpeedOfCapture = 0;

		m_pFakeDetector = new FakeDetectFdu07();

		m_pSmartCapture3 = null;

		m_nFakeDetectionLevel = FAKE_DETECTION_LEVEL_DEFAULT;

		m_bTurnOnIRLed = false;
		m_bUseSmartCapture = true;

		m_ErrorCode = 0;

		m_pFwData = null;

		m_bGainControl = true;
		m_nMinGain = MIN_GAIN; // Min = 0
		m_nMaxGain = MAX_GAIN; // MAX = 60

		m_bSharpness = true;

		m_pSc3Details = null;

		// Initialize transfer parameters
		m_transferParams = new TRANSFER_PARAMS();
		m_transferParams.dwTransferSize = GC1034_ARRAY_SIZE;

	}

	/**
	 * Closes the two capture helpers before dropping them; any later capture call on this instance
	 * then finds null fields.
	 */
	private void releaseMembers() {
		m_deviceIdInfo = null;
		m_imageInfo = null;
		m_deviceInfo = null;
		m_byBackLedValues = null;
		m_dwBrightnesses = null;
		m_byGains = null;
		if (m_pSmartCapture3 != null) {
			m_pSmartCapture3.close();
		}
		m_pSmartCapture3 = null;
		if (m_pFakeDetector != null) {
			m_pFakeDetector.close();
		}
		m_pFakeDetector = null;
		m_transferParams = null;

		System.gc();
		return;
	}

	// /!\ 以下のメソッドは、m_imageInfoにアクセスしているため、常
	// m_imageInfoにアクセス可能になるまでは、呼んではならない。
	private long setImageInfo(FP_IMAGE_INFO pFpImageInfo) {
		long dwErr = 0;

		if (pFpImageInfo == null) {
			dwErr = 3;
		} else // pFpImageInfo valid
		{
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

			m_imageInfo.dwImageSize = pFpImageInfo.dwImageSize;
			m_imageInfo.dwImageWidth = pFpImageInfo.dwImageWidth;
			m_imageInfo.dwImageHeight = pFpImageInfo.dwImageHeight;

			m_imageInfo.nBackgroundImageMean = pFpImageInfo.nBackgroundImageMean;
			m_imageInfo.nExposureSaturated = pFpImageInfo.nExposureSaturated;

			//
			// Allocated memory
			int dwWidth = m_imageInfo.dwImageWidth;
			int dwHeight = m_imageInfo.dwImageHeight;
			int dwSize = dwWidth * dwHeight;

			// The caller's dwImageSize is ignored and recomputed: 252 x 330 gives 83160 bytes for
			// both imageBuffer and backgroundImage.
			m_imageInfo.dwImageSize = dwSize;
			m_imageInfo.imageBuffer = new byte[dwSize];
			m_imageInfo.backgroundImage = new byte[dwSize];

			// Allocated memory
			dwWidth = m_imageInfo.dwFrameWidth;
			dwHeight = m_imageInfo.dwFrameHeight;
			dwSize = dwWidth * dwHeight;

			// The frame size is recomputed the same way: 1280 x 480 gives a 614400-byte
			// frameBuffer.
			m_imageInfo.dwFrameSize = dwSize;
			m_imageInfo.frameBuffer = new byte[dwSize];
		} // pFpImageInfo valid

		return dwErr;
	}

	/**
	 * Keeps m_imageInfo itself, so only the pixel buffers are released.
	 */
	private void clearImageInfo() {
		if (m_imageInfo != null) {
			m_imageInfo.backgroundImage = null;
			m_imageInfo.imageBuffer = null;
			m_imageInfo.frameBuffer = null;
		}
		System.gc();
		return;
	}

	/**
	 * Stores and returns 61, the same code openDevice gives for an unexpected product id.
	 */
	private long notSupported() {
		long dwError = 61;
		m_ErrorCode = dwError;
		return dwError;
	}

	/**
	 * Each later step runs only while dwErr is still 0, so the first failure skips everything
	 * after it and its code is returned.
	 */
	private long initDevice() {
		long dwErr = InitSensorReg();
		if (dwErr == 0) {
			// To get serial number and other parameter
			//
			getDeviceInfo(m_deviceInfo);
		}

		if (dwErr == 0) {
			ReadFirmwareData();

			// The native library receives the firmware bytes plus every m_imageInfo field as it
			// stands after setImageInfo in the constructor, before SetFrameWindow changes the
			// frame fields.
			dwErr = jniInitDevice(m_pFwData.GetFwDataInternalBuffer(),
					m_imageInfo.nYFix, m_imageInfo.dwDPI,
					m_imageInfo.dwContrast, m_imageInfo.dwBrightness,
					m_imageInfo.dwExposure, m_imageInfo.dwGain,

					m_imageInfo.dwFrameX, m_imageInfo.dwFrameY,
					m_imageInfo.dwFrameSize, m_imageInfo.dwFrameWidth,
					m_imageInfo.dwFrameHeight,

					m_imageInfo.dwImageSize, m_imageInfo.dwImageWidth,
					m_imageInfo.dwImageHeight,
					m_imageInfo.nBackgroundImageMean,
					m_imageInfo.nExposureSaturated

			);

			if (dwErr == 0) {
				// The firmware's window replaces the 1280x480 default; InitDeviceEx then writes
				// this window to the sensor.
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

		if (dwErr == 0) {
			initBrightness();
		}

		return dwErr;
	}

	/**
	 * Writes the stored brightness and gain through the tracking setters, then writes an exposure
	 * and the gain straight to the sensor registers.
	 */
	private long initBrightness() {
		long dwErr = 0;
		// Brightness below 50 still starts from the exposure for 50; with the default brightness
		// 50 both branches give m_dwBrightnesses[50].
		long dwInitExposureTime = m_imageInfo.dwBrightness < MAX_BRIGHTNESS / 2 ? m_dwBrightnesses[MAX_BRIGHTNESS / 2]
				: m_dwBrightnesses[m_imageInfo.dwBrightness];
		int dwGain = m_imageInfo.dwGain;
		setBrightnessEx(m_imageInfo.dwBrightness, false);
		setGainValueEx(dwGain);
		// Setting initial exposure to device
		vxdSetExposure(dwInitExposureTime, true);

		// Setting initial gain value to device
		vxdSetGainValue(dwGain, true);

		return dwErr;
	}

	/**
	 * Needs the serial number that getDeviceInfo put in m_deviceInfo; returns 0 when the read
	 * succeeds and 2 otherwise.
	 */
	private long ReadFirmwareData() {
		long dwErr = 0;

		m_pFwData = new Fdu07FwData(this, m_deviceInfo.deviceSN);

		boolean[] bIsDone = new boolean[] { false };
		if (m_pFwData.Read(bIsDone)) {
			dwErr = 0;
		} else {
			dwErr = 2;
		}

		return dwErr;
	}

	/**
	 * Order matters: the brightness table needs m_pFwData from ReadFirmwareData, and
	 * SetSmartCaptureDetails copies samples from that table, so it must run after it.
	 */
	private long CreateSmartCaptureObj() {
		long dwErr = 0;
		if (dwErr == 0) {
			SetGainTable();
		}

		if (dwErr == 0) {
			dwErr = SetBrightnessTable(m_nDeviceModel, m_nCmosType);
		}

		if (dwErr == 0) {
			dwErr = m_pFakeDetector.initialize(this, m_nDeviceModel,
					m_nCmosType, m_imageInfo.dwImageWidth,
					m_imageInfo.dwImageHeight, m_nFakeDetectionLevel,
					m_deviceInfo.deviceSN, false);
		}

		if (dwErr == 0) {
			dwErr = SetSmartCaptureDetails();
		}

		if (dwErr == 0) {
			// The smart-capture object is built only once; a second initDevice keeps the first one
			// together with the details it was given.
			if (m_pSmartCapture3 == null) {
				m_pSmartCapture3 = new SmartCapture3Fdu07(m_pFakeDetector,
						m_pSc3Details);
			}
		}

		return dwErr;
	}

	private long SetSmartCaptureDetails() {
		long dwErr = 0;
		// With the 83160-byte image the buffer holds three images, 249480 bytes, and size adds the
		// detail structure's length minus one.
		int images_size = m_imageInfo.dwImageSize * 3
				+ SmartCapture3Fdu07.SMART_CAPTURE3_DETAIL.length() - 1;

		m_pSc3Details = new SmartCapture3Fdu07.SMART_CAPTURE3_DETAIL();
		m_pSc3Details.images = new byte[m_imageInfo.dwImageSize * 3];
		m_pSc3Details.size = images_size;
		m_pSc3Details.version = SmartCapture3Fdu07.SC3_DETAIL_VERSION;

		m_pSc3Details.capture_speed = m_dwSpeedOfCapture;
		// 100 / 10 + 1 = 11 samples, taken from brightness 0, 10, 20 and so on up to 100.
		m_pSc3Details.num_of_brightnesses = (MAX_BRIGHTNESS / 10) + 1;

		for (int i = 0; i < m_pSc3Details.num_of_brightnesses; i++) {
			m_pSc3Details.brightnesses[i] = m_dwBrightnesses[i * 10];
		}

		m_pSc3Details.image_height = m_imageInfo.dwImageHeight;
		m_pSc3Details.image_width = m_imageInfo.dwImageWidth;
		m_pSc3Details.image_size = m_imageInfo.dwImageSize;

		m_pSc3Details.num_of_images = SmartCapture3Fdu07.SC3_DETAIL_MAX_IMAGES;

		return dwErr;
	}

	/**
	 * Frame size follows the window; for example a 640 x 480 window gives 307200 bytes.
	 */
	private void SetFrameWindow(Fdu07FwData.FW_DATA pDev) {

		this.m_imageInfo.dwFrameX = (pDev.window.x);
		this.m_imageInfo.dwFrameY = (pDev.window.y);
		this.m_imageInfo.dwFrameWidth = (pDev.window.width);
		this.m_imageInfo.dwFrameHeight = (pDev.window.height);
		this.m_imageInfo.dwFrameSize = this.m_imageInfo.dwFrameWidth
				* this.m_imageInfo.dwFrameHeight;
	}

	private void SetFeatures(Fdu07FwData.FW_DATA pDev) {
	}

	/**
	 * Always returns 0; the register writes inside SetFrameWindowPos report no status here.
	 */
	private long InitDeviceEx() {
		long dwErr = 0;

		SetFrameWindowPos((int) m_imageInfo.dwFrameX,
				(int) m_imageInfo.dwFrameY, m_imageInfo.dwFrameWidth,
				m_imageInfo.dwFrameHeight);

		return dwErr;
	}

	// プロパティ
	@Override
	public long getDeviceInfo(DeviceInfoParam pInfo) {
		// Fills pInfo from m_imageInfo, takes the firmware version from the USB descriptor's
		// bcdDevice, reads the serial number into pInfo.deviceSN, and returns only the status of
		// that serial read.
		pInfo.comPort = USB;

		pInfo.comSpeed = 0;
		pInfo.imageWidth = m_imageInfo.dwImageWidth;
		pInfo.imageHeight = m_imageInfo.dwImageHeight;
		pInfo.contrast = m_imageInfo.dwContrast;
		pInfo.brightness = m_imageInfo.dwBrightness;
		pInfo.gain = m_imageInfo.dwGain;
		pInfo.imageDPI = (int) m_imageInfo.dwDPI;
		USBDeviceDescriptor deviceDescriptor = new USBDeviceDescriptor();
		getDeviceDescriptor(deviceDescriptor);
		pInfo.FWVersion = deviceDescriptor.bcdDevice;
		long err = vxdReadSerialNum(pInfo.deviceSN);

		pInfo.deviceID = 0;

		return err;
	}

	/**
	 * Asks the device with bWrite false and, only when that request succeeds, copies the first
	 * four bytes of data into pLedValues.
	 */
	private long GetBackLedValueEEPROM(byte[] pLedValues) {
		long dwError;

		byte[] data = new byte[5];

		dwError = vxdWriteLedData(data, false);
		if (dwError == 0) {
			for (int i = 0; i < 4; i++) {
				pLedValues[i] = data[i];
			}

		}

		return dwError;
	}

	private long InitBackLedValue() {
		return GetBackLedValueEEPROM(m_byBackLedValues);
	}

	// Internal
	private long setIntegrationTime(long dwIntegrationTime) {
		return setIntegrationTimeEx(dwIntegrationTime);
	}

	/**
	 * Every exposure change from setExposureEx and SetBrightnessTable reaches the sensor through
	 * this call.
	 */
	private long setIntegrationTimeEx(long dwIntegrationTime) {
		return vxdSetExposureByCommand(dwIntegrationTime);
	}

	// Internal, fill m_byGains
	private void SetGainTable() {
		float fIncrementUnit;
		int i;
		int j;

		// With min 0 and max 60 the step is 60 / 50 = 1.2; index 49 gets (int)1.2 = 1 and index 0
		// gets (int)(50 x 1.2) = 60, so gains descend from 60 to 1.
		fIncrementUnit = (m_nMaxGain - m_nMinGain) / (float) MAX_GAIN_TABLE;
		j = 1;
		for (i = (MAX_GAIN_TABLE - 1); i >= 0; i--) {
			m_byGains[i] = (byte) ((int) (m_nMinGain + (j * fIncrementUnit)));
			j++;
		}
	}

	// Internal, set brightness table m_dwBrightnesses for each brightness 0-100
	private long SetBrightnessTable(int nDeviceModel, int nCmosType) {
		// Applies the default exposure, measures capture speed, then asks the native library for
		// the 101-entry brightness table for that speed and the firmware exposure time.
		long dwStatus = 0;
		long nSpeedData[] = new long[] { 0 };
		int[] nTmpBrightness = new int[MAX_BRIGHTNESS + 1];

		long nExposureTime = jniBrightnessUtilGetDefaultExposure(nDeviceModel,
				nCmosType);

		dwStatus = setIntegrationTimeEx(nExposureTime);
		if (dwStatus == 0) {
			// A firmware version of the form 0x3xxx skips the timed read and uses a speed of 60.
			if ((m_deviceIdInfo.dwFwVersion & 0xF000) == 0x3000) {
				// Firmware version 0x3xxx uses a fixed capture speed
				nSpeedData[0] = 60;
			} else {
				dwStatus = getTimeOfCapture(nSpeedData);
			}
		}

		if (dwStatus == 0) {
			int exposure_time = m_pFwData.GetFwData().exposure_time;
			// A firmware exposure time above 2500 is replaced by 500 before the range is computed.
			if (exposure_time > 2500) {
				exposure_time = 500;
			}
			if (jniBrightnessUtilGetBrightnessRange(nDeviceModel, nCmosType,
					(int) nSpeedData[0], exposure_time, nTmpBrightness)) {
				for (int i = 0; i <= MAX_BRIGHTNESS; i++) {
					m_dwBrightnesses[i] = nTmpBrightness[i];
				}
			} else {
				dwStatus = 3;
			}
		}
		// The speed is stored even when a step failed, and SetSmartCaptureDetails copies it into
		// capture_speed.
		m_dwSpeedOfCapture = nSpeedData[0];
		return dwStatus;

	}

	// Internal
	private long getTimeOfCapture(long[] pnTime) {
		long dwTime = 0;
		long dwStatus;
		long dwTimeStart;
		int nCount = 0;
		boolean bIsTwoToneImage;

		if (pnTime == null) {
			return 3;
		}

		// The dump before the loop means the timed read starts from a fresh frame.
		dumpFrame();

		// nCount reaches 2 after one read of a frame that is not lined, or after a second read; so
		// at most two reads happen, and the time and status of the last one are returned.
		do {
			nCount++;

			dwTimeStart = System.currentTimeMillis();
			dwStatus = vxdReadData(m_imageInfo.frameBuffer,
					m_imageInfo.dwFrameSize, false);
			dwTime = System.currentTimeMillis() - dwTimeStart;

			if (m_pFakeDetector != null) {
				// A lined frame is read once more before the time is taken
				bIsTwoToneImage = m_pFakeDetector.IsLinedImage(
						m_imageInfo.dwFrameWidth, m_imageInfo.dwFrameHeight,
						m_imageInfo.frameBuffer);
				if (!bIsTwoToneImage) {
					nCount = 2;
				}
			} else {
				nCount = 2;
			}

		} while (nCount < 2);

		pnTime[0] = dwTime;

		return dwStatus;
	}

	@Override
	public long setExposureEx(long coarse, long fine) {
		// fine is not used. Above the firmware exposure time, exposure is capped and brightness is
		// made up with gain instead.
		long dwStatus = 0;
		long dwIntegrationTime = coarse;

		if (m_bGainControl) {
			byte byGain;
			byGain = m_nMinGain;
			int nIndex;

			Fdu07FwData.FW_DATA pDevData = m_pFwData.GetFwData();

			// The loop checks indices 0..49 and takes the first where coarse reaches the table's
			// exposure; index 0 holds the highest gain, so it is chosen when coarse is at least
			// the exposure for brightness 0.
			if (dwIntegrationTime > pDevData.exposure_time) {
				dwIntegrationTime = pDevData.exposure_time;

				for (nIndex = 0; nIndex < MAX_BRIGHTNESS / 2; nIndex++) {
					if (coarse >= m_dwBrightnesses[nIndex]) {
						byGain = m_byGains[nIndex];
						break;
					}
				}
			}
			// Gain is written on every call while gain control is on; when coarse does not exceed
			// the firmware exposure time it is reset to the minimum.
			dwStatus = setGainValueEx(byGain);

		} // if (m_bGainControl)
		if (dwStatus == 0) {
			dwStatus = setIntegrationTime(dwIntegrationTime);
		}

		// The uncapped request is stored, so dwExposure can be larger than what the sensor
		// received.
		if (dwStatus == 0)
			m_imageInfo.dwExposure = coarse;
		return dwStatus;
	}

	@Override
	public long getStatusOfIRLed(boolean[] pbIsTurnedOn) {
		// Returns 3 for a null array; otherwise reports the flag last set through writeData
		// address 6.
		long dwStatus = 0;

		if (pbIsTurnedOn == null) {
			dwStatus = 3;
		}

		if (dwStatus == 0) {
			pbIsTurnedOn[0] = m_bTurnOnIRLed;
		}

		return dwStatus;
	}

	@Override
	public long setBrightnessEx(int dwData, boolean bRewriteProperty)

	{
		// Looks up the exposure for dwData and goes through setExposureEx, so a high brightness
		// can also raise the gain; the brightness is stored only on success and only when
		// bRewriteProperty is set.
		long exposureValue = getIntegrationTime(dwData);
		long retValue = setExposureEx(exposureValue, -1);
		if (retValue == 0 && bRewriteProperty) {
			m_imageInfo.dwBrightness = dwData;
		}
		return retValue;
	}

	/**
	 * iBrightness has to be in 0..100 to index the 101-entry table.
	 */
	private long getIntegrationTime(int iBrightness) {
		return m_dwBrightnesses[iBrightness];
	}

	// ------- SG Methods -------
	@Override
	public long captureImage(byte[] pOrigImg, boolean bMergeImage, boolean bDump,
			int[] pdwWidth, int[] pdwHeight, boolean[] pbIsZoomedOut) {
		// Returns 3 for a null buffer and 52 when the read fails; otherwise reads one mirrored
		// frame into frameBuffer and returns either the raw frame or the native modified image.
		int dwWidth, dwHeight;

		// Check pOrigImg
		if (pOrigImg == null) {
			return 3;
		}
		// Read image from device
		if (ReadImage(m_imageInfo.frameBuffer, bDump, false) != 0) {
			return 52;
		}

		// Prepare return values
		if (!bMergeImage) {
			dwWidth = m_imageInfo.dwFrameWidth;
			dwHeight = m_imageInfo.dwFrameHeight;

			// The raw copy is cut to the shorter of the buffer and the frame, for example 614400
			// bytes into a 100000-byte buffer copies only 100000.
			int maxLength = m_imageInfo.dwFrameSize;
			if (pOrigImg.length < m_imageInfo.dwFrameSize)
				maxLength = pOrigImg.length;

			for (int i = 0; i < maxLength; i++) {
				pOrigImg[i] = m_imageInfo.frameBuffer[i];
			}

		} else {
			dwWidth = m_imageInfo.dwImageWidth;
			dwHeight = m_imageInfo.dwImageHeight;
			// The merged path writes the native result with the image size, 252x330 by default,
			// and its status is not checked.
			doModify(m_imageInfo.frameBuffer, pOrigImg);
		}

		if (pdwWidth != null) {
			pdwWidth[0] = dwWidth;
		}

		if (pdwHeight != null) {
			pdwHeight[0] = dwHeight;
		}

		if (pbIsZoomedOut != null) {
			// Reports true exactly when the merged image was returned.
			pbIsZoomedOut[0] = bMergeImage;
		}

		return 0;

	}

	@Override
	public long captureImage(byte[] pOrigImg, boolean bMergeImage,
			int[] pdwWidth, int[] pdwHeight, boolean[] pbIsZoomedOut) {
		return captureImage(pOrigImg, bMergeImage, false, pdwWidth,
				pdwHeight, pbIsZoomedOut);
	}

	void RetrieveConfig() {
	}

	// Internal
	public long SetFakeDetectionLevel(int dwData) {
		// Only the upper bound is capped; the new level is used by the next Start and GetImage.
		long dwError = 0;

		// Highest fake detection level is 9
		if (dwData > FakeDetectFdu07.MAX_FAKE_DETECTION_LEVEL) {
			dwData = FakeDetectFdu07.MAX_FAKE_DETECTION_LEVEL;
		}

		if (dwError == 0) {
			m_nFakeDetectionLevel = dwData;
		}

		return dwError;
	}

	// Internal
	public long setGainValueEx(int dwGain) {
		// vxdSetGainValue writes only the low 8 bits of dwGain, so gains above 255 wrap before
		// reaching register 0x32.
		long dwError;
		dwError = 0;

		// The stored gain changes only when the register write succeeds.
		dwError = vxdSetGainValue(dwGain);
		if (dwError == 0) {
			m_imageInfo.dwGain = dwGain;
		}

		return dwError;
	}

	@Override
	public long openDevice(long ulDev) {
		// Returns 2 when no USB interface exists; any initialisation error is stored and returned
		// after closing the device.
		if (getSGUsbInterface() == null) {
			m_ErrorCode = 2;
			return 2;
		} else {
			m_ErrorCode = getSGUsbInterface().fduUSBInitialize();
		}
		long dwError = m_ErrorCode;

		if (dwError == 0) {

			// Any other product id gives 61 without initialising the sensor.
			if (getSGUsbInterface().getDevice().getProductId() != VALDATOR_U10_PID) {
				m_ErrorCode = 61;
				return 61;

			}

			// The firmware version recorded here later chooses the speed path in
			// SetBrightnessTable and the exposure path in vxdSetExposure.
			m_deviceIdInfo.dwFwVersion = getFirmwareVersion();

			m_deviceIdInfo.dwVid = getSGUsbInterface().getDevice()
					.getVendorId();
			m_deviceIdInfo.dwPid = getSGUsbInterface().getDevice()
					.getProductId();
			dwError = m_ErrorCode = initDevice();

			try {

				// Waits one second after initialisation before dumping the first frame.
				Thread.sleep(1000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			dumpFrame();
			if (dwError != 0) {

				closeDevice();

			}
		} else {
			// Open Device failed
			closeDevice();
		}
		// This dump runs on every path; if it fails the imager is reset, but the returned code is
		// still the initialisation result.
		if (dumpFrame() != 0)
			resetCMOSImager();
		m_ErrorCode = dwError;
		return dwError;

	}

	@Override
	public long closeDevice() {
		// Returns 2 without an interface; otherwise turns the LED off before closing the USB link
		// and always reports 0.
		if (getSGUsbInterface() == null) {
			m_ErrorCode = 2;
			return 2;
		}

		setLedOnEx(false);
		
		getSGUsbInterface().fduUSBCloseValdaTor();

		m_ErrorCode = 0;
		return 0;
	}

	@Override
	public long dumpFrame() {
		return vxdDumpFrame();
	}

	@Override
	public long resetCMOSImager() {
		// Only the result of the last step is returned, so a failed reset request alone does not
		// show in the return value.
		long err = vxdResetCMOSImager();

		err = InitSensorReg();

		err = InitDeviceEx();
		return err;
	}

	@Override
	public long getImage(byte[] imageBuffer) {
		SGLog.d(TAG, "getImage(buffer)");

		// Uses the smart-capture setting from writeData address 5 and stores the result in
		// m_ErrorCode.
		long dwError = getImage(imageBuffer, m_bUseSmartCapture);

		m_ErrorCode = dwError;

		return dwError;
	}

	public long getImage(byte[] imageBuffer, boolean bSmartCapture) {
		long dwError;

		SGLog.d(TAG, "Enter getImage(buffer, bSmartCapture)");

		// Start and End bracket every capture; m_pSmartCapture3 exists only after a successful
		// initDevice.
		m_pSmartCapture3.Start(m_nFakeDetectionLevel, false);

		// Passes the stored brightness and exposure plus m_bModifyImage; getImageEx makes the same
		// call with false as its fifth argument.
		dwError = m_pSmartCapture3.GetImage(imageBuffer,
				m_nFakeDetectionLevel, m_imageInfo.dwBrightness,
				m_imageInfo.dwExposure,

				true,
				m_bModifyImage, bSmartCapture);

		m_pSmartCapture3.End();

		SGLog.d(TAG, "Exit getImage()");

		return dwError;
	}

	@Override
	public long SetGetData(int data, byte[] buffer) {
		// This request is answered with 4 for every input.
		return 4;
	}

	@Override
	public void writeData(byte address, byte data) {
		long dwError = 0;

		// Address 0 sets the fake detection level, 5 turns smart capture on or off, 6 sets the IR
		// LED flag; other addresses are ignored, and any nonzero data counts as on.
		switch (address) {
		case 0: // fake detection level
			SetFakeDetectionLevel(data);
			break;
		case 5: // use smart capture
			m_bUseSmartCapture = data != 0;
			break;
		case 6: // IR LED
			if (dwError == 0) {
				m_bTurnOnIRLed = data != 0;
			}
			break;
		default:
			break;
		}

	}

	public byte readData(byte nProperty) {
		// Unknown properties return -1 cast to byte, which reads as 0xFF; the detection level is
		// returned as its low byte.
		int nData = -1;
		switch (nProperty) {
		case 0: // fake detection level
			nData = (byte) m_nFakeDetectionLevel;
			break;
		case 1: // modify image
			nData = m_bModifyImage ? 1 : 0;
			break;
		case 5: // use smart capture
			nData = m_bUseSmartCapture ? 1 : 0;
			break;
		default:
			break;
		}
		return (byte) nData;
	}

	public long setExposure(long coarse, long fine) {
		return setExposureEx(coarse, fine);
	}

	@Override
	public long getImageEx(byte[] pImgBuffer, long dwTimeout, long hwnd_r,
			long dispQuality) {
		return getImageEx(pImgBuffer, dwTimeout, hwnd_r, dispQuality,
				m_bUseSmartCapture);
	}

	private long getImageEx(byte[] pImgBuffer, long dwTimeout, long hwnd_r,
			long dispQuality, boolean bSmartCapture) {
		long dwError;
		long dwStartTime;
		boolean bIsTimeout = false;
		DeviceInfoParam pInfo = new DeviceInfoParam();
		long dwQuality;
		long dwWidth;
		long dwHeight;

		SGLog.d(TAG, "Enter getImageEx()");

		bIsTimeout = false;

		// Clamps the requested quality into 0..100, so 150 becomes 100 and -5 becomes 0.
		dwQuality = dispQuality > 100 ? 100 : dispQuality;
		dwQuality = dwQuality < 0 ? 0 : dwQuality;

		// Get Image Parameter
		getDeviceInfo(pInfo);
		dwWidth = pInfo.imageWidth;
		dwHeight = pInfo.imageHeight;

		// When the image is not modified, quality is measured over the raw frame size instead of
		// the image size.
		if (!m_bModifyImage) {
			dwWidth = m_imageInfo.dwFrameWidth;
			dwHeight = m_imageInfo.dwFrameHeight;
		}

		final boolean bUseDCapture = false;
		m_pSmartCapture3.Start(m_nFakeDetectionLevel, bUseDCapture);

		dwStartTime = System.currentTimeMillis();
		int nQuality;
		do {
			dwError = m_pSmartCapture3.GetImage(pImgBuffer,
					m_nFakeDetectionLevel, m_imageInfo.dwBrightness,
					m_imageInfo.dwExposure,

					false,
					m_bModifyImage, bSmartCapture);
			if (dwError == 0) {
				// A capture that succeeds but scores below dwQuality is retried, just like a
				// failed one.
				nQuality = IprocUtilCheckImageQuality2((int) dwWidth,
						(int) dwHeight, pImgBuffer);
				if (nQuality >= (int) dwQuality) {
					dwError = 0;
					break;
				}
			}

			// The timeout is checked after each attempt, so at least one capture runs even when
			// dwTimeout is 0.
			if ((System.currentTimeMillis() - dwStartTime) >= dwTimeout) {
				bIsTimeout = true;
			} else {
				bIsTimeout = false;
			}

		} while (!bIsTimeout);

		m_pSmartCapture3.End();

		// The last capture's error is replaced by 54 whenever the loop ends by timeout.
		if (bIsTimeout == true) {
			dwError = 54;

		}

		return dwError;

	}

	// Internal
	private long InitSensorReg() {
		return vxdInitSensorReg();
	}

	// Internal
	private long doModify(byte[] pOrigImg, byte[] pDestImg) {
		return jniDoModify(pOrigImg, pDestImg);
	}

	int SwitchLeftRight(int width, int height, byte[] pImage) {
		byte[] tmpImage;
		int size;

		if (pImage == null) {
			return -1;
		}

		// Copies the whole image first because mirroring in place would overwrite pixels still to
		// be read.
		size = width * height;
		tmpImage = new byte[size];

		for (int i = 0; i < size; i++) {
			tmpImage[i] = pImage[i];
		}

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Each row is reversed; a 4-pixel row a b c d becomes d c b a.
				pImage[y * width + x] = tmpImage[y * width + width - x - 1];
			}
		}
		return 0;
	}

	// Internal
	private long ReadImage(byte[] pDestImg, boolean bDumpBeforeReading,
			boolean bModify) {
		SGLog.d(TAG, "ReadImage() dump=" + bDumpBeforeReading);
		long dwError = 0;

		if (dwError == 0) {
			// Reads into frameBuffer and mirrors it, whatever pDestImg is; captureImage passes
			// frameBuffer itself as pDestImg, so the copy below leaves the mirrored frame in
			// place.
			dwError = ReadImageData(m_imageInfo.frameBuffer,
					m_imageInfo.dwFrameSize, bDumpBeforeReading);
		}

		if (dwError == 0) {
			// The software flip matches the mirrored window that SetFrameWindowPos computes.
			SwitchLeftRight(m_imageInfo.dwFrameWidth,
					m_imageInfo.dwFrameHeight, m_imageInfo.frameBuffer);

			// pDestImg must hold dwFrameSize bytes on this path.
			if (!bModify) {
				for (int i = 0; i < m_imageInfo.dwFrameSize; i++) {
					pDestImg[i] = m_imageInfo.frameBuffer[i];
				}
			} else {

				jniDoModify(m_imageInfo.frameBuffer, pDestImg);

			}
		}

		return dwError;
	}

	// Internal
	private long ReadImageData(byte[] pBuffer, long dwFrameSize,
			boolean bDumpBeforeReading) {
		// The size passed here is rounded up to a multiple of 512 inside vxdReadData.
		return vxdReadData(pBuffer, dwFrameSize, bDumpBeforeReading);
	}

	/**
	 * Mirrors the start column inside the 1280-pixel sensor width: frame_x 100 with frame_w 252
	 * gives x = 1280 - 352 = 928, and a full-width window at 0 gives x = 0.
	 */
	public void SetFrameWindowPos(int frame_x, int frame_y, int frame_w,
			int frame_h) {
		// The sensor window is mirrored horizontally
		int x = GC1034_MAX_IMAGE_WIDTH + GC1034_START_X - (frame_w + frame_x);
		int y = GC1034_START_Y + frame_y;
		SetWindowRegister(x, y, frame_w, frame_h);
		// A frame is dumped after each window change, so the next read starts from a frame taken
		// with the new window.
		dumpFrame();

	}

	/**
	 * Each 16-bit value is split into a high and a low byte on the register page selected by 0xFE.
	 */
	void SetWindowRegister(int x, int y, int width, int height) {
		SGLog.d(TAG, "SetWindowRegister() x=" + x + ",y=" + y + ",width="
				+ width + ",height=" + height);

		// With width 1280 and height 480, page 0 gets data height 484 (0x01E4) and data width 1288
		// (0x0508), and page 1 gets 481 and 1280 (0x0500).
		int dataheight = height + 4;
		int datawidth = width + 8;

		int startheight = height + 1;

		vxdSetSensorRegister(0xFE, 0x00);

		vxdSetSensorRegister(0x09, (byte) (y >> 8));
		vxdSetSensorRegister(0x0A, (byte) (y & 0xff));

		vxdSetSensorRegister(0x0B, (byte) (x >> 8));
		vxdSetSensorRegister(0x0C, (byte) (x & 0xff));

		vxdSetSensorRegister(0x95, (byte) (dataheight >> 8));
		vxdSetSensorRegister(0x96, (byte) (dataheight & 0xff));

		vxdSetSensorRegister(0x97, (byte) (datawidth >> 8));
		vxdSetSensorRegister(0x98, (byte) (datawidth & 0xff));

		vxdSetSensorRegister(0xFE, 0x01);
		vxdSetSensorRegister(0x95, (byte) (startheight >> 8));
		vxdSetSensorRegister(0x96, (byte) (startheight & 0xff));

		vxdSetSensorRegister(0x97, (byte) (width >> 8));
		vxdSetSensorRegister(0x98, (byte) (width & 0xff));

		// On page 3 the width's high byte goes to 0x43 and the low byte to 0x42, the reverse of
		// the pairs above.
		vxdSetSensorRegister(0xFE, 0x03);
		vxdSetSensorRegister(0x43, (byte) (width >> 8));
		vxdSetSensorRegister(0x42, (byte) (width & 0xff));
	}

	@Override
	public long getStatusOfTouchChip(boolean[] pbIsTouched) {
		long dwError = 0;

		// Any nonzero status from the live-finger request is reported as 2.
		if (vxdCheckLiveFinger(pbIsTouched) != 0) // check
											// liveSensor
		{
			dwError = 2;
		}

		return dwError;
	}

	// USB low level function
	private long vxdInitSensorReg() {
		// Writes a fixed register list page by page, selecting each page through register 0xFE,
		// and always returns 0 because no write status is checked.
		SGLog.d(TAG, "vxdInitSensorReg()");

		vxdSetSensorRegister(0xf2, 0x00);
		vxdSetSensorRegister(0xf6, 0x00);
		vxdSetSensorRegister(0xfc, 0x04);

		vxdSetSensorRegister(0xf7, 0x01); /* pll enable */

		vxdSetSensorRegister(0xf8, 0x05); /* pll mode 2 */

		vxdSetSensorRegister(0xf9, 0x00); /* pll def using AnalogVDD */

		vxdSetSensorRegister(0xfa, 0x80);

		vxdSetSensorRegister(0xfc, 0x0e); /* PLL enable */

		// Page 0 holds exposure, window size and analog timing; page 1, selected next, holds
		// output size and readout settings.
		vxdSetSensorRegister(0xfe, 0x00); /* set page0 */

		/* analog& cisctl reg */

		vxdSetSensorRegister(0x03, 0x05); /* exposure Hb */

		vxdSetSensorRegister(0x04, 0x34); /* exposure Lb */

		vxdSetSensorRegister(0x0D, 0x02);
		vxdSetSensorRegister(0x0E, (byte) 0xd4);
		// Height = 0x2d4 = 0d724
		vxdSetSensorRegister(0x0F, 0x05);
		vxdSetSensorRegister(0x10, 0x08);
		// Width = 0x508 = 0d1288

		vxdSetSensorRegister(0x18, 0x02); /* SH delay */

		vxdSetSensorRegister(0x19, 0x08); /* SH delay */

		vxdSetSensorRegister(0x1E, 0x50); /* col_r analog bias switch amp */

		vxdSetSensorRegister(0x1F, (byte) 0x80);

		vxdSetSensorRegister(0x21, 0x30); /* ramp_stX[5:0] */

		vxdSetSensorRegister(0x23, (byte) 0xf8); /* for row_r strange dark lines */

		vxdSetSensorRegister(0x25, 0x10); /* rowclk interv porch */

		vxdSetSensorRegister(0x28, 0x20); /* 1/3ADC speed */

		vxdSetSensorRegister(0x3C, 0x10); /* poly mode ckld */

		vxdSetSensorRegister(0x3D, 0x0e); /* poly mode ckldsu1 down */

		vxdSetSensorRegister(0xCC, (byte) 0x8e); /* col driver EN */

		vxdSetSensorRegister(0xCD, (byte) 0x98);

		vxdSetSensorRegister(0xCF, 0x70); /* row driver */

		vxdSetSensorRegister(0xD0, (byte) 0xab); /* dark line P driver */

		vxdSetSensorRegister(0xD1, (byte) 0xc5);

		vxdSetSensorRegister(0xD8, 0x3c); /* otp control */

		vxdSetSensorRegister(0xD9, 0x7a);

		vxdSetSensorRegister(0xDA, 0x12);

		vxdSetSensorRegister(0xDB, 0x50);

		vxdSetSensorRegister(0xE3, 0x60); /* fpn control */

		vxdSetSensorRegister(0xE4, 0x78);

		vxdSetSensorRegister(0xFE, 0x01); /* set page1 */

		vxdSetSensorRegister(0xE3, 0x01); /* curve cut_en */

		vxdSetSensorRegister(0xE6, 0x10); /* curve break pointer */

		vxdSetSensorRegister(0x80, 0x50); /* auto_en = 0 */

		vxdSetSensorRegister(0x88, 0x23); /* V72 H44 */

		vxdSetSensorRegister(0x92, 0x02); // Height-2

		vxdSetSensorRegister(0x94, 0x03); /* Y_offset */

		vxdSetSensorRegister(0x95, 0x02); /* out height */

		vxdSetSensorRegister(0x96, 0xd0); // 0d720 Height

		vxdSetSensorRegister(0x97, 0x05); /* out Width */

		vxdSetSensorRegister(0x98, 0x00); // 0d1280 Width

		vxdSetSensorRegister(0x40, 0x22); /* readout NVDD always 1 */

		vxdSetSensorRegister(0x43, 0x03); // V2H+2

		vxdSetSensorRegister(0x4F, 0x00); /* eg on invert = 0 shut invert = 0 */

		vxdSetSensorRegister(0x60, 0x00); /* compand off */

		vxdSetSensorRegister(0x61, (byte) 0x80); /* two to ten */

		vxdSetSensorRegister(0xB0, 0x48); /* blink setting */

		vxdSetSensorRegister(0xB6, 0x00); // Stop AutoFlick!

		// Page 2 receives the in2out table and the AutoFlick and level values; pages 4 and 3
		// follow.
		vxdSetSensorRegister(0xFE, 0x02);

		/* in2out */

		vxdSetSensorRegister(0x01, 0x00);
		vxdSetSensorRegister(0x02, 0x01);
		vxdSetSensorRegister(0x03, 0x02);
		vxdSetSensorRegister(0x04, 0x03);
		vxdSetSensorRegister(0x05, 0x04);
		vxdSetSensorRegister(0x06, 0x05);
		vxdSetSensorRegister(0x07, 0x06);
		vxdSetSensorRegister(0x08, 0x0e);
		vxdSetSensorRegister(0x09, 0x16);
		vxdSetSensorRegister(0x0A, 0x1e);
		vxdSetSensorRegister(0x0B, 0x36);
		vxdSetSensorRegister(0x0C, 0x3e);
		vxdSetSensorRegister(0x0D, 0x56);

		vxdSetSensorRegister(0xB3, 0x11); /* AutoFlick exp */

		vxdSetSensorRegister(0xB4, 0x22); /* AutoFlick level */

		vxdSetSensorRegister(0xB5, 0x54);

		vxdSetSensorRegister(0xB6, (byte) 0xb8); /* ExpTime */

		vxdSetSensorRegister(0xB7, 0x60);

		vxdSetSensorRegister(0xBA, (byte) 0xc0);

		vxdSetSensorRegister(0xC0, 0x20); /* AG level */

		vxdSetSensorRegister(0xC1, 0x2d);

		vxdSetSensorRegister(0xC2, 0x40);

		vxdSetSensorRegister(0xC3, 0x5b);

		vxdSetSensorRegister(0xC4, (byte) 0x80);

		vxdSetSensorRegister(0xC5, (byte) 0xb5);

		vxdSetSensorRegister(0xC6, 0x00);

		vxdSetSensorRegister(0xC7, 0x6a);

		vxdSetSensorRegister(0xC9, (byte) 0xd4); /* speed OFF AEC */

		vxdSetSensorRegister(0xCB, (byte) 0xa8);

		vxdSetSensorRegister(0xCD, 0x50); /* OFF_min */

		vxdSetSensorRegister(0xCF, (byte) 0xa1);

		vxdSetSensorRegister(0x58, 0x00);

		vxdSetSensorRegister(0x5A, 0x04); /* ref_c */

		vxdSetSensorRegister(0xFE, 0x04); /* set page4 */

		vxdSetSensorRegister(0x81, (byte) 0x8a); /* AWB_r_offset */

		vxdSetSensorRegister(0xFE, 0x03); /* set page3 */

		vxdSetSensorRegister(0x10, 0x11); /* composite7 */

		vxdSetSensorRegister(0x15, 0x00); // composite8, v_start

		vxdSetSensorRegister(0x40, 0x01); /* dithering condition */

		vxdSetSensorRegister(0xF2, 0x0f);

		SGLog.d(TAG, "vxdInitSensorReg() before SetFrameWindowPos");
		// Ends by setting the full 1280x480 window, so resetCMOSImager also restores it before
		// InitDeviceEx applies the firmware window.
		SetFrameWindowPos(GC1034_START_X, GC1034_START_Y, SRC_WIDTH,
				GC1034_FRAME_HEIGHT);

		return 0;

	}

	private long vxdSetSensorRegister(int address, int data) {
		// Sends one byte to the sensor at m_i2cParams.nDeviceId through a vendor out request 0x22,
		// with the register address as the index; the transfer result is stored and returned.
		m_ErrorCode = 2;
		/* device par */

		byte[] buffer = new byte[4];
		buffer[0] = (byte) data;
		long urbResult = getSGUsbInterface().fduUSBControlMessage(

				0x40, 0x22, m_i2cParams.nDeviceId, address,
				buffer, 1);
		m_ErrorCode = urbResult;

		return m_ErrorCode;
	}

	private long vxdResetCMOSImager() {
		// Vendor out request 0x14 with no data; any nonzero result becomes 2.
		long urbResult = getSGUsbInterface().fduUSBControlMessage(
				0x40, 0x14,
				0x0000,
				0x0000,
				null, 0);
		if (urbResult != 0) {
			return 2;
		}

		return 0;
	}

	private long vxdWriteIntgTime(byte[] buff, int dwLen, boolean bWrite) {
		int nRequestType;
		int nRequest;

		// Writing uses a vendor out request 0x08 and reading a vendor in request 0x09, both at
		// index 0x1c24.
		if (bWrite) {
			nRequestType = 0x40;
			nRequest = 0x08;
		} else {
			nRequestType = 0xC0;
			nRequest = 0x09;
		}

		m_ErrorCode = getSGUsbInterface().fduUSBControlMessage(
				nRequestType, nRequest,
				0x0000, 
				0x1c24, buff, dwLen);
		return m_ErrorCode;
	}

	private long vxdReadIntgTime(byte[] pBuff, int dwLen) {
		return vxdWriteIntgTime(pBuff, dwLen, false);

	}

	/**
	 * Writes the buffer to a fixed download folder and silently ignores any exception.
	 */
	private void DumpFile(String path, byte[] tmpBuf) {
		try {
			File myFile = new File("/sdcard/Download/" + path);

			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);

			fOut.write(tmpBuf, 0, tmpBuf.length);

			fOut.close();
		} catch (Exception e) {
		}

	}

	private long vxdReadData(byte[] frameBuffer, long dwFrameBufferSize,
			boolean bDump) {
		// Read image from device
		long dwStatus;

		// Round the transfer count up to a multiple of 512
		long txrCount = dwFrameBufferSize + 512 - 1;

		int uiTransferSize = m_transferParams.dwTransferSize;
		if (frameBuffer == null) {

			return 3;
		}

		// Streaming is started before the bulk reads, and the stop request below is sent even when
		// the read fails.
		dwStatus = vxdStartSendingImage(bDump);
		if (dwStatus != 0) {
			return dwStatus;
		}

		// Rounds up to a multiple of 512: 1000 becomes 1511 - 487 = 1024, while 614400 is already
		// 1200 x 512 and stays the same.
		txrCount = txrCount - (txrCount % 512);

		uiTransferSize = m_transferParams.dwTransferSize;
		dwStatus = vxdReadStream(frameBuffer, (int) txrCount, uiTransferSize);

		// A failed stop request overrides the read status; otherwise the read status is returned.
		long ret = dwStatus;

		dwStatus = vxdStopSendingImage();

		if (dwStatus != 0) {
			return dwStatus;
		}

		return ret;

	}

	protected long vxdStartSendingImage(boolean bFlush) {
		int nRequest;

		// Request 0x03 is used when a dump is asked for before reading, 0x01 otherwise.
		nRequest = (bFlush) ? 0x03 : 0x01;
		long urbResult = getSGUsbInterface().fduUSBControlMessage(
				0x40, nRequest,
				0x0000, 
				0x0000, null, 0);

		if (urbResult != 0) {
			return 2;
		}

		return 0;
	}

	private long vxdReadStream(byte[] pBuffer, int nInBufferLength,
			int nUSBTransferSize) {
		long dwStatus = 0;

		long dwBytesRead;
		long dwRemain;
		int dwTotalBytesRead;

		long requestedReadSize;
		byte[] partBuffer;

		dwTotalBytesRead = 0;

		// Reads at most nUSBTransferSize bytes per call into a scratch buffer and appends each
		// part at the running offset in pBuffer.
		requestedReadSize = nUSBTransferSize;
		dwRemain = nInBufferLength;

		partBuffer = new byte[nUSBTransferSize];

		while (dwRemain > 0) {
			// Only the last part is shorter, for example 614400 bytes in 76800-byte parts needs 8
			// full reads.
			if (dwRemain < nUSBTransferSize) {
				requestedReadSize = (int) dwRemain;
			}

			dwBytesRead = (int) getSGUsbInterface().fduUSBBulkRead(
					(int) requestedReadSize, partBuffer);

			// A negative byte count stops the loop with 53; the bytes read so far stay in pBuffer.
			if (dwBytesRead >= 0) {
				for (int i = 0; i < dwBytesRead; i++)
					pBuffer[dwTotalBytesRead + i] = partBuffer[i];
			} else {
				dwStatus = 53;

				break;
			}

			// Read data from device successfully
			dwRemain -= dwBytesRead;
			dwTotalBytesRead += dwBytesRead;
		}

		return dwStatus;

	}

	private long vxdCheckLiveFinger(boolean[] pbIsFinger) {

		byte[] buffer_live_status = new byte[4];

		// Vendor in request 0x16 returns 4 status bytes; only the first one is checked.
		long urbResult = getSGUsbInterface().fduUSBControlMessage(
				0xc0, 0x16, 0x0000, 
				0x0000,
				buffer_live_status, 4);

		m_ErrorCode = urbResult;
		// A 0 means a finger and a 1 means none; any other value leaves pbIsFinger unchanged.
		if (buffer_live_status[0] == 0x0)
			pbIsFinger[0] = true; // yes , finger
		else if (buffer_live_status[0] == 0x1)
			pbIsFinger[0] = false;

		return m_ErrorCode;
	}

	private long vxdSetGainValue(int nGain, boolean bDirectAccess) {
		return vxdSetGainValue(nGain);
	}

	/**
	 * Gain is a single byte at sensor register 0x32.
	 */
	private long vxdSetGainValue(int nGain) {
		byte bLow;

		bLow = (byte) (nGain & 0xff);
		return vxdSetSensorRegister(0x32, bLow);
	}

	private long vxdSetExposure(long dwExposureLine, boolean bDirectAccess) {
		// Direct access, or firmware older than 0x2203, writes the registers here; the other path
		// goes through vxdSetExposureByCommand, which writes the same two registers.
		if ((bDirectAccess) || (m_deviceIdInfo.dwFwVersion < 0x2203)) {
			byte bHigh, bLow;

			long dwError;

			// Only the low 16 bits are used: 0x1234 writes 0x12 to 0x30 and 0x34 to 0x31, and the
			// low byte is written only when the high byte succeeded.
			bHigh = (byte) ((dwExposureLine & 0xFFFF) >> 8);
			bHigh = (byte) (bHigh & 0xff);

			bLow = (byte) (dwExposureLine & 0xFF);
			bLow = (byte) (bLow & 0xff);

			// Write exposure time to device

			dwError = vxdSetSensorRegister(I2C_EXPO_H, bHigh);

			if (dwError == 0)
				dwError = vxdSetSensorRegister(I2C_EXPO_L, bLow);

			return dwError;

		} else {

			return vxdSetExposureByCommand(dwExposureLine);
		}
	}

	@Override
	protected long vxdSetExposureByCommand(long dwExposureLine) {
		byte bHigh, bLow;

		long dwError;

		// 0x12345 keeps 0x2345, so 0x23 goes to 0x30 and 0x45 to 0x31.
		bHigh = (byte) ((dwExposureLine & 0xFFFF) >> 8);
		bHigh = (byte) (bHigh & 0xff);

		bLow = (byte) (dwExposureLine & 0xFF);
		bLow = (byte) (bLow & 0xff);

		dwError = vxdSetSensorRegister(I2C_EXPO_H, bHigh);

		if (dwError == 0)
			dwError = vxdSetSensorRegister(I2C_EXPO_L, bLow);

		return dwError;
	}

	public long vxdDumpFrame() {
		// Vendor out request 0x05 with value 1; any failure becomes 51.
		long urbResult = getSGUsbInterface().fduUSBControlMessage(
				0x40, 0x05, 0x0001, 
				0x0000,
				null, 0);

		if (urbResult != 0) {
			return 51;
		}

		return 0;
	}

	@Override
	public long WriteFWData(byte[] bBuff, int dwLen, boolean bWrite) {
		return vxdWriteFWData(0, bBuff, dwLen, bWrite);
	}

	@Override
	public long WriteFWData(int dwEepromOffset, byte[] bBuff, int dwLen,
			boolean bWrite) {
		return vxdWriteFWData(dwEepromOffset, bBuff, dwLen, bWrite);
	}

	/**
	 * Moves firmware data in chunks of at most 4096 bytes, starting at 0x2000 plus dwAddr, and
	 * returns 51 on the first failing chunk.
	 */
	public long vxdWriteFWData(int dwAddr, byte[] pBuffer, int dwLen,
			boolean isWrite) {
		int nRequestType;
		int nRequest;

		boolean isFinish = false;

		int startIndex = 0;
		int totalReadSize = 0;

		while (isFinish == false) {
			if (isWrite)
				nRequestType = 0x40;
			else
				nRequestType = 0xC0;

			nRequest = 0x08;

			int wValue = 0; // for eeprom default 0

			// wIndex uses the offset before this chunk is counted: 10000 bytes at address 0 go as
			// 4096 at 0x2000, 4096 at 0x3000 and 1808 at 0x4000.
			int wIndex = startIndex + dwAddr + SEEPROM_ADDR_FIRMWARE_DATA;

			int spLength = dwLen;

			// Transfer in chunks of at most MAX_ONETIME_CONTROL_DATA_LENGTH bytes
			if (dwLen > MAX_ONETIME_CONTROL_DATA_LENGTH) {
				spLength = MAX_ONETIME_CONTROL_DATA_LENGTH;
				startIndex = startIndex + spLength;
				dwLen -= spLength;
			} else {
				spLength = dwLen;
				startIndex = startIndex + spLength;
				isFinish = true;
			}

			// For a read the chunk starts zeroed and is filled by the transfer; for a write it is
			// a copy of the caller's bytes.
			byte[] wData = new byte[spLength];
			if (isWrite)
				System.arraycopy(pBuffer, totalReadSize, wData, 0, spLength);

			m_ErrorCode = getSGUsbInterface().fduUSBControlMessage(
					nRequestType, nRequest, wValue, wIndex, wData, spLength);

			if (m_ErrorCode != 0) {
				return 51;
			}

			// Received data is copied into pBuffer for writes as well; a write sends the caller's
			// bytes, so they come back unchanged.
			for (int i = 0; i < spLength; i++)
				pBuffer[totalReadSize + i] = wData[i];

			totalReadSize += spLength;
		}

		return 0;

	}

	/**
	 * Uses the same request pairs as the integration-time calls, but at index 0x1C00, asking for 4
	 * bytes; any failure becomes 51.
	 */
	public long vxdWriteLedData(byte[] pData, boolean bWrite) {
		long dwStatus;
		int nRequestType;
		int nRequest;

		if (bWrite) {
			nRequestType = 0x40;
			nRequest = 0x08;
		} else {
			nRequestType = 0xC0;
			nRequest = 0x09;
		}

		int nValue = 0x0000;
		int nIndex = 0x1C00;

		dwStatus = getSGUsbInterface().fduUSBControlMessage(nRequestType,
				nRequest, nValue, nIndex, null, 4);
		if (dwStatus != 0) {
			return 51;
		}
		return 0;
	}

}
