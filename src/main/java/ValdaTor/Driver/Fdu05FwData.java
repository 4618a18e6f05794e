/*
 * Decodes a fixed-layout block of sensor firmware data into Java objects. Read(FW_DATA_INTERNAL)
 * sizes a byte buffer from FW_DATA_INTERNAL.length() and passes it to the device's WriteFWData.
 * When that call returns 0, it decodes the bytes field by field in wire form. Read(FW_DATA,
 * boolean[]) converts that wire form into FW_DATA, turning fixed-point cross points into floats
 * and filling defaults for fields that older versions lack. Read(boolean[]) then moves the result
 * into the stored m_fwData, and the raw buffer from the latest read stays in a field for
 * GetFwDataInternalBuffer.
 */
package ValdaTor.Driver;

import java.lang.reflect.Array;

public class Fdu05FwData 
{
	/**
	 * Created by the constructor, updated in place by Read(boolean[]) only when a read succeeds,
	 * and returned by GetFwData.
	 */
	private FW_DATA m_fwData;
	/**
	 * Holds the first 16 bytes of the serial array given to the constructor.
	 */
	byte[] m_deviceSN;
	private ISensor m_device;
	/**
	 * Replaced on every Read(FW_DATA_INTERNAL) call and keeps the raw bytes of the latest read; it
	 * is null until the first read.
	 */
	byte[] buffer;
		
	/**
	 * The first image index runs over the width (150) and the second over the height (100), so the
	 * image takes 15000 bytes.
	 */
	public static final int BACKGROUND_IMAGE_WIDTH = 150;
	public static final int BACKGROUND_IMAGE_HEIGHT = 100;	
	
	private static final int SIZE_OF_BLEND_CURVE = 256;
	private static final int SGDEV_SN_LEN = 15;
	private static final int BLC_NUM_OF_REGIONS = 16;
	/**
	 * A grid of 30 by 40 boxes has 31 by 41 corner points (XPOINT, YPOINT), which gives 1271 cross
	 * points.
	 */
	private static final int XBOX = 30;
	private static final int XPOINT = XBOX + 1;
	private static final int YBOX = 40;
	private static final int YPOINT = YBOX + 1;
	/**
	 * Blocks with version 2 or higher carry sharpness and lower-part enhancement, and version 3 or
	 * higher also carries gain and checksum.
	 */
	private static final int FW_DATA_VERSION = 3;
	private static final int FWDATA_DEFAULT_SHARPNESS_LEVEL = 6;
	private static final int FWDATA_DEFAULT_SHARPNESS_MIN = 10;
	private static final int FWDATA_DEFAULT_SHARPNESS_MAX = 30;
	private static final int FWDATA_DEFAULT_LOWER_PART_ENHANCEMENT_POS = 200;
	private static final int FWDATA_DEFAULT_LOWER_PART_ENHANCEMENT_LEVEL = 5;
	private static final int FWDATA_DEAULT_GAIN_VALUE = 8;
	
	/**
	 * The four shorts are decoded in the order x, y, width, height.
	 */
	public static class SENSOR_WINDOW
	{
		short x;
		short y;
		short width;
		short height;
		
		public static int length()
		{
			return DataConversion.shortLength * 4;
		}
	}
	
	/**
	 * This is the caller-facing form, with cross points as floats; as a non-static inner class it
	 * needs an enclosing Fdu05FwData instance.
	 */
	public class FW_DATA
	{
		short version;
		int reserved;
		SENSOR_WINDOW window = new SENSOR_WINDOW();
		short[] offset_values = new short[BLC_NUM_OF_REGIONS];
		Point_[][] cross_points = new Point_[YPOINT][XPOINT];
    	byte[][] background_image;
		short exposure_time;
		short mean_value_blend;
    	byte[] blend_curve;

    	SHARPNESS sharpness;
    	LOWER_PART_ENHANCEMENT lower_part_enhancement;
    	short gain_value;		
    	short checksum;
    	
