/*
 * Drives a USB image-sensor device. The sensor chip is programmed one register at a time through
 * vendor control requests, and the class provides capture, brightness, gain, finger-presence and
 * device-info operations for the ISensor base. Constructing the object loads the native library
 * and creates the native state. openDevice then checks the product id and runs initDevice, which
 * sets up registers, reads the device info and serial, reads firmware data, initializes the native
 * side, places the frame window, creates the fake-detector and smart-capture objects, and builds
 * the brightness tables. Captures bulk-read a raw frame, convert it to gray and flip it natively,
 * then copy the frame or reduce it to the smaller image. Most methods report errors both as a
 * return code and through m_ErrorCode, and close nulls the members, so the object cannot be used
 * after it.
 */
package ValdaTor.Driver;

public class Fdu08ISensor extends ISensor{

	private static final int  FAP20_BACKGROUND_IMAGE_WIDTH			            = 150;
	private static final int  FAP20_BACKGROUND_IMAGE_HEIGHT			            = 100;
	private static final int  FAP20_IMAGE_WIDTH		                           	= 300;
	private static final int  FAP20_IMAGE_HEIGHT					            = 400;
	private static final int  FAP20_ARRAY_SIZE			         				= 76800;

	private static final int  NUM_INTGTIME					            		= 20;

	private static final int  SN_LEN			            				  	= 15;

	private static final int  BACKGROUND_IMAGE_WIDTH	   	           			= 150;
	private static final int  BACKGROUND_IMAGE_HEIGHT	          			 	= 100;

	private static final int  SEEPROM_ADDR_FIRMWARE_DATA                		= 0x2000;

	private static final int  MAX_ONETIME_CONTROL_DATA_LENGTH                 	= 4096;

	private static final int  MAX_IMAGE_WIDTH                           = 1600;
	private static final int  MAX_IMAGE_HEIGHT                          = 1200;

	private static final int  HEIGHT_IMAGE_TUNING		                = 1000;
	private static final int  WIDTH_IMAGE_TUNING                        = 1400;

	private static final int  MAX_GET_IMAGE_EX_WIDTH    	            = 1400;
	private static final int  MAX_GET_IMAGE_EX_HEIGHT               	= 1000;

	private static final int  DEFAULT_BRIGHTNESS                 		= 50;
	private static final int  DEFAULT_GLOBAL_SATURATION          		= 0x40;
	private static final int  DEFAULT_CONTRAST                   		= 0;
	private static final int  DEFAULT_GAIN                       		= 0x40;

	private static final int  MAX_EXPOSURE_TIME       	         		= 1200;
	private static final int  MAX_GLOBAL_SATURATION            	 	  	= 0xD0;

	private static final int  GC2145_START_X						     	= 0;
	private static final int  GC2145_START_Y						     	= 0;
	private static final int  GC2145_MAX_IMAGE_WIDTH              			= 1600;
	private static final int  GC2145_MAX_IMAGE_HEIGHT             			= 1200;
	private static final int  GC2145_FRAME_WIDTH                  			= 1400;
	private static final int  GC2145_FRAME_HEIGHT                 			= 1000;
	private static final int  GC2145_IMAGE_WIDTH                  			= 300;
	private static final int  GC2145_IMAGE_HEIGHT                 			= 400;
	private static final int  GC2145_ARRAY_SIZE                   			= 76800;

	private static final int  GC2145_I2C_DEVID_SENSOR       	      		= 0x37;

	private static final int  SRC_WIDTH                                     = 1400;
	private static final int  SRC_HEIGHT                                    = 1000;

	private static final int  MAX_BRIGHTNESS                                = 100;
		
	private static final int  GA_HDS_H                         			    = 0x41;
	private static final int  GA_HDS_L                         			    = 0x42;
	private static final int  GA_HDW_H                         			    = 0x43;
	private static final int  GA_HDW_L                         			    = 0x44;
	private static final int  GA_VDS_H                         			    = 0x45;
	private static final int  GA_VDS_L                         			    = 0x46;
	private static final int  GA_VDH_H                         			    = 0x47;
	private static final int  GA_VDH_L                         			    = 0x48;

	private static final int  IMAGE_HEIGHT_ON_CMOS_DEFAULT            		= 1200;
	private static final int  IMAGE_WIDTH_ON_CMOS_DEFAULT             		= 1500;
	private static final int  IMAGE_Y_ON_CMOS_DEFAULT                 		= 200;
	private static final int  IMAGE_X_ON_CMOS_DEFAULT                 		= 100;

	private static final int  I2C_DEVID_SENSOR              	        	= 0x37;

	private static final int  MIN_GAIN                                      = 0x40;
	private static final int  MAX_GAIN                                      = 0xD0;

	private static final int  MAX_DEVS	             	                	= 10;
	private static final int  MAX_GAIN_8                                    = 0x46;
	private static final int  MAX_GAIN_TABLE                                = 0x50;

	private static final int  I2C_ADDRMODE_BYTE                             = 0;
	private static final int  I2C_ADDRMODE_WORD                             = 1;

	private static final int  I2C_EXPO_H                                    = 0x30;
	private static final int  I2C_EXPO_L			                        = 0x31;

	private static final String TAG = "ValdaTor.Driver.Fdu08ISensor";

	private boolean m_bBlendImage;
	private boolean m_bGainControl;
	private boolean m_bIsFinger;
	private boolean m_bModifyImage;
	private boolean m_bSharpness;
	private boolean m_bSpoofReject;
	private boolean m_bTurnOnIRLed;
	private boolean m_bUseSmartCapture;
	/**
	 * Four back-LED bytes, filled from the device by InitBackLedValue.
	 */
	byte[] m_byBackLedValues;
	/**
	 * Gain table of MAX_GAIN_TABLE (80) bytes, rebuilt by SetGainTable from m_nMinGain and
	 * m_nMaxGain.
	 */
	byte[] m_byGains;
	/**
	 * Brightness index from the last setBrightnessEx call. setExposureEx reads it back as an index
	 * into m_dwBrightnessesEx and to choose the saturation, so it must stay within 0..100.
	 */
	int m_curBrightness;
	private DEVICE_ID_INFO m_deviceIdInfo;
	DeviceInfoParam m_deviceInfo;
	/**
	 * Exposure time per brightness level 0..100, filled by SetBrightnessTable from the native
	 * range helper. Every index into it must be between 0 and 100.
	 */
	private int[] m_dwBrightnesses;
	/**
	 * Same levels as m_dwBrightnesses with every entry doubled. It is used instead of the plain
	 * table for brightness 10 and below.
	 */
	private int[] m_dwBrightnessesEx;
	/**
	 * Measured or fixed capture time in milliseconds, recorded by SetBrightnessTable even when
	 * building the table fails.
	 */
	private long m_dwSpeedOfCapture;
	private FP_IMAGE_INFO m_imageInfo;
	/**
	 * Level handed to the fake detector and the smart-capture calls. SetFakeDetectionLevel caps it
	 * at 9.
	 */
	private int m_nFakeDetectionLevel;
	private int m_nMaxGain;
	/**
	 * Lower gain bound. CreateSmartCaptureObj replaces it with the firmware gain_value when that
	 * value is at least MIN_GAIN.
	 */
	private int m_nMinGain;
	private FakeDetectFdu08 m_pFakeDetector;
	Fdu08FwData m_pFwData;
	SmartCapture3Fdu08.SMART_CAPTURE3_DETAIL m_pSc3Details;
	private SmartCapture3Fdu08 m_pSmartCapture3;
	/**
	 * Field initializers run before the constructor body, so the native sensor state is created
	 * before initMembers runs. The static block below has already loaded the library, because it
	 * runs when the class is first initialized.
	 */
	public long jniLoadStatus = Open();
	private int m_nDeviceModel;
	private int m_nCmosType;
	I2C_PARAMS m_i2cParams;
	TRANSFER_PARAMS m_transferParams;

	static { System.loadLibrary("jnisgfdu08"); }

	@SuppressWarnings("unused")
	private int XPOS_ON_CMOS(int x, int width, int win_base_x)	{ return (x + win_base_x); }
	@SuppressWarnings("unused")
	private int YPOS_ON_CMOS(int y, int height, int win_base_y){ return (HEIGHT_IMAGE_TUNING - (y + height) + win_base_y); }

