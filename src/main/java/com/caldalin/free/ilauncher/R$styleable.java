/*
 * Pairs int arrays of attribute IDs with index constants for reading a view's XML attributes. A
 * view passes an array such as CellLayout to obtainStyledAttributes and reads the returned
 * TypedArray at an index such as CellLayout_cellHeight. Each index must equal the position of its
 * attribute's ID in the array: CellLayout_cellHeight is 1, and CellLayout[1] is 0x7f010003, the
 * value of R$attr.cellHeight. Editing an array without its indices would make reads return a
 * different attribute.
 */
package com.caldalin.free.ilauncher;

public final class R$styleable {
	public static final int CellLayout_cellHeight = 1;
	public static final int CellLayout_cellWidth = 0;
	public static final int CellLayout_longAxisCells = 7;
	public static final int CellLayout_longAxisEndPadding = 3;
	public static final int CellLayout_longAxisStartPadding = 2;
	public static final int CellLayout_shortAxisCells = 6;
	public static final int CellLayout_shortAxisEndPadding = 5;
	public static final int CellLayout_shortAxisStartPadding = 4;
	public static final int ClippedImageView_ignoreZone = 0;
	public static final int DeleteZone_direction = 0;
	public static final int Favorite_className = 0;
	/**
	 * Favorite_container is 10, and Favorite[10] is 0x7f010014, R$attr.container. The Favorite
	 * array is in ascending ID order, from className (0x7f01000a) at index 0 to container at index
	 * 10.
	 */
	public static final int Favorite_container = 10;
	public static final int Favorite_icon = 7;
	public static final int Favorite_packageName = 1;
	public static final int Favorite_screen = 2;
	public static final int Favorite_spanX = 5;
	public static final int Favorite_spanY = 6;
	public static final int Favorite_title = 8;
	public static final int Favorite_uri = 9;
	public static final int Favorite_x = 3;
	public static final int Favorite_y = 4;
	public static final int HandleView_direction = 0;
	public static final int NewGallery_android_galleryItemBackground = 0;
	public static final int Workspace_defaultScreen = 0;
	public static final int[] CellLayout = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
			0x7f010009 };
	public static final int[] ClippedImageView = { 0x7f010015 };
	/**
	 * DeleteZone and HandleView hold the same single ID, 0x7f010000 (R$attr.direction), so both
	 * read one attribute at index 0.
	 */
	public static final int[] DeleteZone = { 0x7f010000 };
	public static final int[] Favorite = { 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
			0x7f010012, 0x7f010013, 0x7f010014 };
	public static final int[] HandleView = { 0x7f010000 };
	/**
	 * NewGallery holds 0x0101004c. Its 0x01 top byte, unlike the 0x7f of the others, matches the
	 * android_ part of NewGallery_android_galleryItemBackground, and it is the only array here
	 * naming no R$attr entry.
	 */
	public static final int[] NewGallery = { 0x0101004c };
	public static final int[] Workspace = { 0x7f010001 };
}
