/*
 * Pairs a view with the integer speed it moves at.
 */
package com.bravavan.overcome.model;

import android.view.View;

public class BarrageItem {

	public View view;
	public int moveSpeed;
}