    	public FW_DATA()
    	{
    		for(int y = 0; y < YPOINT; y++)
    		{
    			for(int x = 0; x < XPOINT; x++)
    			{
    				cross_points[y][x] = new Point_();
    			}
    		}
    		background_image = new byte[BACKGROUND_IMAGE_WIDTH][BACKGROUND_IMAGE_HEIGHT];
    		blend_curve = new byte[SIZE_OF_BLEND_CURVE];
    		sharpness = new SHARPNESS();
    		lower_part_enhancement = new LOWER_PART_ENHANCEMENT();
    	}
		
		/**
		 * Counts Point_ as two floats, so this size describes the float form, not the device block
		 * that FW_DATA_INTERNAL.length() measures.
		 */
		public int length()
		{
			return DataConversion.shortLength + 
					DataConversion.intLength +
					SENSOR_WINDOW.length() +
					DataConversion.shortLength * BLC_NUM_OF_REGIONS +
					Point_.length() * YPOINT * XPOINT +
					DataConversion.byteLength * BACKGROUND_IMAGE_WIDTH * BACKGROUND_IMAGE_HEIGHT +
					DataConversion.shortLength + 
					DataConversion.shortLength + 
					DataConversion.byteLength * SIZE_OF_BLEND_CURVE + 
					SHARPNESS.length() +
					LOWER_PART_ENHANCEMENT.length() + 
					DataConversion.shortLength +
					DataConversion.shortLength;			
		}				
	}
	
	/**
	 * Mirrors the device layout field by field, with cross points kept in fixed-point form until
	 * ConvertToPoint turns them into floats.
	 */
	private class FW_DATA_INTERNAL
	{
		short version;
		int reserved;
		SENSOR_WINDOW window = new SENSOR_WINDOW();
		short[] offset_values = new short[BLC_NUM_OF_REGIONS];
		DECIMAL_POINT[][] cross_points = new DECIMAL_POINT[YPOINT][XPOINT];
    	byte[][] background_image;
		short exposure_time;
		short mean_value_blend;
    	byte[] blend_curve;

    	SHARPNESS sharpness;
    	LOWER_PART_ENHANCEMENT lower_part_enhancement;
    	short gain_value;		
    	short checksum;
    	
    	private FW_DATA_INTERNAL()
    	{
    		for(int y = 0; y < YPOINT; y++)
    		{
    			for(int x = 0; x < XPOINT; x++)
    			{
    				cross_points[y][x] = new DECIMAL_POINT();
    			}
    		}
    		background_image = new byte[BACKGROUND_IMAGE_WIDTH][BACKGROUND_IMAGE_HEIGHT];
    		blend_curve = new byte[SIZE_OF_BLEND_CURVE];
    		sharpness = new SHARPNESS();
    		lower_part_enhancement = new LOWER_PART_ENHANCEMENT();
    	}
    	
		/**
		 * Sizes the read buffer. If shorts are 2 bytes, as the parser's fixed indexes assume, each
		 * DECIMAL_POINT is 6 bytes, so the cross points alone take 1271 × 6 = 7626 bytes.
		 */
		public int length()
		{
			return DataConversion.shortLength + 
					DataConversion.intLength +
					SENSOR_WINDOW.length() +
					DataConversion.shortLength * BLC_NUM_OF_REGIONS +
					DECIMAL_POINT.length() * YPOINT * XPOINT +
					DataConversion.byteLength * BACKGROUND_IMAGE_WIDTH * BACKGROUND_IMAGE_HEIGHT +
					DataConversion.shortLength +
					DataConversion.shortLength + 
					DataConversion.byteLength * SIZE_OF_BLEND_CURVE + 
					SHARPNESS.length() +
					LOWER_PART_ENHANCEMENT.length() + 
					DataConversion.shortLength +
					DataConversion.shortLength;
		}		
	}	

	/**
	 * Holds a whole part plus a fraction that ConvertToPoint reads as hundredths.
	 */
	private static class DECIMAL_
	{
		short integer;
		byte fraction;
		
