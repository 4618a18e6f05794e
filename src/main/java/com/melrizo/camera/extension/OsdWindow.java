/*
 * Plain holder of byte fields for the heights, widths and line and pixel offsets of two windows.
 */
package com.melrizo.camera.extension;

public class OsdWindow {
	public byte	 bOffsetBaseLw;
	public byte	 bWin1Height;
	public byte	 bWin1Width;
	public byte	 bWin2Height;
	public byte	 bWin2Width;
	public byte	 bWin1OffsetLineHw;
	public byte	 bWin1OffsetPixelHw;
	public byte	 bWin2OffsetLineHw;
	public byte	 bWin2OffsetPixelHw;
};