	/* Constructor */
	public Fdu08ISensor(){

		// initMembers must run first, because it sets m_nCmosType to 0 and creates m_imageInfo,
		// which the lines below overwrite and fill.
		initMembers();

		m_nDeviceModel = SG_DEV_FDU08;
		m_nCmosType = VXD_SENSOR_CHIP_TYPE_GC2145;
		m_i2cParams = new I2C_PARAMS();
		m_i2cParams.nDeviceId = I2C_DEVID_SENSOR;

		m_transferParams = new TRANSFER_PARAMS();
		// The transfer size is the chunk length that vxdReadStream asks for in each bulk read.
		m_transferParams.dwTransferSize = FAP20_ARRAY_SIZE;
				
		FP_IMAGE_INFO imageInfo  = new FP_IMAGE_INFO();
		imageInfo.dwBrightness = DEFAULT_BRIGHTNESS;
		imageInfo.dwContrast = DEFAULT_CONTRAST;
		imageInfo.dwGain = DEFAULT_GAIN;
		imageInfo.dwDPI = 500;
		imageInfo.frameBuffer=null;
		imageInfo.imageBuffer=null;
		imageInfo.dwFrameWidth=MAX_GET_IMAGE_EX_WIDTH; // that 1400 
		imageInfo.dwFrameHeight= HEIGHT_IMAGE_TUNING; // that 1000 
		imageInfo.dwImageWidth=FAP20_IMAGE_WIDTH;
		imageInfo.dwImageHeight=FAP20_IMAGE_HEIGHT; // that 400 
		// setImageInfo copies these values and allocates the buffers: imageBuffer and
		// backgroundImage of 300*400 = 120000 bytes each, and frameBuffer of 1400*1000 = 1,400,000
		// bytes.
		setImageInfo( imageInfo );

		m_UseSensor_LED = true;
	}

	public long Open() {

		return jniIsensor_Create();
	}