		public static int length()
		{			
			return DataConversion.shortLength + DataConversion.byteLength;
		}
	}	
	
	private static class DECIMAL_POINT
	{
		DECIMAL_ x = new DECIMAL_();
		DECIMAL_ y = new DECIMAL_();

		public static int length()
		{
			return DECIMAL_.length() * 2;
		}
	}	

	private static class Point_
	{
		float x;
		float y;
		
		public static int length()
		{
			return DataConversion.floatLength * 2;
		}
	}	
		
	private static class SHARPNESS
	{
		byte level;
		byte min;
		byte max;
		
		public static int length()
		{
			return DataConversion.byteLength * 3;
		}
	}
	
	private static class LOWER_PART_ENHANCEMENT
	{
		short pos;
		byte level;
			
		public static int length()
		{
			return DataConversion.byteLength + DataConversion.shortLength;
		}
	}

	/**
	 * sn must have at least 16 elements, or the copy loop throws ArrayIndexOutOfBoundsException; a
	 * null sn throws NullPointerException.
	 */
	public Fdu05FwData(ISensor device, byte[] sn)
	{
		m_device = device;
		m_deviceSN = new byte[16];
		for (int i = 0; i < m_deviceSN.length; i++)
		{
			m_deviceSN[i] = sn[i];
		}
		setM_fwData(new FW_DATA());
	}

	/**
	 * Adds fraction/100 to the whole part. For example, integer 12 with fraction 34 gives 12.34f,
	 * and integer -3 with fraction 50 gives -2.5f, because the fraction is added whatever the
	 * sign. Both arrays must be YPOINT by XPOINT with every element already created.
	 */
	private void ConvertToPoint(DECIMAL_POINT[][] decimal_cross_points, Point_[][] crossPoints) 
	{
		for (int y = 0; y < YPOINT; y++) 
		{
			for (int x = 0; x < XPOINT; x++) 
			{
				crossPoints[y][x].x = decimal_cross_points[y][x].x.integer + decimal_cross_points[y][x].x.fraction / 100.0f;
				crossPoints[y][x].y = decimal_cross_points[y][x].y.integer + decimal_cross_points[y][x].y.fraction / 100.0f;
			}
		}
	}

	/**
	 * This reads into a fresh FW_DATA and, on success, moves its fields into the stored one. The
	 * array and sub-object references are shared, not copied.
	 */
	public boolean Read(boolean[] pbChecksum)
	{		
		// Decoding into a fresh object means a failed read leaves the stored m_fwData as it was.
		FW_DATA fwData = new FW_DATA();	 
		boolean okRead = Read(fwData, pbChecksum);
		if (okRead) 
		{
			getM_fwData().version = fwData.version;
			getM_fwData().reserved = fwData.reserved;
			getM_fwData().window = fwData.window;
			getM_fwData().offset_values = fwData.offset_values;
			getM_fwData().cross_points = fwData.cross_points;
			getM_fwData().background_image = fwData.background_image;
			getM_fwData().exposure_time = fwData.exposure_time;
			getM_fwData().mean_value_blend = fwData.mean_value_blend;
			getM_fwData().blend_curve = fwData.blend_curve;

			getM_fwData().sharpness = fwData.sharpness;
			getM_fwData().lower_part_enhancement = fwData.lower_part_enhancement;			
			getM_fwData().gain_value = fwData.gain_value;
			getM_fwData().checksum = fwData.checksum;
		} 

		return okRead;
	}
	 
