/*
 * Reads and writes a fixed-layout calibration block in device storage through ISensor.WriteFWData,
 * whose last argument is true on every write and false on every read whose buffer is then parsed.
 * Each Write method encodes one field and stores it at that field's FW_DATA_INTERNAL_OFFSET_*
 * position, so fields can be updated on their own. WriteChecksum() then reads the whole block back
 * and stores a CRC over it, so it must run after the other writes. Read(FW_DATA_INTERNAL) fills
 * the shared m_buffer and decodes it field by field according to the stored version, and
 * Read(FW_DATA_INTERNAL, boolean[]) checks the CRC. Read(FW_DATA, boolean[]) copies the result
 * into the public FW_DATA and fills defaults for older versions, and Read(boolean[]) caches it in
 * m_fwData.
 */
package ValdaTor.Driver;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Fdu07FwData {
	public static final int BACKGROUND_IMAGE_HEIGHT = 126;
	public static final int BACKGROUND_IMAGE_WIDTH = 110;
	/**
	 * Number of short offset values stored after the window, 32 bytes in all.
	 */
	private static final int BLC_NUM_OF_REGIONS = 16;
	public static final int FWDATA_DEAULT_GAIN_VALUE = 8;
	public static final int FWDATA_DEFAULT_LOWER_PART_ENHANCEMENT_LEVEL = 5;
	public static final int FWDATA_DEFAULT_LOWER_PART_ENHANCEMENT_POS = 200;
	public static final int FWDATA_DEFAULT_SHARPNESS_LEVEL = 6;
	public static final int FWDATA_DEFAULT_SHARPNESS_MAX = 30;
	public static final int FWDATA_DEFAULT_SHARPNESS_MIN = 10;
	public static final int FWDATA_RESERVED_SR_VERSION = -2130706432;
	public static final int FW_DATA_VERSION = 3;
	/**
	 * The constructor copies one element more than this, 16 bytes in total.
	 */
	private static final int SGDEV_SN_LEN = 15;
	public static final int SIZE_OF_BLEND_CURVE = 256;
	private static final int XBOX = 26;
	private static final int XPOINT = 27;
	private static final int YBOX = 30;
	private static final int YPOINT = 31;

	/**
	 * Byte offsets of each field within the stored block. With 2-byte shorts, as the fixed indices
	 * in Read assume, they come to: version 0, reserved 2, window 6, offset values 14, cross
	 * points 46, background image 5068, exposure time 18928, mean value 18930, blend curve 18932.
	 */
	public static final int FW_DATA_INTERNAL_OFFSET_VERSION = 0;
	public static final int FW_DATA_INTERNAL_OFFSET_RESERVED = 2;
	public static final int FW_DATA_INTERNAL_OFFSET_WINDOW = 6;
	public static final int FW_DATA_INTERNAL_OFFSET_OFFSET_VALUES = FW_DATA_INTERNAL_OFFSET_WINDOW + SENSOR_WINDOW.length();
	public static final int FW_DATA_INTERNAL_OFFSET_CROSS_POINTS = FW_DATA_INTERNAL_OFFSET_OFFSET_VALUES + DataConversion.shortLength * BLC_NUM_OF_REGIONS;
	/**
	 * Each stored point is 6 bytes (two 3-byte decimals), so 31 rows of 27 points take 5022 bytes.
	 */
	public static final int FW_DATA_INTERNAL_OFFSET_BG_IMAGE = FW_DATA_INTERNAL_OFFSET_CROSS_POINTS + DECIMAL_POINT.length() * YPOINT * XPOINT;
	public static final int FW_DATA_INTERNAL_OFFSET_EXP_TIME = FW_DATA_INTERNAL_OFFSET_BG_IMAGE + DataConversion.byteLength * BACKGROUND_IMAGE_WIDTH * BACKGROUND_IMAGE_HEIGHT;
	public static final int FW_DATA_INTERNAL_OFFSET_MEAN_VALUE = FW_DATA_INTERNAL_OFFSET_EXP_TIME + DataConversion.shortLength;
	public static final int FW_DATA_INTERNAL_OFFSET_BLEND_CURVE = FW_DATA_INTERNAL_OFFSET_MEAN_VALUE + DataConversion.shortLength;
	/**
	 * Version 1 ends after the blend curve, so its checksum sits at 19188. Version 2 puts
	 * sharpness (3 bytes) and lower part enhancement (3 bytes) there, moving the checksum to
	 * 19194. Version 3 puts the gain value there, moving it to 19196. Each later field overlays an
	 * earlier checksum position.
	 */
	public static final int FW_DATA_INTERNAL_OFFSET_CHECKSUM_V1 = FW_DATA_INTERNAL_OFFSET_BLEND_CURVE + DataConversion.byteLength * SIZE_OF_BLEND_CURVE;
	public static final int FW_DATA_INTERNAL_OFFSET_SHARPNESS = FW_DATA_INTERNAL_OFFSET_CHECKSUM_V1;
	public static final int FW_DATA_INTERNAL_OFFSET_LOWER_PART_ENHANCEMENT = FW_DATA_INTERNAL_OFFSET_SHARPNESS + SHARPNESS.length();
	public static final int FW_DATA_INTERNAL_OFFSET_CHECKSUM_V2 = FW_DATA_INTERNAL_OFFSET_LOWER_PART_ENHANCEMENT + LOWER_PART_ENHANCEMENT.length();
	public static final int FW_DATA_INTERNAL_OFFSET_GAIN_VALUE = FW_DATA_INTERNAL_OFFSET_CHECKSUM_V2;
	public static final int FW_DATA_INTERNAL_OFFSET_CHECKSUM_V3 = FW_DATA_INTERNAL_OFFSET_GAIN_VALUE + DataConversion.shortLength;
	/**
	 * Offset of the current layout's checksum, 19196, which is the last two bytes of the
	 * 19198-byte block.
	 */
	public static final int FW_DATA_INTERNAL_OFFSET_CHECKSUM = FW_DATA_INTERNAL_OFFSET_CHECKSUM_V3;
	
	/**
	 * Last record loaded by Read(boolean[]); the constructor starts it as an empty FW_DATA.
	 */
	private FW_DATA m_fwData;
	private ISensor m_device;
	byte[] m_deviceSN;
	/**
	 * Raw bytes of the whole block from the latest Read(FW_DATA_INTERNAL); it is replaced on each
	 * read and used by both CRC computations.
	 */
	byte[] m_buffer;
	
	/**
	 * deviceSN must hold at least 16 elements; the first 16 are copied, so later changes to the
	 * caller's array do not reach m_deviceSN.
	 */
	public Fdu07FwData(ISensor m_device, byte[] deviceSN)
	{
		this.m_device = m_device;
		m_deviceSN = new byte[SGDEV_SN_LEN + 1];
		for (int i = 0; i < SGDEV_SN_LEN + 1; i++)
		{
			m_deviceSN[i] = deviceSN[i];
		}
		setM_fwData(new FW_DATA());
	}

	/**
	 * Converts every point of a 31-by-27 grid; both arrays must have at least those dimensions.
	 * Each target cell gets a fresh DECIMAL_POINT before it is filled.
	 */
	private void ConvertToDecimalPoint(Point_[][] cross_points, DECIMAL_POINT[][] decimal_cross_points)
	{
		for (int y = 0; y < YPOINT; y++)
		{
			for (int x = 0; x < XPOINT; x++)
			{
				decimal_cross_points[y][x] = new DECIMAL_POINT();
				ToDecimalPoint(cross_points[y][x], decimal_cross_points[y][x]);
			}
		}
	}

	/**
	 * Splits a float into whole part and hundredths by truncating toward zero: 12.345 becomes
	 * 1234, giving integer 12 and fraction 34; -1.5 becomes -150, giving -1 and -50. The fraction
	 * carries the sign, so Read's integer + fraction / 100 restores -1.5. Digits past the
	 * hundredths are lost, and whole parts outside the short range wrap.
	 */
	private void ToDecimalPoint(Point_ point, DECIMAL_POINT decimal_point)
	{
		int value = (int)(point.x * 100.0F);

		decimal_point.x.integer = (short)(value / 100);
		decimal_point.x.fraction = (byte)(value % 100);

		value =  (int) (point.y * 100.0F);

		decimal_point.y.integer = (short)(value / 100);
		decimal_point.y.fraction = (byte)(value % 100);
	}
	
	/**
	 * Each single-value write returns true only when WriteFWData returns 0. The value is
	 * byte-reversed before conversion, matching the byte reversal Read applies to each stored
	 * short.
	 */
	boolean WriteVersion(short version)
	{
		boolean bSuccess = false;
		
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_VERSION;
		
		byte[] buffer = null;
		buffer = DataConversion.toByta(Short.reverseBytes(version));
		
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true) == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}
	
	/**
	 * Same pattern for the 4-byte reserved field at offset 2.
	 */
	boolean WriteReserved(int reserved)
	{
		boolean bSuccess = false;
		
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_RESERVED;
		
		byte[] buffer = null;
		buffer = DataConversion.toByta(Integer.reverseBytes(reserved));
		
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true) == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}
	
	/**
	 * Stores the window as four little-endian shorts in the order x, y, width, height at offset 6;
	 * the int arguments are truncated to 16 bits.
	 */
	boolean Write(int x, int y, int width, int height)
	{
		SENSOR_WINDOW window = new SENSOR_WINDOW();
			
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_WINDOW;
		window.x = (short)x;
		window.y = (short)y;
		window.width  = (short)width;
		window.height = (short)height;
		
		byte[] buffer = ByteBuffer.allocate(SENSOR_WINDOW.length()).order(ByteOrder.LITTLE_ENDIAN)
				.putShort(window.x).putShort(window.y).putShort(window.width).putShort(window.height).array();
		
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true)  == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}

	/**
	 * Stores the grid row by row, each point as x integer, x hundredths, y integer, y hundredths,
	 * in little-endian, 5022 bytes in total. crossPoints must be at least 31 by 27.
	 */
	boolean Write(Point_[][] crossPoints)
	{
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_CROSS_POINTS;

		DECIMAL_POINT[][] decimal_cross_points = (DECIMAL_POINT[][]) Array.newInstance(DECIMAL_POINT.class , YPOINT,  XPOINT );
		ConvertToDecimalPoint(crossPoints, decimal_cross_points);

		ByteBuffer stored = ByteBuffer.allocate(DECIMAL_POINT.length() * YPOINT * XPOINT).order(ByteOrder.LITTLE_ENDIAN);
		for (DECIMAL_POINT[] row : decimal_cross_points)
			for (DECIMAL_POINT point : row)
				stored.putShort(point.x.integer).put(point.x.fraction).putShort(point.y.integer).put(point.y.fraction);
		byte[] buffer = stored.array();

		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true)  == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}

	boolean Write(short[] offsetValues)
	{
		// Only the first 16 values are stored; offsetValues must hold at least 16 elements.
		short[] offsets = new short[BLC_NUM_OF_REGIONS];
		
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_OFFSET_VALUES;

		for (int i = 0; i < BLC_NUM_OF_REGIONS; i++)
		{
			offsets[i] = offsetValues[i];
		}

		ByteBuffer stored = ByteBuffer.allocate(DataConversion.shortLength * BLC_NUM_OF_REGIONS).order(ByteOrder.LITTLE_ENDIAN);
		// The short view takes the buffer's little-endian order at creation and writes through to
		// its backing array, so no separate byte swap is needed.
		stored.asShortBuffer().put(offsets);
		byte[] buffer = stored.array();
		
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true)  == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}

	/**
	 * Writes the array as given, with no length check; Read expects 13860 bytes here, ordered by
	 * the 110-wide outer index and then the 126-high inner index.
	 */
	boolean Write(byte[] bgImage)
	{		
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_BG_IMAGE;
		if (m_device.WriteFWData(eeprom_offset, bgImage, bgImage.length, true)  == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}

	boolean WriteExposureTime(short exposure_time)
	{		
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_EXP_TIME;
		
		byte[] buffer = DataConversion.toByta(Short.reverseBytes(exposure_time));
		
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true)  == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}

	/**
	 * Gain sits at 19194, the position a version 2 block uses for its checksum.
	 */
	boolean WriteGainValue(short gain_value)
	{
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_GAIN_VALUE;
		
		byte[] buffer = DataConversion.toByta(Short.reverseBytes(gain_value));
		
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true)  == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}

	boolean WriteMeanValue(short mean_value)
	{		
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_MEAN_VALUE;

		byte[] buffer = DataConversion.toByta(Short.reverseBytes(mean_value));

		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true)  == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}

	/**
	 * Writes the array as given; Read expects 256 bytes here.
	 */
	boolean WriteBlendCurve(byte[] blend_curve)
	{		
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_BLEND_CURVE;
		if (m_device.WriteFWData(eeprom_offset, blend_curve, blend_curve.length, true)  == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}

	/**
	 * Always writes at the current layout's checksum offset, whatever version is stored in the
	 * block.
	 */
	boolean WriteChecksum(short checksum)
	{
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_CHECKSUM;

		byte[] buffer = DataConversion.toByta(Short.reverseBytes(checksum));
		
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true)  == 0L)
		{
			bSuccess = true;
		}
		
		return bSuccess;
	}

	boolean Write(SHARPNESS sharpness){		
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_SHARPNESS;
		// Three single bytes in the order Read decodes for version 2 and later: level, min, max.
		byte[] buffer = new byte[] { sharpness.level, sharpness.min, sharpness.max };
		
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true)  == 0L){
			bSuccess = true;
		}

		return bSuccess;
	}

	boolean Write(LOWER_PART_ENHANCEMENT lower_part_enhancement){
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_LOWER_PART_ENHANCEMENT;
		// Position as a little-endian short, then level as one byte, matching Read's order.
		byte[] buffer = ByteBuffer.allocate(LOWER_PART_ENHANCEMENT.length()).order(ByteOrder.LITTLE_ENDIAN)
				.putShort(lower_part_enhancement.pos).put(lower_part_enhancement.level).array();
		
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true)  == 0L){
			bSuccess = true;
		}
		
		return bSuccess;
	}
	
	/**
	 * Reads the whole block back so the CRC covers what is actually stored. Every other field must
	 * be written first, since a later field write leaves the stored checksum stale. The CRC spans
	 * everything but the final two checksum bytes.
	 */
	boolean WriteChecksum()
	{
		short checksum;
		FW_DATA_INTERNAL fwData = new FW_DATA_INTERNAL();		
		
		
		boolean bSuccess = Read(fwData);
		if (bSuccess)
		{
			checksum = crc16(m_buffer, fwData.length() - DataConversion.shortLength);


			bSuccess = WriteChecksum(checksum);
		}

		return bSuccess;
	}

	/**
	 * Sizes the read buffer from pVersion, so it expects one element. On success the stored value
	 * is byte-reversed back and placed in pVersion[0].
	 */
	boolean ReadVersion(short[] pVersion)
	{
		boolean bSuccess = false;
		
		byte[] buffer = null;
		buffer = DataConversion.toByta(pVersion);
		
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_VERSION;
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, false)  == 0L)
		{
			short nVersion = 0;
			bSuccess = true;
			if (pVersion != null) 
			{
				nVersion = Short.reverseBytes(DataConversion.toShort(buffer));
				pVersion[0] = nVersion;
			}
 		}

		return bSuccess;
	}

	/**
	 * Same as ReadVersion for the 4-byte reserved field; pReserved is expected to hold one int.
	 */
	boolean ReadReserved(int[] pReserved)
	{
		boolean bSuccess = false;

		byte[] buffer = null;
		buffer = DataConversion.toByta(pReserved);
		
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_RESERVED;
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, false)  == 0L)
		{
			int nReserved = 0;
			bSuccess = true;
			if (pReserved != null) 
			{
				nReserved = Integer.reverseBytes(DataConversion.toInt(buffer));
				pReserved[0] = nReserved;
			}
		}

		return bSuccess;
	}

	/**
	 * Maps a layout version to its checksum offset: 1 gives 19188, 2 gives 19194, 3 gives 19196.
	 * Any other value, including 0 and versions above 3, falls back to the version 1 offset.
	 */
	int GetOffsetChecksum(short version)
	{
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_CHECKSUM;
		switch(version)
		{
		case 1:
			eeprom_offset = FW_DATA_INTERNAL_OFFSET_CHECKSUM_V1;
			break;
		case 2:
			eeprom_offset = FW_DATA_INTERNAL_OFFSET_CHECKSUM_V2;
			break;
		case 3:
			eeprom_offset = FW_DATA_INTERNAL_OFFSET_CHECKSUM_V3;
			break;
		default:
			eeprom_offset = FW_DATA_INTERNAL_OFFSET_CHECKSUM_V1;
			break;
		}

		return eeprom_offset;
	}

	/**
	 * Reads the checksum at the version's offset into pChecksum[0]; the buffer is sized from
	 * pChecksum as in ReadVersion.
	 */
	boolean ReadChecksum(short version, short[] pChecksum)
	{
		boolean bSuccess = false;

		byte[] buffer = null;
		buffer = DataConversion.toByta(pChecksum);
		
		int eeprom_offset = GetOffsetChecksum(version);

		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, false)  == 0L)
		{
			short nChecksum = 0;
			bSuccess = true;
			if (pChecksum != null)
			{
				nChecksum = Short.reverseBytes(DataConversion.toShort(buffer));
				pChecksum[0] = nChecksum;
			}
		}
		return bSuccess;
	}

	/**
	 * Returns whether the raw read succeeded; the CRC result goes separately into pbChecksum[0],
	 * which stays false when the read fails. A stored version of 0 counts as a passing checksum
	 * without any CRC.
	 */
	boolean Read(FW_DATA_INTERNAL data, boolean[] pbChecksum){

		FW_DATA_INTERNAL fwData = data;
		boolean bSuccess = false;
		boolean bChecksumOk = false;
		short[] checksum = new short[1];
		// With a single attempt the loop body runs once; a larger count repeats the read until the
		// CRC matches.
		int retryReading = 1;

		for (int i = 0; i < retryReading && !bChecksumOk; i++)
		{
			bSuccess = Read(fwData);

			if (bSuccess){

				// For older layouts, the checksum stored at the version-specific offset is
				// fetched here.
				if (fwData.version < FW_DATA_VERSION){		
					ReadChecksum(fwData.version, checksum);
					fwData.checksum = checksum[0];
				}

				if (fwData.version != 0){
					short crc16_code;
					// The CRC covers every byte before the checksum, as WriteChecksum computes it.
					int checksum_len = fwData.version < FW_DATA_VERSION ? GetOffsetChecksum(fwData.version) : fwData.length()-DataConversion.shortLength;

					// Example: for version 2 the CRC covers the first 19194 bytes; for version 3
					// it covers the first 19196.
					byte[] tmpArray = new byte[checksum_len];
					
					for (int j = 0; j < checksum_len; j++)
					{
						tmpArray[j] = m_buffer[j];
					}
					
					crc16_code = crc16(tmpArray, checksum_len);

					bChecksumOk = (crc16_code == fwData.checksum);

					if (pbChecksum != null)
						pbChecksum[0] = bChecksumOk;
				}
				else
				{
					bChecksumOk = true;
				}
			}
		}

		if (pbChecksum != null)
			pbChecksum[0] = bChecksumOk;

		return bSuccess;
	}	
	
	/**
	 * Decodes m_buffer into data. The bytes of each multi-byte field are reversed into buf before
	 * conversion, matching the writers' byte order. Fields after the blend curve are decoded only
	 * for version 2 and up, and gain and checksum only for version 3 and up, so for older versions
	 * those fields keep data's previous values. Returns false without touching data when the
	 * device call fails.
	 */
	boolean Read(FW_DATA_INTERNAL data){

		// Created only to obtain the full current-layout length, 19198 bytes, which is read even
		// for older versions.
		FW_DATA_INTERNAL fwData = new FW_DATA_INTERNAL();
		int length = fwData.length();
		m_buffer = new byte[length];
		int eeprom_offset = 0;

		// Uses the overload without an offset; the parsing below treats m_buffer[0] as the start
		// of the block.
		if (m_device.WriteFWData(m_buffer, length, false) == 0L)
		{
			{	// Version
						
				int idx = 0;
				byte data_len = 2;
				byte[] buf = new byte[data_len]; 
				for (int j = 0; j < data_len; j++){
					buf[data_len-j-1] = m_buffer[j + idx];
				}
				data.version  = DataConversion.toShort(buf);

				eeprom_offset += data_len;
			}
			{	// Reserved
				
				int idx = 2;
				int data_len = 4;
				byte[] buf = new byte[data_len]; 
				for (int j = 0; j < data_len; j++){
					buf[data_len-j-1] = m_buffer[j + idx];
				}
				data.reserved  = DataConversion.toInt(buf);

				eeprom_offset += data_len;
			}
			// window

			SENSOR_WINDOW window = data.window;
			{
				int idx = 6;
				byte data_len = 2;
				byte[] buf = new byte[data_len]; 
				for (int j = 0; j < data_len; j++){
					buf[data_len-j-1] = m_buffer[j + idx];
				}
				window.x = DataConversion.toShort(buf);

				eeprom_offset += data_len;
			}
			{
				int idx = 8;
				byte data_len = 2;
				byte[] buf = new byte[data_len]; 
				for (int j = 0; j < data_len; j++){
					buf[data_len-j-1] = m_buffer[j + idx];
				}
				window.y = DataConversion.toShort(buf);

				eeprom_offset += data_len;
			}
			{
				int idx = 10;
				byte data_len = 2;
				byte[] buf = new byte[data_len]; 
				for (int j = 0; j < data_len; j++){
					buf[data_len-j-1] = m_buffer[j + idx];
				}
				window.width = DataConversion.toShort(buf);

				eeprom_offset += data_len;
			}
			{
				int idx = 12;
				byte data_len = 2;
				byte[] buf = new byte[data_len]; 
				for (int j = 0; j < data_len; j++){
					buf[data_len-j-1] = m_buffer[j + idx];
				}
				window.height= DataConversion.toShort(buf);
				
				eeprom_offset += DataConversion.shortLength * 2;
			}

			// Resets to the fixed offset of 14 rather than relying on the running sum kept above.
			eeprom_offset = FW_DATA_INTERNAL_OFFSET_OFFSET_VALUES;
			for (int i = 0; i < BLC_NUM_OF_REGIONS; i++)
			{
				int idx = eeprom_offset + i * DataConversion.shortLength;
				byte data_len = 2;
				byte[] buf = new byte[data_len];
				
				for (int j = 0; j < data_len; j++){
					buf[data_len-j-1] = m_buffer[j + idx];
				}
				
				data.offset_values[i]= DataConversion.toShort(buf);
			}

			eeprom_offset = FW_DATA_INTERNAL_OFFSET_CROSS_POINTS;
			for (int i = 0; i < YPOINT; i++)
			{
				for (int j = 0; j < XPOINT; j++)
				{

					// x is read from idx and y from idx+3, each an integer short and a byte of
					// hundredths. Each point advances the running offset by 6.
					int idx = eeprom_offset;

					{
						byte data_len = 2;
						byte[] buf = new byte[data_len]; 
						for (int k = 0; k < data_len; k++){
							buf[data_len-k-1] = m_buffer[k + idx];
						}
						
						// Example: integer bytes giving 12 and a hundredths byte of 34 yield
						// 12.34. The byte is signed, so a negative hundredths value subtracts.
						data.cross_points[i][j].x = DataConversion.toShort (buf) + m_buffer[idx + data_len] / 100.0f;
												
						eeprom_offset += DECIMAL_.length();
					}
					{
						byte data_len = 2;
						byte[] buf = new byte[data_len]; 
						for (int k = 0; k < data_len; k++){
							buf[data_len-k-1] = m_buffer[k + idx + DECIMAL_.length()];
						}
						data.cross_points[i][j].y = DataConversion.toShort (buf) + m_buffer[idx + DECIMAL_.length() + data_len] / 100.0f;

						eeprom_offset += DECIMAL_.length();
					}
				}
			}

			// the following fields continue right after the stored points
			for (int i = 0; i < BACKGROUND_IMAGE_WIDTH; i++)
			{
				// The outer index runs over the 110 width and the inner over the 126 height, 13860
				// bytes starting at 5068.
				for (int j = 0; j < BACKGROUND_IMAGE_HEIGHT; j++)
				{
					int idx = eeprom_offset;

					data.background_image[i][j] = m_buffer[idx];
					eeprom_offset++;
				}
			}
			{
				int idx = eeprom_offset;
				byte data_len = 2;
				byte[] buf = new byte[data_len]; 
				for (int k = 0; k < data_len; k++){
					buf[data_len-k-1] = m_buffer[k + idx];
				}
				data.exposure_time = DataConversion.toShort (buf);
				eeprom_offset += DataConversion.shortLength;
			}
			{
				int idx = eeprom_offset;
				byte data_len = 2;
				byte[] buf = new byte[data_len]; 
				for (int k = 0; k < data_len; k++){
					buf[data_len-k-1] = m_buffer[k + idx];
				}
				data.mean_value_blend = DataConversion.toShort(buf);
				eeprom_offset += DataConversion.shortLength;
			}
			{
				int idx = 0;

				// Copies the 256 curve bytes starting at 18932.
				while(idx < SIZE_OF_BLEND_CURVE) 
				{
					data.blend_curve[idx] = m_buffer[idx + eeprom_offset]; 
					idx += 1;
				}

				eeprom_offset += SIZE_OF_BLEND_CURVE;
			}
			// Version 2 and later store sharpness and lower part enhancement right after the curve
			// at 19188. In version 1 those bytes hold the checksum instead, so they are skipped.
			if (data.version >= 2)
			{
				{
					int idx = eeprom_offset;
					byte data_len = 1;
					data.sharpness.level = m_buffer[idx];
					
					eeprom_offset += data_len;				
				}			
				{
					int idx = eeprom_offset;
					byte data_len = 1;
					data.sharpness.min = m_buffer[idx];
					
					eeprom_offset += data_len;				
				}
				{
					int idx = eeprom_offset;
					byte data_len = 1;
					data.sharpness.max = m_buffer[idx];
					
					eeprom_offset += data_len;				
				}
				{
					int idx = eeprom_offset;
					byte data_len = 2;
					byte[] buf = new byte[data_len]; 
					for (int k = 0; k < data_len; k++){
						buf[data_len-k-1] = m_buffer[k + idx];						
					}
					data.lower_part_enhancement.pos = DataConversion.toShort(buf);
					
					eeprom_offset += data_len;				
				}
				{
					int idx = eeprom_offset;
					byte data_len = 1;
					data.lower_part_enhancement.level = m_buffer[idx];
					
					eeprom_offset += data_len;				
				}
			}
			
			{
				// Only version 3 and later have gain at 19194 and the checksum at 19196; for older
				// versions the checked Read fetches the checksum through ReadChecksum.
				if (data.version >= FW_DATA_VERSION)
				{
					{
						int idx = eeprom_offset;
						byte data_len = 2;
						byte[] buf = new byte[data_len]; 
						for (int k = 0; k < data_len; k++){
							buf[data_len-k-1] = m_buffer[k + idx];
						}
						data.gain_value = (DataConversion.toShort (buf));
						eeprom_offset += DataConversion.shortLength;
					}
					{
						int idx = eeprom_offset;
						byte data_len = 2;
						byte[] buf = new byte[data_len]; 
						for (int k = 0; k < data_len; k++){
							buf[data_len-k-1] = m_buffer[k + idx];
						}
						data.checksum = (DataConversion.toShort (buf));
						eeprom_offset += DataConversion.shortLength;
					}
				}
			}
		}
		else 
		{
			return false;
		}

		return true;
	}

	/**
	 * Runs the checked read and copies the fields into data, filling defaults for what older
	 * layouts lack. Background image rows are assigned by reference from the temporary object, not
	 * copied element by element.
	 */
	public boolean Read(FW_DATA data, boolean[] pbChecksum){

		FW_DATA_INTERNAL fwData = new FW_DATA_INTERNAL();
		boolean bSuccess = Read(fwData,pbChecksum);

		if (bSuccess)
		{
			data.version = fwData.version;
			data.window.x = fwData.window.x;
			data.window.y = fwData.window.y;
			data.window.width = fwData.window.width;
			data.window.height = fwData.window.height;

			for (int i = 0; i < BLC_NUM_OF_REGIONS; i++)
			{
				data.offset_values[i] = fwData.offset_values[i];
			}

			for (int i = 0; i < YPOINT; i++)
			{
				for (int j = 0; j < XPOINT; j++)
				{
					data.cross_points[i][j].x = fwData.cross_points[i][j].x;
					data.cross_points[i][j].y = fwData.cross_points[i][j].y;
				}
			}

			for (int i = 0; i < fwData.background_image.length; i++)
			{
				data.background_image[i] = fwData.background_image[i];
			}

			data.exposure_time = fwData.exposure_time;
			data.mean_value_blend = fwData.mean_value_blend;

			for (int i = 0; i < fwData.blend_curve.length; i++)
			{
				data.blend_curve[i] = fwData.blend_curve[i];
			}
			
			data.checksum = fwData.checksum;
			
			// Version 3 and later provide every field.
			if (fwData.version >= FW_DATA_VERSION)
			{
				data.sharpness.level = fwData.sharpness.level;
				data.sharpness.min = fwData.sharpness.min;
				data.sharpness.max = fwData.sharpness.max;

				data.lower_part_enhancement.pos = fwData.lower_part_enhancement.pos;
				data.lower_part_enhancement.level = fwData.lower_part_enhancement.level;

				data.gain_value = fwData.gain_value;
			}
			else
			{
				// Version 2 has sharpness and enhancement but no gain, so gain defaults to 8.
				// Version 1 and anything below get all defaults: sharpness level 6, min 10, max
				// 30, enhancement position 200 and level 5, gain 8.
				if (fwData.version >= 2)
				{
					data.sharpness.level = fwData.sharpness.level;
					data.sharpness.min = fwData.sharpness.min;
					data.sharpness.max = fwData.sharpness.max;

					data.lower_part_enhancement.pos = fwData.lower_part_enhancement.pos;
					data.lower_part_enhancement.level = fwData.lower_part_enhancement.level;
					
					data.gain_value = FWDATA_DEAULT_GAIN_VALUE;
				}
				else
				{
					data.sharpness.level = FWDATA_DEFAULT_SHARPNESS_LEVEL;
					data.sharpness.min = FWDATA_DEFAULT_SHARPNESS_MIN;
					data.sharpness.max = FWDATA_DEFAULT_SHARPNESS_MAX;
					
					data.lower_part_enhancement.pos = FWDATA_DEFAULT_LOWER_PART_ENHANCEMENT_POS;
					data.lower_part_enhancement.level = FWDATA_DEFAULT_LOWER_PART_ENHANCEMENT_LEVEL;
	
					data.gain_value = FWDATA_DEAULT_GAIN_VALUE;				
				}
			}			
		}

		return bSuccess;
	}

	/**
	 * Replaces the cached m_fwData only when the read succeeds, so a failed read keeps the
	 * previous copy. A CRC mismatch alone does not prevent caching.
	 */
	boolean Read(boolean[] pbChecksum)
	{
		FW_DATA fwData = new FW_DATA();

		boolean bSuccess = Read(fwData, pbChecksum);
		if (bSuccess)
		{
			this.m_fwData = fwData;
		}

		return bSuccess;
	}
	
	/**
	 * Bitwise CRC-16 with polynomial 0x1021, most significant bit first, continuing from crcval.
	 * Each byte is moved into the top 8 bits, and eight shift steps follow that XOR the polynomial
	 * whenever bit 15 is about to shift out. Sign extension of the byte and of the short reaches
	 * only bits above 16, which the short casts discard. Example: the single byte 0x01 gives
	 * 0x0100, reaches 0x8000 after seven shifts and 0x1021 after the eighth.
	 */
	short  crc16mp(short crcval, byte[] data, int count)
	{
		short bit;
		int i;
		
		for(i = 0; i < count; i++)
		{
			crcval = (short) ((((int) data[i]) << 8) ^ crcval);	
			for(bit = 0; bit < 8; bit++)
			{
				if((0x8000 & crcval) != 0)
					crcval = (short) (((crcval << 1)) ^ 0x1021);	
				else
					crcval = (short) (crcval << 1);
			}
		}
		
		return crcval ;
		
	}

	/**
	 * Copies the first count bytes and runs the CRC from an initial value of 0; count must not
	 * exceed data_p.length, and a count of 0 returns 0.
	 */
	short crc16(byte[] data_p, int count)
	{
		byte[] temp = new byte[count];
		
		for (int i = 0; i < temp.length; i ++)
			temp[i] = data_p[i];
		
		return crc16mp((short) 0, temp, count);
	}
	
	public FW_DATA GetFwData(){
		return getM_fwData();
	}
	
	
	
	/**
	 * Returns the shared array itself; it is null before the first read and replaced by a new
	 * array on each read.
	 */
	public byte[] GetFwDataInternalBuffer(){
		return m_buffer;
	}

	

	
	
	
	 /// Point_
	 private static class Point_
    {

		float x;

		float y;

		 public static int length()
        {
            return DataConversion.floatLength + DataConversion.floatLength;
        }
        
    }

	 /**
	  * Stored form of one grid point: 6 bytes, x then y.
	  */
	 private static class DECIMAL_POINT
    {

        DECIMAL_ x;
        DECIMAL_ y;


        public DECIMAL_POINT()
        {
        	x = new DECIMAL_();
        	y = new DECIMAL_();
        }

        public static int length()
        {
            int nLen = 0;
            nLen += DECIMAL_.length() * 2;  // 2 for x & y
            return nLen;
        }
        
    }

    /**
     * A value split into a signed whole part and signed hundredths, 3 bytes when stored.
     */
    private static class DECIMAL_
    {
    	short integer;
        byte fraction;

        public static int length()
        {
            int nLen = 0;
            nLen += DataConversion.shortLength;
            nLen += DataConversion.byteLength;
            return nLen;
        }
    }

    
 // SENSOR_WINDOW
    public static class SENSOR_WINDOW
    {
        /**
         * Four shorts, 8 bytes when stored, written and read in the order x, y, width, height.
         */
        short x;
    	short y;
    	short width;
    	short height;

        public static int length()
        {
            int nLen = 0;
            nLen += DataConversion.shortLength * 4;
            return nLen;
        }
    }

    /**
     * Three bytes stored at 19188 for version 2 and later.
     */
    public static class SHARPNESS
    {
    	byte level;
    	byte min;
    	byte max;

        public static int length()
        {
            int nLen = 0;
            nLen += DataConversion.byteLength * 3;
            return nLen;
        }
    }

    /**
     * Stored as a short position followed by a byte level at 19191, 3 bytes in all.
     */
    public static class LOWER_PART_ENHANCEMENT
    {
        short pos;
        byte level;

        public static int length()
        {
            int nLen = 0;
            nLen += DataConversion.byteLength;
            nLen += DataConversion.shortLength;
            return nLen;
        }
    }

    // firwmare data
    public class FW_DATA{

    	
    	
    	/**
    	 * FW_DATA is a non-static inner class, so each instance needs an enclosing Fdu07FwData.
    	 * The constructor fills every grid cell and allocates the image, curve and nested records
    	 * so that Read can assign into them directly.
    	 */
    	public FW_DATA() {
    		
    		for (int i = 0; i < YPOINT; i++)
    		{
    			for (int j = 0; j< XPOINT; j++)
    			{
    				cross_points[i][j] = new Point_();
    			}
    		}
    		
    		background_image = new byte[BACKGROUND_IMAGE_WIDTH][BACKGROUND_IMAGE_HEIGHT];
    		
    		blend_curve = new byte[SIZE_OF_BLEND_CURVE];
    		sharpness = new SHARPNESS();
    		lower_part_enhancement = new LOWER_PART_ENHANCEMENT();
    		
		}

    	short version;
    	int reserved;

    	SENSOR_WINDOW window = new SENSOR_WINDOW();
    	short[] offset_values = new short[BLC_NUM_OF_REGIONS];
    	/**
    	 * Array.newInstance creates only the 31-by-27 array of null references; the constructor
    	 * fills the cells.
    	 */
    	Point_[][] cross_points = (Point_[][]) Array.newInstance(Point_.class, YPOINT, XPOINT);   	
    	byte[][] background_image;
    	short exposure_time;
    	short mean_value_blend;
    	byte[] blend_curve;
    	short checksum;

    	SHARPNESS sharpness;
    	
    	LOWER_PART_ENHANCEMENT lower_part_enhancement;

    	short gain_value;

    	/**
    	 * Sum of all field sizes for the newest layout, with points counted as decimal pairs.
    	 */
    	public int length(){
			int len = 0;
			len += DataConversion.shortLength;
			len += DataConversion.intLength;
			len += SENSOR_WINDOW.length();
			len += DataConversion.shortLength * BLC_NUM_OF_REGIONS;
			len += DECIMAL_POINT.length() * YPOINT * XPOINT;
			len += DataConversion.byteLength * BACKGROUND_IMAGE_WIDTH * BACKGROUND_IMAGE_HEIGHT;
			len += DataConversion.shortLength;
			len += DataConversion.shortLength;
			len += DataConversion.byteLength * SIZE_OF_BLEND_CURVE;
			len += 
					SHARPNESS.length() +
					LOWER_PART_ENHANCEMENT.length() +
					DataConversion.shortLength +
					DataConversion.shortLength;
			return len;
    	}
    }	
	
    // firwmare data   
    private static class FW_DATA_INTERNAL
    {
    	/**
    	 * Has the same fields and length as FW_DATA but is static and private; serves as the raw
    	 * decoding target, including the reserved value.
    	 */
    	public FW_DATA_INTERNAL() {
    		
    		for (int i = 0; i < YPOINT; i++)
    		{
    			for (int j = 0; j< XPOINT; j++)
    			{
    				cross_points[i][j] = new Point_();
    			}
    		}
			
    		background_image = new byte[BACKGROUND_IMAGE_WIDTH][BACKGROUND_IMAGE_HEIGHT];

    		blend_curve = new byte[SIZE_OF_BLEND_CURVE];

    		sharpness = new SHARPNESS();
    		lower_part_enhancement = new LOWER_PART_ENHANCEMENT();
    		
			
		}

    	short version;
        int reserved;

        SENSOR_WINDOW window = new SENSOR_WINDOW();
        short[] offset_values = new short[BLC_NUM_OF_REGIONS];
        Point_[][] cross_points = (Point_[][]) Array.newInstance(Point_.class, YPOINT, XPOINT);
        byte [][] background_image;
        short exposure_time;
        short mean_value_blend;
        byte[] blend_curve;
        short checksum;

        SHARPNESS sharpness;
        LOWER_PART_ENHANCEMENT lower_part_enhancement;

        short gain_value;

        /**
         * With 2-byte shorts and 4-byte ints this totals 19198 bytes, the amount
         * Read(FW_DATA_INTERNAL) fetches.
         */
        public int length()
        {
        	int len = 0;
			len += DataConversion.shortLength;
			len += DataConversion.intLength;
			len += SENSOR_WINDOW.length();
			len += DataConversion.shortLength * BLC_NUM_OF_REGIONS;
			len += DECIMAL_POINT.length() * YPOINT * XPOINT;
			len += DataConversion.byteLength * BACKGROUND_IMAGE_WIDTH * BACKGROUND_IMAGE_HEIGHT;
			len += DataConversion.shortLength;
			len += DataConversion.shortLength;
			len += DataConversion.byteLength * SIZE_OF_BLEND_CURVE;
			len += 
					SHARPNESS.length() +
					LOWER_PART_ENHANCEMENT.length() +
					DataConversion.shortLength +
					DataConversion.shortLength;
			
			return len;
        }
    }

	public FW_DATA getM_fwData() {
		return m_fwData;
	}

	/**
	 * Replaces the cached record that GetFwData returns.
	 */
	public void setM_fwData(FW_DATA m_fwData) {
		this.m_fwData = m_fwData;
	}
}