	@Override
	public long close() {

		// The USB session ends first, which turns the LED off while the interface still exists.
		// Then the Java buffers are dropped, and the native state is terminated last.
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
	 * Initialize members
	 */
	private void initMembers(){

		m_deviceIdInfo 								= new DEVICE_ID_INFO();
		m_deviceIdInfo.nInstance 					= -1;

		m_imageInfo 								= new FP_IMAGE_INFO();

		m_deviceInfo								= new DeviceInfoParam();

		m_byBackLedValues       					= new byte[4];
		for (int i=0; i<4; i++) 					{ m_byBackLedValues[i] = 0; }

		m_dwBrightnesses        					= new int[101];
		for (int i=0;i<101; i++ ) 					{ m_dwBrightnesses[i] = 0; }

		m_dwBrightnessesEx       					= new int[101];
		for (int i=0;i<101; i++ ) 					{ m_dwBrightnessesEx[i] = 0; }

		m_byGains              						= new byte[MAX_GAIN_TABLE];

		m_bModifyImage									= true;
		m_bBlendImage							= true;
		m_bIsFinger								= false;

		m_nDeviceModel							= SG_DEV_FDU08;
		m_nCmosType								= 0;   
		m_dwSpeedOfCapture						= 0;

		m_pFakeDetector							= new FakeDetectFdu08();

		m_pSmartCapture3						= null;

		m_nFakeDetectionLevel				= FAKE_DETECTION_LEVEL_DEFAULT; 
		
		m_bTurnOnIRLed						= false;

		m_bUseSmartCapture						= true;

		m_ErrorCode								= 0L;

		m_pFwData								= null;

		m_bGainControl							= true;

		m_nMinGain								= MIN_GAIN;
		m_nMaxGain								= MAX_GAIN;

		m_bSharpness							= true;

		m_pSc3Details							= null;
		
		m_bSpoofReject							= false;
		
		m_transferParams						= new TRANSFER_PARAMS();
		m_transferParams.dwTransferSize			= FAP20_ARRAY_SIZE;
	}

	/**
	 * Closes the smart-capture and fake-detector objects before dropping them, so each releases
	 * its own resources. After this call, any method that touches m_imageInfo or these objects
	 * throws NullPointerException.
	 */
	private void releaseMembers(){

		m_deviceIdInfo 								= null;
		m_imageInfo									= null;
		m_deviceInfo								= null;

		m_byBackLedValues       					= null;
		m_dwBrightnesses        					= null;

		m_byGains              						= null;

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
	}

	/**
	 * Copies only the scalar settings from the given record and ignores its buffers and size
	 * fields. The sizes are recomputed from width times height and fresh buffers are allocated, so
	 * earlier buffer contents are lost. A null argument returns 3 and changes nothing.
	 */
	private long setImageInfo(FP_IMAGE_INFO pFpImageInfo){

		long dwErr = 0L;

		if(pFpImageInfo == null){

			dwErr = 3L;
		} else{

			m_imageInfo.nYFix				= pFpImageInfo.nYFix;
			m_imageInfo.dwDPI      				= pFpImageInfo.dwDPI;
			m_imageInfo.dwContrast     			= pFpImageInfo.dwContrast;
			m_imageInfo.dwBrightness   			= pFpImageInfo.dwBrightness;
			m_imageInfo.dwExposure				= pFpImageInfo.dwExposure;

			m_imageInfo.dwGain					= pFpImageInfo.dwGain;

			m_imageInfo.dwFrameX				= pFpImageInfo.dwFrameX;
			m_imageInfo.dwFrameY				= pFpImageInfo.dwFrameY;
			m_imageInfo.dwFrameSize 			= pFpImageInfo.dwFrameSize;
			m_imageInfo.dwFrameWidth			= pFpImageInfo.dwFrameWidth;
			m_imageInfo.dwFrameHeight			= pFpImageInfo.dwFrameHeight;
			m_imageInfo.dwImageSize 			= pFpImageInfo.dwImageSize;

			m_imageInfo.dwImageWidth			= pFpImageInfo.dwImageWidth;
			m_imageInfo.dwImageHeight			= pFpImageInfo.dwImageHeight;

			m_imageInfo.nBackgroundImageMean	= pFpImageInfo.nBackgroundImageMean;
			m_imageInfo.nExposureSaturated		= pFpImageInfo.nExposureSaturated;

			/* Reallocate buffer for image&frame */
			{
				int dwSize = 0;
				int dwWidth = 0;
				int dwHeight = 0;

				dwWidth = m_imageInfo.dwImageWidth;
				dwHeight = m_imageInfo.dwImageHeight;
				dwSize = dwWidth * dwHeight;
				m_imageInfo.dwImageSize = dwSize;
				m_imageInfo.imageBuffer = new byte[dwSize];
				m_imageInfo.backgroundImage	= new byte[dwSize];

				dwWidth = m_imageInfo.dwFrameWidth;
				dwHeight = m_imageInfo.dwFrameHeight;
				dwSize = dwWidth * dwHeight;
				m_imageInfo.dwFrameSize	= dwSize;
				m_imageInfo.frameBuffer	= new byte[dwSize];
			}
		}

		return dwErr;
	}

	/**
	 * Drops the three image buffers but keeps the record, so the scalar settings survive until
	 * releaseMembers.
	 */
	private void clearImageInfo(){

		if(m_imageInfo != null){

			m_imageInfo.backgroundImage	= null;
			m_imageInfo.imageBuffer		= null;
			m_imageInfo.frameBuffer		= null;
		}

		System.gc();
	}

	// Not support command
	@SuppressWarnings("unused")
	private long NotSupported(){

		// Code 61 is also what openDevice returns for an unsupported product id.
		long dwError = 61L;
		m_ErrorCode = dwError;
		return dwError;
	}

	/**
	 * Sets the device up step by step, and each later step runs only while dwErr is still 0. Order
	 * matters: the serial read in getDeviceInfo comes before ReadFirmwareData, which needs that
	 * serial, and jniInitDevice and SetFrameWindow run before CreateSmartCaptureObj and
	 * InitDeviceEx, which use the frame window.
	 */
	private long initDevice(){
		
		long dwErr= 0L;
		
		dwErr= InitSensorReg();
		byte[][] regs = new byte[5][2];

		//Defect pixel control
		regs[0][0] = (byte)0xFE;	regs[0][1] = (byte)0x00;
		regs[1][0] = (byte)0x08;	regs[1][1] = (byte)0x20;
		//Noise reduce
		regs[2][0] = (byte)0xF7;	regs[2][1] = (byte)0x1D;
		regs[3][0] = (byte)0xF8;	regs[3][1] = (byte)0x82;
		regs[4][0] = (byte)0xFA;	regs[4][1] = (byte)0x30;

		// Firmware 0x1000 gets only the first two register writes and 0x1001 or later gets all
		// five. Versions below 0x1000 get none.
		if(m_deviceIdInfo.dwFwVersion == 0x1000L){
			//Defect pixel control
			vxdSetSensorRegister(regs[0][0], regs[0][1]);
			vxdSetSensorRegister(regs[1][0], regs[1][1]);
		} else if(m_deviceIdInfo.dwFwVersion >= 0x1001L){
			//Noise reduce
			for(int i=0; i<regs.length; i++){
				vxdSetSensorRegister(regs[i][0], regs[i][1]);
			}
		}
		
		//Get the device information
		if(dwErr==0L)
			getDeviceInfo(m_deviceInfo);
		
		//Read Firmware Data and initialize the driver module
		if(dwErr==0L){

			ReadFirmwareData();

			// The native side receives the image settings that exist before SetFrameWindow applies
			// the firmware window, so it sees the constructor's frame geometry.
			dwErr = jniInitDevice(
				m_pFwData.GetFwDataInternalBuffer(),
				m_imageInfo.nYFix,
				m_imageInfo.dwDPI,
				m_imageInfo.dwContrast,
				m_imageInfo.dwBrightness,
				m_imageInfo.dwExposure,
				m_imageInfo.dwGain,
				m_imageInfo.dwFrameX,
				m_imageInfo.dwFrameY,
				m_imageInfo.dwFrameSize,
				m_imageInfo.dwFrameWidth,
				m_imageInfo.dwFrameHeight,
				m_imageInfo.dwImageSize,
				m_imageInfo.dwImageWidth,
				m_imageInfo.dwImageHeight,
				m_imageInfo.nBackgroundImageMean,
				m_imageInfo.nExposureSaturated
			);
			
			if(dwErr==0L){

				SetFrameWindow(m_pFwData.GetFwData());

				SetFeatures(m_pFwData.GetFwData());
			}
		}

		//Create fake detector object
		if(dwErr==0L){
			dwErr= CreateSmartCaptureObj();
		}
		
		if(dwErr==0L){
			dwErr=InitDeviceEx();
		}
		
		//Read configuration settings
		if(dwErr==0L){
			RetrieveConfig();
		}
		
		//Initialize the brightness settings
		if(dwErr==0L){
			initBrightness();
		}
		
		return dwErr;
	}

	/**
	 * Sets the brightness without storing it as the user value, then sets the gain, and then
	 * writes the exposure and gain registers directly. Brightness below 50 starts from the
	 * level-50 exposure, for example brightness 30 uses m_dwBrightnesses[50].
	 */
	private long initBrightness(){

		long dwErr = 0L;
		
		int dwBrightness = m_imageInfo.dwBrightness;
		long dwInitExposureTime = (dwBrightness<50) ? m_dwBrightnesses[50]: m_dwBrightnesses[dwBrightness];
		
		int dwGain = m_imageInfo.dwGain;

		setBrightnessEx(dwBrightness, false);
		
		setGainValueEx(dwGain);

		vxdSetExposure(dwInitExposureTime, true);
		
		vxdSetGainValue(dwGain, true);
		
		return dwErr;
	}

	private long ReadFirmwareData(){

		// Fdu08FwData is keyed by the serial number that getDeviceInfo has already read into
		// m_deviceInfo.
		m_pFwData = new Fdu08FwData(this, m_deviceInfo.deviceSN);

		boolean[] bChecksumOk = new boolean[1];
		bChecksumOk[0] = false;

		long dwErr = 0;
		// A failed read returns 2. bChecksumOk is passed in but is not looked at afterwards.
		if(m_pFwData.Read(bChecksumOk))
			dwErr = 0;
		else
			dwErr = 2L;

		return dwErr;
	}

	/**
	 * Derives the gain range from firmware data, builds the gain and brightness tables,
	 * initializes the fake detector with the image size and serial, and creates the smart-capture
	 * object once. It returns the first nonzero status.
	 */
	private long CreateSmartCaptureObj(){

		long dwErr = 0;

		if( dwErr==0L ){
			// Firmware gain below MIN_GAIN (0x40) keeps the constructor's default gain. Otherwise
			// that value becomes both the current gain and the bottom of the gain table.
			if( m_pFwData.GetFwData().gain_value < MIN_GAIN ){
				// keep the default gain
			}
			else{
				m_imageInfo.dwGain = m_pFwData.GetFwData().gain_value;
				m_nMinGain = m_pFwData.GetFwData().gain_value;
			}

			SetGainTable();

			dwErr = SetBrightnessTable(m_nDeviceModel, m_nCmosType);
		}
		
		if(dwErr == 0L){

			dwErr = m_pFakeDetector.initialize(
				this,
				m_nDeviceModel,				// Device model
				m_nCmosType,			    // Sensor type
				m_imageInfo.dwImageWidth,	// Get image width 
				m_imageInfo.dwImageHeight,	// Get image height
				m_nFakeDetectionLevel,		// Fake detection algorithm level
				m_deviceInfo.deviceSN,		// Device serial number
				false
				);
		}

		if( dwErr==0L ){
			
			if(m_pSmartCapture3 == null) {
				// The object is built only on the first successful call and reuses whatever
				// m_pSc3Details holds at that time.
				m_pSmartCapture3 = new SmartCapture3Fdu08(m_pFakeDetector, m_pSc3Details);
			}
		}

		return dwErr;
	}

	private long SetSmartCaptureDetails(){

		long dwErr = 0;

		// The size covers three images plus the detail header, minus one byte. For the 300x400
		// image that is 360000 - 1 + the header length.
		int size = m_imageInfo.dwImageSize * 3 -1 + SmartCapture3Fdu08.SMART_CAPTURE3_DETAIL.length();

		m_pSc3Details 					= new SmartCapture3Fdu08.SMART_CAPTURE3_DETAIL();
		m_pSc3Details.images = new byte[m_imageInfo.dwImageSize*3];
		m_pSc3Details.size				= size;
		m_pSc3Details.version			= SmartCapture3Fdu08.SC3_DETAIL_VERSION;
		m_pSc3Details.capture_speed		= m_dwSpeedOfCapture;
		m_pSc3Details.num_of_brightnesses = SmartCapture3Fdu08.SC3_DETAIL_MAX_BRIGHTNESS;
		for (int i=0; i<m_pSc3Details.num_of_brightnesses; i++) {
			// Samples every tenth brightness level, so entry i takes level i*10. With 101 levels
			// this stays in range only for at most 11 entries.
			m_pSc3Details.brightnesses[i]	= m_dwBrightnesses[i*10];
		}
		m_pSc3Details.image_height		= m_imageInfo.dwImageHeight;
		m_pSc3Details.image_width		= m_imageInfo.dwImageWidth;
		m_pSc3Details.image_size		= m_imageInfo.dwImageSize;
		m_pSc3Details.num_of_images		= SmartCapture3Fdu08.SC3_DETAIL_MAX_IMAGES;

		return dwErr;
	}

	//Set frame window from read firmware data
	private void SetFrameWindow(Fdu08FwData.FW_DATA devData){

		m_imageInfo.dwFrameX		= devData.window.x;
		m_imageInfo.dwFrameY		= devData.window.y;
		m_imageInfo.dwFrameWidth	= devData.window.width;
		m_imageInfo.dwFrameHeight	= devData.window.height;
		// The frame size is recomputed from the firmware window. frameBuffer is not reallocated
		// here.
		m_imageInfo.dwFrameSize		= m_imageInfo.dwFrameWidth * m_imageInfo.dwFrameHeight;
	}

	//Set sensor features from read firmware data
	private void SetFeatures(Fdu08FwData.FW_DATA devData){;}

	private long InitDeviceEx(){
		
		long dwErr = 0L;
		
		// Set window register
		{
			// These narrowing casts keep the low 32 bits of the stored frame position.
			int x				= (int) m_imageInfo.dwFrameX;
			int y				= (int) m_imageInfo.dwFrameY;
			int width			= m_imageInfo.dwFrameWidth;
			int height			= m_imageInfo.dwFrameHeight;
			SetFrameWindowPos(x, y, width, height);
		}
		
		return dwErr;		
	}

	@Override
	public long getDeviceInfo(DeviceInfoParam pInfo) {		

		long dwErr = 0L;

		pInfo.comPort	= USB;
		pInfo.comSpeed	= 0;
		pInfo.imageWidth	= m_imageInfo.dwImageWidth;
		pInfo.imageHeight	= m_imageInfo.dwImageHeight;
		pInfo.contrast		= m_imageInfo.dwContrast;
		pInfo.brightness	= m_imageInfo.dwBrightness;
		pInfo.gain			= m_imageInfo.dwGain;
		pInfo.imageDPI		= (int)m_imageInfo.dwDPI;

		USBDeviceDescriptor deviceDescriptor = new USBDeviceDescriptor();
		getDeviceDescriptor(deviceDescriptor);
		pInfo.FWVersion = deviceDescriptor.bcdDevice;
		
		dwErr = vxdReadSerialNum(pInfo.deviceSN);
		pInfo.deviceID	= 0x00000000;

		return dwErr;
	}

	private long InitBackLedValue(){
		return GetBackLedValueEEPROM(m_byBackLedValues);
	}

	private long setIntegrationTime(long dwIntegrationTime){

		return setIntegrationTimeEx(dwIntegrationTime);
	}

	private long setIntegrationTimeEx(long dwIntegrationTime){

		return vxdSetExposure(dwIntegrationTime);
	}

	/**
	 * Spreads MAX_GAIN_TABLE steps evenly above the minimum. With the defaults the unit is
	 * (0xD0-0x40)/0x50 = 144/80 = 1.8, so entries run from 65 (64+1.8, truncated) up to 64+144 =
	 * 208 = 0xD0. Values above 127 are stored as negative Java bytes.
	 */
	private void SetGainTable(){

		float fMaxGain = m_nMaxGain;
		float fGainUnit = (fMaxGain - m_nMinGain) / MAX_GAIN_TABLE;

		for (int i=0, j=1; i<MAX_GAIN_TABLE; i++, j++) {

			// write value in gain table
			m_byGains[i] = (byte)(m_nMinGain + fGainUnit * j);
		}
	}

	/**
	 * Writes a default exposure, times one frame read at that exposure, and asks the native helper
	 * for a 101-entry exposure table for that speed and the firmware exposure time. If the helper
	 * returns false, the status is 3 and both tables keep their previous contents.
	 */
	private long SetBrightnessTable(int nDeviceModel, int nCmosType){
		
		long[] dwCaptureSpeed = new long[1];
		dwCaptureSpeed[0] = 0;
		long dwStatus = 0L;		
		int[] brightnessTable = new int[101];

		//Determine proper exposure time to measure capture speed from the DeviceInfo table
		long	dwExposureTimeToMeasureSpeed = jniBrightnessUtilGetDefaultExposure(nDeviceModel, nCmosType);
		dwStatus = setIntegrationTimeEx(dwExposureTimeToMeasureSpeed);

		if ( dwStatus == 0L ) {

			// Firmware whose top nibble is 3 skips the timing read and uses a fixed speed of 60.
			if ((m_deviceIdInfo.dwFwVersion&0xF000) == 0x3000) {
				dwCaptureSpeed[0] = 60;
			}
			else{
				// GET Capture Speed
				dwStatus = getTimeOfCapture(dwCaptureSpeed);
			}
		}

		if ( dwStatus == 0L ) {

			if (jniBrightnessUtilGetBrightnessRange(
				nDeviceModel, // Device model
				nCmosType,    // Sensor type
				(int)dwCaptureSpeed[0], // Measured capture speed
				m_pFwData.GetFwData().exposure_time, // Exposure time
				brightnessTable
				)) {

				for(int i = 0; i <= 100; ++i)
				{
					m_dwBrightnesses[i] = brightnessTable[i];
					m_dwBrightnessesEx[i] = brightnessTable[i] * 2;
				}
			}
			else
			{
				dwStatus = 3L;
			}
		}

		m_dwSpeedOfCapture = dwCaptureSpeed[0];

		return dwStatus;
	}

	/**
	 * Times one full-frame read in milliseconds with the wall clock. The loop runs once, so the
	 * average is simply that read's time. A null holder returns 3.
	 */
	private long getTimeOfCapture(long[] pdwTime){
		
		if(pdwTime==null) return 3L;

		long dwTimeStart =0;
		long dwTimeElapsed =0;
		long dwTotalTimeElapsed =0;
		long dwError=0L;
		int i =0;

		dumpFrame(); //here call this func to flush buffer
		dumpFrame();
		
		do{
			i++;
			dwTimeStart = System.currentTimeMillis();
			dwError =vxdReadData(m_imageInfo.frameBuffer,m_imageInfo.dwFrameSize, false);
			dwTimeElapsed = System.currentTimeMillis() - dwTimeStart;
			dwTotalTimeElapsed += dwTimeElapsed;
		}while(i<1);

		pdwTime[0]=dwTotalTimeElapsed/i;
		return dwError;
	}

	@Override
	public long setExposureEx(long dwCoarseExposureTime, long dwFineExposureTime){

		long dwStatus = 0L;
		long dwCoarseTime;
		dwCoarseTime= dwCoarseExposureTime;
		long base_exposure_time;
		int base_gain_index[] = new int[1];

		if(m_bGainControl)
		{
			base_exposure_time = GetExposureTimeGainBase(base_gain_index);

			if(dwCoarseTime > base_exposure_time)
				dwCoarseTime = base_exposure_time;

			AdjustGlobalSaturation(m_curBrightness, base_gain_index);

			if(dwStatus == 0L)
			{
				int index_of_use_exposure = 10;

				if(m_curBrightness <= index_of_use_exposure )
				{
					dwCoarseTime = m_dwBrightnessesEx[m_curBrightness];
					// Resets saturation to the default, replacing whatever AdjustGlobalSaturation
					// set just above.
					SetGlobalSaturation();
				}
				else
				{
					if(dwCoarseTime > MAX_EXPOSURE_TIME)
						dwCoarseTime = MAX_EXPOSURE_TIME;
				}

				dwStatus = setIntegrationTime(dwCoarseTime);
			}
		}

		if(dwStatus == 0L)
			m_imageInfo.dwExposure = dwCoarseExposureTime;

		return dwStatus;
	}

	/**
	 * Returns the first table entry that does not exceed MAX_EXPOSURE_TIME and stores its level in
	 * base_gain_index[0]. If no entry qualifies, it returns the level-50 entry and stores -1.
	 */
	private long GetExposureTimeGainBase(int base_gain_index[]){

		long base_exposure_time = 0;
		int base_index = -1;
		
		base_exposure_time = m_dwBrightnesses[50];

		boolean bFound = false;

		for(int i = 0; !bFound && i <= 100; ++i)
		{
			// check the exposure time boundary
			if( MAX_EXPOSURE_TIME >= m_dwBrightnesses[i] )
			{
				bFound = true;
				base_index	= i;
				base_exposure_time = m_dwBrightnesses[i];
			}
		}
		
		base_gain_index[0] = base_index;

		return base_exposure_time;
	}

	@SuppressWarnings("unused")
	void AdjustGlobalSaturation(int cur_brightness, int []base_index){

		byte gain;
		if(cur_brightness >= base_index[0])
		{
			SetGlobalSaturation();
		}
		else
		{
			// brightness is below base_index
			int nDecreaseGain = base_index[0] - cur_brightness;

			int nAddGain = nDecreaseGain * (MAX_GLOBAL_SATURATION - DEFAULT_GLOBAL_SATURATION) / base_index[0];
			
			gain = (byte) (DEFAULT_GLOBAL_SATURATION + nAddGain);

			SetGlobalSaturation(gain);
		}
	}

	@Override
	public long getStatusOfIRLed(boolean[] pStatus){

		long dwStatus = 0L;

		if(pStatus==null) dwStatus= 3L;

		if (dwStatus==0L) {

			pStatus[0]=m_bTurnOnIRLed;
		}

		return dwStatus;
	}

	@Override
	public long setBrightnessEx(int brightness, boolean bUserSet){

		long intg_time = getIntegrationTime(brightness);
		m_curBrightness = brightness;

		long dwErr;
		dwErr = setExposureEx(intg_time, 0xFFFFFFFF);

		if(dwErr == 0L){
			dumpFrame();
		}

		if(bUserSet == true)
			m_imageInfo.dwBrightness = brightness;

		return dwErr;
	}

	private long getIntegrationTime(int iBrightness){
		return m_dwBrightnesses[iBrightness];
	}

	@Override
	public long captureImage(byte[] destImage, boolean bModify, boolean bDump,
			int[] pDestWidth, int[] pDestHeight ,boolean[] pbInvert){
		
		int destWidth;
		int destHeight;
		
		if(destImage==null){
			return 3L;
		}
		
		if(ReadImage(m_imageInfo.frameBuffer,bDump, false)!=0L){
			return 52L;
		}
		
		if(!bModify)
		{
			destWidth = m_imageInfo.dwFrameWidth;
			destHeight = m_imageInfo.dwFrameHeight;
			
			// Copy no more than the destination can hold
			int maxLength=m_imageInfo.dwFrameSize;
			
			if(destImage.length<m_imageInfo.dwFrameSize){
				maxLength=destImage.length;
			}
			
			for (int i=0; i < maxLength; i++) {
				destImage[i] = m_imageInfo.frameBuffer[i];
			}
		}else{
			destWidth = m_imageInfo.dwImageWidth;
			destHeight = m_imageInfo.dwImageHeight;
			doModify(m_imageInfo.frameBuffer,destImage);
		}
		
		if(pDestWidth!=null)
			pDestWidth[0]=destWidth;
		if(pDestHeight!=null)
			pDestHeight[0]=destHeight;
		if(pbInvert!=null)
			pbInvert[0]=bModify;
			
		return 0L;
	}

	@Override
	public long captureImage(byte[] destImage, boolean bModify,int[] pDestWidth, int[] pDestHeight, boolean[] pbInvert){

		return captureImage(destImage, bModify, false, pDestWidth, pDestHeight, pbInvert);
	}

	@SuppressWarnings("unused")
	void RetrieveConfig(){
	}

	/**
	 * Only the upper bound is enforced, so negative levels are stored as given. It always returns
	 * 0.
	 */
	public long SetFakeDetectionLevel(int dwData){

		long dwError = 0L;

		if(dwData > 9) {
			dwData = 9; 
		}

		if( dwError==0L ){
			m_nFakeDetectionLevel = dwData;
		}

		return dwError;
	}

	private long ReadSerialNumber(byte[] pSerialNumber){

		return vxdReadSerialNum(pSerialNumber);
	}

	/**
	 * Reads, not writes, the LED data: isWrite is false. Four bytes go into a five-byte scratch
	 * array, and on success the first four are copied into data, which must hold at least four.
	 */
	private long GetBackLedValueEEPROM(byte[] data){

		byte[] ledData = new byte[5];
		long dwError = vxdWriteLedData(ledData, false);
		
		if(dwError==0L){
			for(int i=0;i<4;i++) data[i] = ledData[i];
			return dwError;
		}

		return dwError;
	}

	/**
	 * The cached gain changes only when the register write succeeds.
	 */
	private long setGainValueEx(int gain){

		long dwError = vxdSetGainValue(gain, true);
		if(dwError == 0){
			m_imageInfo.dwGain = gain;
		}

		return dwError;
	}

	private long SetGlobalSaturation(){

		return SetGlobalSaturation((byte)DEFAULT_GLOBAL_SATURATION);
	}
	
	private long SetGlobalSaturation(byte value){

		return vxdSetGlobalSaturation(value);
	}

	@Override
	public long openDevice(long deviceID) {

		boolean usbInitialized = false;

		if(getSGUsbInterface() == null){

			m_ErrorCode = 2L;
			return 2L;
		}

		m_ErrorCode = getSGUsbInterface().fduUSBInitialize();
		if(m_ErrorCode==0L){
			
			usbInitialized = true;
			
			int iProductId=getSGUsbInterface().getDevice().getProductId();
			if(iProductId!= VALDATOR_U20A_PID && iProductId!=VALDATOR_U20AP_PID){
				closeDevice();
				m_ErrorCode = 61L;
				return m_ErrorCode;
			}
			
			m_deviceIdInfo.dwFwVersion=getFirmwareVersion();
			m_deviceIdInfo.dwVid = getSGUsbInterface().getDevice().getVendorId();
			m_deviceIdInfo.dwPid = getSGUsbInterface().getDevice().getProductId();

			m_ErrorCode = initDevice();

			if(m_ErrorCode!=0L && usbInitialized){
				long dwError = m_ErrorCode;
				closeDevice();
				m_ErrorCode = dwError;
			}
		}
		else {
			if(usbInitialized){
				closeDevice();
			}
		}
		return m_ErrorCode;
	}

	@Override
	public long closeDevice() {

		if(getSGUsbInterface() == null){

			return 2L;
		}

		/* LED OFF */
		setLedOnEx(false);
		getSGUsbInterface().fduUSBCloseValdaTor();
		m_ErrorCode = 0L;
		return m_ErrorCode;
	}

	@Override
	public long dumpFrame() {

		return vxdDumpFrame();
	}

	@Override
	public long getImage(byte[] buffer) {
		
		long dwErr = getImage(buffer, m_bUseSmartCapture);
		m_ErrorCode = dwErr;
		return dwErr;
	}
	
	/**
	 * Needs openDevice to have succeeded, since m_pSmartCapture3 is created only there. Start and
	 * End bracket each capture, and the user-capture flag is true here, unlike getImageEx.
	 */
	public long getImage(byte[] buffer, boolean bSmartCapture){
		
		long dwError = 0L;
		
		m_pSmartCapture3 .Start(m_nFakeDetectionLevel, false);

		dwError = m_pSmartCapture3.GetImage(
				buffer,  //Result image
				m_nFakeDetectionLevel, //Fake detection level
				m_imageInfo.dwBrightness, //Current brightness setting
				m_imageInfo.dwExposure, //Current exposure time setting
				true, //User capture type
				m_bModifyImage, //Image are modified or not
				bSmartCapture);

		m_pSmartCapture3 .End();
		
		return dwError;
	}

	@Override
	public long SetGetData(int flag, byte[] data){
		return 4L;
	}

	@Override
	public void writeData(byte addr, byte data){

		long dwError = 0L;

		switch(addr){

			case 0: /*UartSetSpeed*/
				break;
			case 1: /*Modify*/
				break;
			case 2: /*EncryptionSpec*/
				dwError = 4L;
				break;
			case 3: /*Init for calibration*/
				dwError = 4L;
				break;
			case 4: /*Capabilities for calibration*/
				dwError = 4L;
				break;
			case 5: /*UseSmartCapture*/
				m_bUseSmartCapture = (data!=(byte)0x00);
				break;
			case 6: /*useSensorLed*/
				break;
			case 7: /*useWall*/
				break;
			case 8: /*useFakeDetection*/
				break;
			case 20: /*hi_speed*/
				break;

			default:
				dwError = 3L;
				break;
			}

		m_ErrorCode = dwError; 
	}

	public byte readData(byte index){

		// Unknown indexes fall through and return -1 cast to a byte.
		int value = -1;

		switch(index){
			case 1:
				value = m_bModifyImage ? 1 : 0;
				break;
			case 5:
				value = m_bUseSmartCapture ? 1 : 0;
				break;
			case 6:
				value = m_bTurnOnIRLed ? 1 : 0;
				break;
			default:
				break;
		}
		
		return (byte) value;
	}

	public long setExposure(long dwCoarseExposureTime, long dwFineExposureTime){

		return setExposureEx(dwCoarseExposureTime, dwFineExposureTime);
	}

	private long setGainValue(int dwValue){

		long dwError = setGainValueEx(dwValue);
		m_ErrorCode = dwError;
	
		return dwError;
	}

	@Override
	public long getImageEx(byte[] buffer, long timeout, long dispWnd, long quality) {
		
		return getImageEx(buffer, timeout, dispWnd, quality, m_bUseSmartCapture);
	}

	@SuppressWarnings("unused")
	private long getImageEx(byte[] buffer, long timeout, long dispWnd,
			long quality, boolean bSmartCapture) {

		DeviceInfoParam pInfo = new DeviceInfoParam();
		boolean bTimeout = false;
		boolean bNotBreak = false;

		long dwStatus = 0L;
		long start_time=0L;

		if(quality > 100){
			quality = 100;
		}

		if(quality < 0)	{ quality = 0; }

		// getDeviceInfo issues USB descriptor and serial requests on every call, just to read back
		// the stored image size.
		getDeviceInfo(pInfo);
		long width  = pInfo.imageWidth;
		long height = pInfo.imageHeight;

		if( !m_bModifyImage )
		{
			width  = m_imageInfo.dwFrameWidth;
			height = m_imageInfo.dwFrameHeight;
		}

		boolean bUseDCapture = false;
		
		m_pSmartCapture3 .Start(m_nFakeDetectionLevel, bUseDCapture);
		
		start_time = System.currentTimeMillis();
		do{

			dwStatus = m_pSmartCapture3.GetImage(
				buffer,  //Result image
				m_nFakeDetectionLevel, //Fake detection level
				m_imageInfo.dwBrightness, //Current brightness setting
				m_imageInfo.dwExposure, //Current exposure time setting
				false, //User capture type
				m_bModifyImage, bSmartCapture);

			if( dwStatus==0L ){
				int actual_quality = IprocUtilCheckImageQuality2((int)width, (int)height, buffer);
				if (actual_quality >= quality) {
					dwStatus = 0L;
					break;
				}
			}

			if ((System.currentTimeMillis() - start_time) >= timeout) {
				bTimeout = true;
			}
			else {
				bTimeout = false;
			}
		}while( bTimeout==bNotBreak );

		m_pSmartCapture3.End();
		if (bTimeout) { dwStatus = 54L; }
		
		return dwStatus;
	}

	private long InitSensorReg(){

		return vxdInitSensorReg();
	}

	private long doModify(byte[] srcImage, byte[] destImage){

		return jniDoModify(srcImage, destImage);
	}

	/**
	 * Reads the raw frame into frameBuffer, which ReadImageData has already converted to gray. It
	 * then flips the frame upside down in place and either copies it or modifies it into buffer.
	 */
	private long ReadImage(byte[] buffer, boolean bDump, boolean bModify){

		long dwError = 0L;
		boolean bDumpEx = false;
		
		bDumpEx = bDumpEx || bDump;

		if(dwError==0L){
			dwError = ReadImageData(m_imageInfo.frameBuffer, m_imageInfo.dwFrameSize, bDump);
		}

		if(dwError == 0L){

			IprocUtilUpsideDown(m_imageInfo.dwFrameWidth,
				m_imageInfo.dwFrameHeight, m_imageInfo.frameBuffer);			

			if (buffer!=null) {
				if(!bModify){
					
					for (int i=0; i < m_imageInfo.dwFrameSize; i++) {
						buffer[i] = m_imageInfo.frameBuffer[i];
					}
				} else {	
					jniDoModify(m_imageInfo.frameBuffer, buffer);
				}
			}
		}

		return dwError;
	}

	/**
	 * The LED is on only for the duration of the transfer. The gray conversion runs in place and
	 * only after a successful read.
	 */
	private long ReadImageData(byte[] buffer, long dwSize, boolean bDump){

		setLedOnEx(true);

		long dwErr = vxdReadData(buffer,dwSize,bDump);
		
		setLedOnEx(false);

		if(dwErr==0L){
			Bayer2GrayConvertGreen(m_imageInfo.dwFrameWidth, m_imageInfo.dwFrameHeight, buffer);
		}

		return dwErr;
	}

	/**
	 * The window is written as given, without the CMOS mapping helpers, and one frame is dumped
	 * afterwards.
	 */
	public void SetFrameWindowPos(int x, int y, int width, int height){

		int x_cmos = x;
		int y_cmos = y;

		SetWindowRegister(x_cmos,y_cmos, width, height);
		dumpFrame();
	}

	/**
	 * Each value is split into high and low bytes after the page select. Width is padded by 8 and
	 * height by 4 in the main window. For example width 1400 and height 1000 give width_ex 1408
	 * (0x05, 0x80) and height_ex 1004 (0x03, 0xEC).
	 */
	void SetWindowRegister(int x, int y, int width, int height){

		SGLog.d(TAG, "SetWindowRegister() x="+x+",y="+y+",width="+width+",height="+height);

		int width_ex  = width + 8;
		int height_ex = height + 4;
		int sw_height = height + 1;
		
		//Page 0
		vxdSetSensorRegister(0xFE, 0x00);
		//Window register
		vxdSetSensorRegister(0x09, y >> 8);
		vxdSetSensorRegister(0x0A, y & 0xFF);
		vxdSetSensorRegister(0x0B, x >> 8);
		vxdSetSensorRegister(0x0C, x & 0xFF);
		vxdSetSensorRegister(0x0D, height_ex >> 8);
		vxdSetSensorRegister(0x0E, height_ex & 0xFF);
		vxdSetSensorRegister(0x0F, width_ex >> 8);
		vxdSetSensorRegister(0x10, width_ex & 0xFF);
		//Sub-Window register
		vxdSetSensorRegister(0x95, sw_height >> 8);		//SW_height = height + 1
		vxdSetSensorRegister(0x96, sw_height & 0xFF);
		vxdSetSensorRegister(0x97, width >> 8);	//Sw_width = width
		vxdSetSensorRegister(0x98, width & 0xFF);

		//Page 3
		vxdSetSensorRegister(0xFE, 0x03);
		vxdSetSensorRegister(GA_HDW_H, width >> 8);
		vxdSetSensorRegister(GA_HDS_L, width & 0xFF);

		return;
	}

	@Override
	public long getStatusOfTouchChip(boolean[] pIsLiveFinger){

		long dwError = 0L;

		if((vxdCheckLiveFinger(pIsLiveFinger)!=0L)){
			dwError = 2L;
		}

		return dwError;
	}

	/**
	 * Writes a fixed register sequence in which each 0xFE write selects the page for the writes
	 * after it, so the order must be kept. Individual results are not checked and 0 is always
	 * returned, though m_ErrorCode keeps the last write's status.
	 */
	private long vxdInitSensorReg(){

		//System initialization
		vxdSetSensorRegister(0xFE, 0xF0);
		vxdSetSensorRegister(0xFE, 0xF0);
		vxdSetSensorRegister(0xFE, 0xF0);
		vxdSetSensorRegister(0xFC, 0x06);
		vxdSetSensorRegister(0xF7, 0x1F);
		vxdSetSensorRegister(0xF8, 0x89);
		vxdSetSensorRegister(0xFA, 0x40);
		vxdSetSensorRegister(0xF9, 0xFE);
		//Preparation register
		vxdSetSensorRegister(0xFE, 0x00);
		vxdSetSensorRegister(0x03, 0x04);
		vxdSetSensorRegister(0x04, 0x00);
		vxdSetSensorRegister(0x09, 0x01);
		vxdSetSensorRegister(0x0A, 0x18);
		vxdSetSensorRegister(0x0B, 0x00);
		vxdSetSensorRegister(0x0C, 0x82);
		vxdSetSensorRegister(0x0D, 0x03);
		vxdSetSensorRegister(0x0E, 0x94);
		vxdSetSensorRegister(0x0F, 0x05);
		vxdSetSensorRegister(0x10, 0x26);
		vxdSetSensorRegister(0xB0, 0x40);
		vxdSetSensorRegister(0x12, 0x2E);
		vxdSetSensorRegister(0x17, 0x14);
		vxdSetSensorRegister(0x18, 0x22);
		vxdSetSensorRegister(0x19, 0x0E);
		vxdSetSensorRegister(0x1A, 0x01);
		vxdSetSensorRegister(0x1B, 0x4B);
		vxdSetSensorRegister(0x1C, 0x07);
		vxdSetSensorRegister(0x1D, 0x10);
		vxdSetSensorRegister(0x1E, 0x88);
		vxdSetSensorRegister(0x1F, 0x78);
		vxdSetSensorRegister(0x20, 0x03);
		vxdSetSensorRegister(0x21, 0x40);
		vxdSetSensorRegister(0x22, 0xA0);
		vxdSetSensorRegister(0x24, 0x00);
		vxdSetSensorRegister(0x2D, 0x60);
		vxdSetSensorRegister(0x30, 0x01);
		vxdSetSensorRegister(0x31, 0x90);
		vxdSetSensorRegister(0x33, 0x06);
		vxdSetSensorRegister(0x34, 0x01);
		//Flow control
		vxdSetSensorRegister(0x80, 0x17);
		vxdSetSensorRegister(0x84, 0x17);
		vxdSetSensorRegister(0x86, 0x02);
		vxdSetSensorRegister(0x89, 0x03);
		vxdSetSensorRegister(0x90, 0x01);
		vxdSetSensorRegister(0x95, 0x03);
		vxdSetSensorRegister(0x96, 0x84);
		vxdSetSensorRegister(0x97, 0x05);
		vxdSetSensorRegister(0x98, 0x14);
		vxdSetSensorRegister(0xFE, 0x03);
		vxdSetSensorRegister(0x43, 0x05);
		vxdSetSensorRegister(0x42, 0x14);
		vxdSetSensorRegister(0xFE, 0x02);
		vxdSetSensorRegister(0x90, 0x6C);
		vxdSetSensorRegister(0x91, 0x03);
		vxdSetSensorRegister(0x92, 0xCB);
		vxdSetSensorRegister(0x94, 0x33);
		vxdSetSensorRegister(0x95, 0x84);
		vxdSetSensorRegister(0x97, 0x65);
		vxdSetSensorRegister(0xA2, 0x11);
		vxdSetSensorRegister(0xFE, 0x00);
		vxdSetSensorRegister(0xFE, 0x00);
		vxdSetSensorRegister(0xC6, 0x20);
		vxdSetSensorRegister(0xC7, 0x2B);
		vxdSetSensorRegister(0xFE, 0x02);
		vxdSetSensorRegister(0xD0, 0x40);
		vxdSetSensorRegister(0xD1, 0x50);
		vxdSetSensorRegister(0xD2, 0x50);
		vxdSetSensorRegister(0xD3, 0x3F);
		vxdSetSensorRegister(0xFE, 0x01);
		vxdSetSensorRegister(0xC2, 0x14);
		vxdSetSensorRegister(0xC3, 0x0D);
		vxdSetSensorRegister(0xC4, 0x0C);
		vxdSetSensorRegister(0xC8, 0x15);
		vxdSetSensorRegister(0xC9, 0x0D);
		vxdSetSensorRegister(0xCA, 0x0A);
		vxdSetSensorRegister(0xBC, 0x24);
		vxdSetSensorRegister(0xBD, 0x10);
		vxdSetSensorRegister(0xBE, 0x0B);
		vxdSetSensorRegister(0xB6, 0x25);
		vxdSetSensorRegister(0xB7, 0x16);
		vxdSetSensorRegister(0xB8, 0x15);
		vxdSetSensorRegister(0xC5, 0x00);
		vxdSetSensorRegister(0xC6, 0x00);
		vxdSetSensorRegister(0xC7, 0x00);
		vxdSetSensorRegister(0xCB, 0x00);
		vxdSetSensorRegister(0xCC, 0x00);
		vxdSetSensorRegister(0xCD, 0x00);
		vxdSetSensorRegister(0xBF, 0x07);
		vxdSetSensorRegister(0xC0, 0x00);
		vxdSetSensorRegister(0xC1, 0x00);
		vxdSetSensorRegister(0xB9, 0x00);
		vxdSetSensorRegister(0xBA, 0x00);
		vxdSetSensorRegister(0xBB, 0x00);
		vxdSetSensorRegister(0xAA, 0x01);
		vxdSetSensorRegister(0xAB, 0x01);
		vxdSetSensorRegister(0xAC, 0x00);
		vxdSetSensorRegister(0xAD, 0x05);
		vxdSetSensorRegister(0xAE, 0x06);
		vxdSetSensorRegister(0xAF, 0x0E);
		vxdSetSensorRegister(0xB0, 0x0B);
		vxdSetSensorRegister(0xB1, 0x07);
		vxdSetSensorRegister(0xB2, 0x06);
		vxdSetSensorRegister(0xB3, 0x17);
		vxdSetSensorRegister(0xB4, 0x0E);
		vxdSetSensorRegister(0xB5, 0x0E);
		vxdSetSensorRegister(0xD0, 0x09);
		vxdSetSensorRegister(0xD1, 0x00);
		vxdSetSensorRegister(0xD2, 0x00);
		vxdSetSensorRegister(0xD6, 0x08);
		vxdSetSensorRegister(0xD7, 0x00);
		vxdSetSensorRegister(0xD8, 0x00);
		vxdSetSensorRegister(0xD9, 0x00);
		vxdSetSensorRegister(0xDA, 0x00);
		vxdSetSensorRegister(0xDB, 0x00);
		vxdSetSensorRegister(0xD3, 0x0A);
		vxdSetSensorRegister(0xD4, 0x00);
		vxdSetSensorRegister(0xD5, 0x00);
		vxdSetSensorRegister(0xA4, 0x00);
		vxdSetSensorRegister(0xA5, 0x00);
		vxdSetSensorRegister(0xA6, 0x77);
		vxdSetSensorRegister(0xA7, 0x77);
		vxdSetSensorRegister(0xA8, 0x77);
		vxdSetSensorRegister(0xA9, 0x77);
		vxdSetSensorRegister(0xA1, 0x80);
		vxdSetSensorRegister(0xA2, 0x80);
		vxdSetSensorRegister(0xFE, 0x01);
		vxdSetSensorRegister(0xDF, 0x0D);
		vxdSetSensorRegister(0xDC, 0x25);
		vxdSetSensorRegister(0xDD, 0x30);
		vxdSetSensorRegister(0xE0, 0x77);
		vxdSetSensorRegister(0xE1, 0x80);
		vxdSetSensorRegister(0xE2, 0x77);
		vxdSetSensorRegister(0xE3, 0x90);
		vxdSetSensorRegister(0xE6, 0x90);
		vxdSetSensorRegister(0xE7, 0xA0);
		vxdSetSensorRegister(0xE8, 0x90);
		vxdSetSensorRegister(0xE9, 0xA0);
		vxdSetSensorRegister(0xFE, 0x00);
		vxdSetSensorRegister(0xF2, 0x0F);
		vxdSetSensorRegister(0xFE, 0x00); // Page
		vxdSetSensorRegister(0x05, 0x01);
		vxdSetSensorRegister(0x06, 0x18);

		return 0;
	}

	/**
	 * Sends a vendor OUT control request, number 34, with the I2C device id as value and the
	 * register number as index. Only the low byte of value is sent, as a one-byte payload.
	 * m_ErrorCode ends up holding the transfer result.
	 */
	private long vxdSetSensorRegister(int index, int value){

		m_ErrorCode = 2L;

		byte[] buffer = new byte[4];
		buffer[0] = (byte)value;

		int REQTYPE_USB_OUT = 64;
		m_ErrorCode = getSGUsbInterface().fduUSBControlMessage(
				REQTYPE_USB_OUT,
				34,
				m_i2cParams.nDeviceId,
				index,
				buffer,
				1
			);

		return m_ErrorCode;
	}

	/**
	 * Writing uses vendor OUT request 8 and reading uses vendor IN request 9, both at index 7204.
	 * On a read the device fills intgTime.
	 */
	private long vxdWriteIntgTime(byte[] intgTime, int length, boolean isWrite){

		int REQ_TYPE=0;
		int REQ =0;
		
		if(isWrite){

			REQ_TYPE = 64;
		
			REQ = 8;
		}else{

			REQ_TYPE = 192;
		
			REQ = 9;
		}
		
		int value = 0;
		int index = 7204;

		m_ErrorCode=getSGUsbInterface().fduUSBControlMessage(REQ_TYPE,
				REQ,
				value,
				index,
				intgTime,
				length);

		return m_ErrorCode;
	}

	private long vxdReadIntgTime(byte[] intgTime, int length){

		return vxdWriteIntgTime(intgTime,length,false);
	}

	@SuppressWarnings("unused")
	private void DumpFile(String fileName, byte[] buffer){

		return;
	}

	/**
	 * A null buffer returns 3 before streaming starts. Once streaming has started, the stop
	 * request always runs, and its error takes precedence over the read result.
	 */
	private long vxdReadData(byte[] buffer,long size,boolean bDump){

		long TXRcount=511L+size;

		int dwTransferSize = m_transferParams.dwTransferSize;
		
		if (buffer==null) {
			return 3L;
		}
		
		long	dwErr=0;

		dwErr = vxdStartSendingImage(bDump);

		if(dwErr != 0L) {
			return dwErr;
		}

		// Round the transfer size up to a multiple of 512
		TXRcount = TXRcount - (TXRcount%512);

		int uiTransferSize=m_transferParams.dwTransferSize;
		dwErr = vxdReadStream(buffer, (int)TXRcount, uiTransferSize);

		long result = dwErr;

		dwErr = vxdStopSendingImage();

		if(dwErr!=0L) return dwErr;

		return result;
	}

	/**
	 * Request 3 starts a dump transfer and request 1 a normal one. Any control failure becomes 2.
	 */
	protected long vxdStartSendingImage(boolean bDump){
		
		int REQ_TYPE = 64;

		int REQ = bDump? 3 : 1;
		int value = 0;
		int index = 0;
		if(getSGUsbInterface().fduUSBControlMessage(REQ_TYPE, REQ, value, index, null, 0) != 0L)
		{
			return 2L;
		}

		return  0L;
	}

	/**
	 * Reads in chunks of at most transferSize, with the last chunk shortened to what remains, and
	 * appends each chunk at the running total. A negative byte count stops with 53. The buffer
	 * must hold sizeofBuffer bytes.
	 */
	private long vxdReadStream(byte[] buffer, int sizeofBuffer, int transferSize){
		long    dwStatus; // Status of the operation
	    int  dwBytesToRead; // Number of bytes to be transferred in this run
	    int  dwBytesRead; // Number of bytes actually transferred
		int dwTotalBytesRead = 0; // Number of bytes copied to buffer
	    int i;
	    
	    dwStatus = 0L;
	    dwBytesToRead = sizeofBuffer; // bytes left to read

	    byte[] part_buffer = new byte[transferSize];
	    
	    while(dwBytesToRead > 0)
	    {       
	        if (dwBytesToRead < transferSize)
	        {
	            transferSize = dwBytesToRead;
	        }

	        dwBytesRead=(int) getSGUsbInterface().fduUSBBulkRead(transferSize, part_buffer);

			if (dwBytesRead < 0) {
				dwStatus = 53L;			
				break;			
			}else{	       
				for (i=0; i < dwBytesRead ; i++)
					buffer[i + dwTotalBytesRead] = part_buffer[i];
			}
			dwBytesToRead = dwBytesToRead - dwBytesRead;
            dwTotalBytesRead+= dwBytesRead;
	    }
	    
	    return  dwStatus;
	}

	/**
	 * A reply byte of 0 means a finger is present and 1 means none. Any other value leaves
	 * isFinger unchanged, and isFinger must not be null.
	 */
	private long vxdCheckLiveFinger(boolean[] isFinger){

		byte[] data= new byte[4];
		
		int REQ_TYPE = 192;
		
		int REQ = 22;
		int value = 0;
		int index = 0;
		int length = 4;
		
		m_ErrorCode = getSGUsbInterface().fduUSBControlMessage(REQ_TYPE, REQ, value, index, data, length);
		//data[0]==0 means a finger is present, 1 means no finger

		if(data[0]==0){
			isFinger[0]=true;
		}else if(data[0]==1){
			isFinger[0]=false;
		}
		
		return m_ErrorCode;
	}

	/**
	 * Selects page 2 and writes the value. It stops at the first failed write.
	 */
	private long vxdSetGlobalSaturation(byte value){
		
		long dwError=0L;
		byte[][] regs = new byte[2][2];
		
		//Page 2
		regs[0][0] = (byte)0xFE;	regs[0][1] = (byte)0x02;
		regs[1][0] = (byte)0xD0;	regs[1][1] = value; //default value = 0x40

		int numRegs = regs.length;
		
		for(int i=0;i<numRegs;i++){
			dwError=vxdSetSensorRegister(regs[i][0], regs[i][1]);
			if(dwError!=0L) break;
		}

		return dwError;
	}

	private long vxdSetGainValue(int dwGainValue, boolean bDirectAccess){

		return vxdSetGainValue(dwGainValue);
	}

	/**
	 * Only the low eight bits of the gain are sent, for example 0x1D0 would go out as 0xD0. No
	 * page is selected here.
	 */
	private long vxdSetGainValue(int dwGainValue){

		byte gain = (byte)(dwGainValue & 0x0FF);

		return vxdSetSensorRegister(0x32, gain);
	}

	private long vxdSetExposure(long dwExposureLine){

		return vxdSetExposure(dwExposureLine, true);
	}

	/**
	 * Selects page 0, then writes bits 8 to 12 and bits 0 to 7 of the exposure. Values above 8191
	 * lose their upper bits. For example 1200 (0x4B0) is sent as 0x04 and 0xB0. bDirectAccess is
	 * not used.
	 */
	private long vxdSetExposure(long dwExposureLine, boolean bDirectAccess){

		int exp = (int)dwExposureLine;

		long dwStatus = 0L;

		dwStatus = vxdSetSensorRegister(0xFE, 0x00);
		if (dwStatus!=0L) return dwStatus;
		dwStatus = vxdSetSensorRegister(0x03, (exp>>8)&0x1F);
		if (dwStatus!=0L) return dwStatus;
		dwStatus = vxdSetSensorRegister(0x04, exp&0xFF);

		return dwStatus;
	}

	@Override
	protected long vxdSetExposureByCommand(long ExposureLine){
		
		// Packs the low 16 bits of the exposure high byte first into a four-byte payload for
		// request 64. Any failure becomes 51.
		long dwStatus = 0L;
		byte[] Data = new byte[4];
		Data[0] = (byte)( (0xffffL & ExposureLine) >> 8 );
		Data[1] = (byte)( 0xffL & ExposureLine );

		int REQ_TYPE = 64;

		int REQ = 64; // Exposure time
		int value = 0;
		int index = 0;
					
		if(getSGUsbInterface().fduUSBControlMessage(REQ_TYPE, REQ, value, index, Data, Data.length) == 0L){
			dwStatus = 0L; 
		}
		else {
			dwStatus = 51L;
		}

		return dwStatus;
	}

	public long vxdDumpFrame (){
		
		int REQ_TYPE= 64;

		int REQ= 5; // Dump Frame
		int value = 1;
		int index = 0;
		int length = 0;
		
		long dwStatus = getSGUsbInterface().fduUSBControlMessage(REQ_TYPE, REQ, value, index, null, length);
		if(dwStatus != 0L){
			dwStatus = 51L;
		}
		
		return dwStatus;
	}

	@Override
	public long WriteFWData(byte[] fwData, int length, boolean isWrite){
		return vxdWriteFWData(0x00000000,fwData,length,isWrite);
	}

	@Override
	public long WriteFWData(int baseoffset, byte[] fwData, int length, boolean isWrite){

		return vxdWriteFWData(baseoffset, fwData, length,isWrite);
	}

	/**
	 * Splits the transfer into chunks of at most 4096 bytes, addressed from baseoffset plus
	 * SEEPROM_ADDR_FIRMWARE_DATA. For example 5000 bytes go as 4096 at +0x2000 and then 904 at
	 * +0x3000. Each chunk's buffer is copied back into fwData, which delivers the data on reads.
	 * The first failed chunk returns 51, and earlier chunks stay done.
	 */
	public long vxdWriteFWData(int baseoffset,byte[] fwData, int length, boolean isWrite){

		boolean bDone = false;
		long dwStatus=0L;
		int REQ =0;
		int REQ_TYPE=0;
		int offset =0;
		int i=0;
		int value = 0;
		int index = 0;
		int reqLength = 0;
		int off =0;
		
		while(bDone !=true){
			
			if(isWrite){
				REQ_TYPE = 64;
			}else{
				REQ_TYPE = 192;
			}
			
			REQ = 8;
			value = 0;
			index = offset + baseoffset + SEEPROM_ADDR_FIRMWARE_DATA;

			if(length > MAX_ONETIME_CONTROL_DATA_LENGTH)
			{
				reqLength=MAX_ONETIME_CONTROL_DATA_LENGTH;
				offset+= (reqLength);
				length-=(reqLength);
			}
			else
			{
				reqLength=length;
				offset+= reqLength;
				bDone=true;
			}
			
			byte[] data = new byte[reqLength];
			if(isWrite){
				for(i=0;i<reqLength;i++){
					data[i]=fwData[off+i];
				}
			}
			m_ErrorCode = getSGUsbInterface().fduUSBControlMessage(REQ_TYPE, REQ, value, index, data, reqLength);
			if(m_ErrorCode != 0L){
				dwStatus = 51L;
				return dwStatus;
			}else{
				for(i=0;i<reqLength;i++){
					fwData[off+i]=data[i];
				}
				off+=reqLength;
			}
		}

		return 0L;
	}

	/**
	 * Moves four LED bytes at index 7168, writing with vendor OUT request 8 or reading with vendor
	 * IN request 9. Any failure becomes 51.
	 */
	public long vxdWriteLedData(byte[] data, boolean isWrite){

		int REQ_TYPE =0;
		int REQ =0;
		
		if(isWrite){
			REQ_TYPE = 64;
			REQ = 8;
		}else{
			REQ_TYPE = 192;
			REQ = 9;
		}
		
		int value = 0;
		int index = 7168;
		int length = 4;

		long dwStatus = getSGUsbInterface().fduUSBControlMessage(REQ_TYPE, REQ, value, index, data, length);
		if(dwStatus != 0L){
			dwStatus = 51L;
		}
		
		return dwStatus;
	}

	/* jni declaration */
	private native int IprocUtilCheckImageQuality2(int width, int height, byte[] image);
	/**
	 * Creates the native sensor state. It is called from the jniLoadStatus initializer, and its
	 * counterpart jniIsensor_Terminate is called at the end of close.
	 */
	private native long jniIsensor_Create();
	private native long jniIsensor_Terminate();
	/**
	 * Converts the raw frame to gray in place, at the current frame width and height.
	 */
	private native void Bayer2GrayConvertGreen(int width, int height, byte[] image);
	private native long jniInitDevice(byte[] fwData, int nYFix, long dwDPI, int dwContrast, int dwBrightness, long dwExposure, int dwGain, long dwFrameX, long dwFrameY, int dwFrameSize, int dwFrameWidth, int dwFrameHeight, int dwImageSize, int dwImageWidth, int dwImageHeight, int nBackgroundImageMean, int nExposureSaturated);
	private native long jniBrightnessUtilGetDefaultExposure(int deviceModel, int cmosType);
	private native boolean jniBrightnessUtilGetBrightnessRange(int deviceModel, int cmosType, int captureSpeed, int exposureTime, int [] brightnessTable);
	private native long jniDoModify(byte[] savedImage, byte[] image);
	private native void BlcPixelCompensation(byte[] image, int width, int height, long compensation);
	/**
	 * Flips the image vertically in place. ReadImage calls it on every frame.
	 */
	private native int IprocUtilUpsideDown(int width, int height, byte[] image);
	private native void IprocUtilUnsharpMask(int width, int height, byte[] image);

	private class I2C_PARAMS{
		/**
		 * Sent as the value field of every register-write control request.
		 */
		int nDeviceId;
	}
	
	private class TRANSFER_PARAMS{
		int dwTransferSize;	
	}

	/**
	 * dwFwVersion is recorded in openDevice and selects the extra register writes in initDevice
	 * and the fixed capture speed in SetBrightnessTable.
	 */
	private class DEVICE_ID_INFO{
		byte szSerialNum[] = new byte[16];
		int  nInstance;
		long  dwFwVersion;
		long  dwVid;
		long  dwPid;
	}
	/**
	 * The frame fields describe the raw window read from the sensor. The image fields describe the
	 * smaller result of the native modify step. Each size is width times height.
	 */
	private class FP_IMAGE_INFO   {
	
		int nYFix;
		long dwDPI;
		int dwContrast;
		int dwBrightness;
		long dwExposure;
		int dwGain;

		long dwFrameX;
		long dwFrameY;

		byte[] backgroundImage;
		byte[] imageBuffer;
		byte[] frameBuffer;

		int dwFrameSize;
		int dwFrameWidth;
		int dwFrameHeight;
		int dwImageSize;
		int dwImageWidth;
		int dwImageHeight;

		int nBackgroundImageMean;
		int nExposureSaturated;
	}

	
}