	/**
	 * Fields are copied even when the read fails; data then gets the zero values of a fresh
	 * internal object, and version 0 selects the defaults branch. Background rows are assigned by
	 * reference, so data shares the row arrays of fwData.
	 */
	public boolean Read(FW_DATA data, boolean[] pbChecksum) 
	{
		boolean bSuccess = false;
		FW_DATA_INTERNAL fwData = new FW_DATA_INTERNAL();
		bSuccess = Read(fwData);
		data.version = fwData.version;
		data.window.x = fwData.window.x;
		data.window.y = fwData.window.y;
		data.window.width = fwData.window.width;
		data.window.height = fwData.window.height;
		for (int i = 0; i < BLC_NUM_OF_REGIONS; i++) 
		{
			data.offset_values[i] = fwData.offset_values[i];
		}
		ConvertToPoint(fwData.cross_points, data.cross_points);
		for (int i = 0; i < fwData.background_image.length; i++) 
		{
			data.background_image[i] = fwData.background_image[i];
		}
		data.exposure_time = fwData.exposure_time;
		data.mean_value_blend = fwData.mean_value_blend;
		data.checksum = fwData.checksum;

		for (int i = 0; i < fwData.blend_curve.length; i++) 
		{
			data.blend_curve[i] = fwData.blend_curve[i];
		}
		// Worked cases: version 2 takes sharpness and enhancement from the device and sets gain to
		// 8. Versions 0 and 1 use the defaults 6, 10, 30, 200, 5 and 8.
		if (fwData.version >= FW_DATA_VERSION) 
		{
			data.sharpness.level = fwData.sharpness.level;
			data.sharpness.min = fwData.sharpness.min;
			data.sharpness.max = fwData.sharpness.max;
			data.lower_part_enhancement.pos = fwData.lower_part_enhancement.pos;
			data.lower_part_enhancement.level = fwData.lower_part_enhancement.level;
			data.gain_value = fwData.gain_value;
		} 
		else if (fwData.version >= (FW_DATA_VERSION - 1)) 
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
			data.lower_part_enhancement.pos = (short) FWDATA_DEFAULT_LOWER_PART_ENHANCEMENT_POS;
			data.lower_part_enhancement.level = FWDATA_DEFAULT_LOWER_PART_ENHANCEMENT_LEVEL;
			data.gain_value = FWDATA_DEAULT_GAIN_VALUE;
		}
		// The checksum is not verified; it is always reported as false
		if (bSuccess && pbChecksum != null)
			pbChecksum[0] = false;
		return bSuccess;
	}

	/**
	 * The buffer always has the full length, whatever version the block turns out to have. A
	 * nonzero device result returns false without touching data. The local fwData serves only to
	 * compute that length.
	 */
	boolean Read(FW_DATA_INTERNAL data) 
	{
		FW_DATA_INTERNAL fwData = new FW_DATA_INTERNAL();
		int offset = 0;
		int bufferSize = fwData.length();
		buffer = new byte[bufferSize];

		if (m_device.WriteFWData(buffer, bufferSize, false) == 0) 
		{
			byte[] shortVal = new byte[2];
			// Every multi-byte value has its bytes reversed into a temporary array before
			// DataConversion converts it. For example, a short at buffer[0..1] is passed as
			// {buffer[1], buffer[0]}.
			shortVal[0] = buffer[offset + 1];
			shortVal[1] = buffer[offset];
			data.version = DataConversion.toShort(shortVal);
			offset += DataConversion.shortLength;
			
			byte[] intVal = new byte[4];
			intVal[0] = buffer[offset + 3];
			intVal[1] = buffer[offset + 2];
			intVal[2] = buffer[offset + 1];
			intVal[3] = buffer[offset];
			data.reserved = DataConversion.toInt(intVal);
			offset += DataConversion.intLength;
			
			// The window fields are read at offsets +0 through +7 from one base, and offset
			// advances by SENSOR_WINDOW.length() only after all four are read.
			shortVal[0] = buffer[offset + 1];
			shortVal[1] = buffer[offset];
			data.window.x = DataConversion.toShort(shortVal);

			shortVal[0] = buffer[offset + 3];
			shortVal[1] = buffer[offset + 2];
			data.window.y = DataConversion.toShort(shortVal);			

			shortVal[0] = buffer[offset + 5];
			shortVal[1] = buffer[offset + 4];
			data.window.width = DataConversion.toShort(shortVal);

			shortVal[0] = buffer[offset + 7];
			shortVal[1] = buffer[offset + 6];
			data.window.height = DataConversion.toShort(shortVal);
			
			offset += SENSOR_WINDOW.length();
						
			for (int i = 0; i < BLC_NUM_OF_REGIONS; i++) 
			{
				shortVal = new byte[2];
				shortVal[0] = buffer[offset + 1 + i * 2];
				shortVal[1] = buffer[i * 2 + offset];
				data.offset_values[i] = DataConversion.toShort(shortVal);
			}
			offset += data.offset_values.length * DataConversion.shortLength;

			// Each point takes 6 bytes: the x whole part (2 bytes), the x fraction, the y whole
			// part (2 bytes) and the y fraction.
			for (int y = 0; y < YPOINT; y++) 
			{
				for (int x = 0; x < XPOINT; x++) 
				{
					shortVal = new byte[2];
					shortVal[0] = buffer[offset + 1];
					shortVal[1] = buffer[offset];
					data.cross_points[y][x].x.integer = DataConversion.toShort(shortVal);
					data.cross_points[y][x].x.fraction = buffer[offset + 2];

					shortVal[0] = buffer[offset + 4];
					shortVal[1] = buffer[offset + 3];
					data.cross_points[y][x].y.integer = DataConversion.toShort(shortVal);
					data.cross_points[y][x].y.fraction = buffer[offset + 5];

					offset += 6;
				} 
			}

			// The image is stored row by row: 150 rows of 100 bytes each.
			for (int y = 0; y < BACKGROUND_IMAGE_WIDTH; y++) 
			{
				for (int x = 0; x < BACKGROUND_IMAGE_HEIGHT; x++) 
				{
					data.background_image[y][x] = buffer[offset];
					offset++;
				}
			}			
			
			shortVal[0] = buffer[offset + 1];
			shortVal[1] = buffer[offset];
			data.exposure_time = DataConversion.toShort(shortVal);
			offset += DataConversion.shortLength;
			
			shortVal[0] = buffer[offset + 1];
			shortVal[1] = buffer[offset];
			data.mean_value_blend = DataConversion.toShort(shortVal);
			offset += DataConversion.shortLength;
			
			for (int i = 0; i < SIZE_OF_BLEND_CURVE; i++)
			{
				data.blend_curve[i] = buffer[offset];
				offset++;
			}
			
			// A version 0 or 1 block has no fields after the blend curve, so nothing more is read
			// from it.
			if (data.version >= FW_DATA_VERSION - 1)
			{
				data.sharpness.level = buffer[offset];
				data.sharpness.min = buffer[offset+1];
				data.sharpness.max = buffer[offset+2];
				offset += SHARPNESS.length();
				
				shortVal[0] = buffer[offset + 1];
				shortVal[1] = buffer[offset];			
				data.lower_part_enhancement.pos = DataConversion.toShort(shortVal);				
				data.lower_part_enhancement.level = buffer[offset + 2];
				offset += LOWER_PART_ENHANCEMENT.length();			
			}
			
			// The checksum is read only for version 3 or higher; for lower versions it stays 0.
			if (data.version >= FW_DATA_VERSION)
			{
				shortVal[0] = buffer[offset + 1];
				shortVal[1] = buffer[offset];
				data.gain_value = DataConversion.toShort(shortVal);			
				offset += DataConversion.shortLength;
				
				shortVal[0] = buffer[offset + 1];
				shortVal[1] = buffer[offset];
				data.checksum = DataConversion.toShort(shortVal);			
				offset += DataConversion.shortLength;
			}
			
			return true;
		}
		return false;
	}

	public FW_DATA GetFwData() 
	{
		return getM_fwData();
	}

	/**
	 * Returns the same array the last read used, not a copy, or null before any read.
	 */
	public byte[] GetFwDataInternalBuffer() 
	{
		return buffer;
	}
	
	public FW_DATA getM_fwData() 
	{
		return m_fwData;
	}

	/**
	 * Replaces the reference, so the next successful Read(boolean[]) writes into the new object.
	 */
	public void setM_fwData(FW_DATA m_fwData) 
	{
		this.m_fwData = m_fwData;
	}	
}
