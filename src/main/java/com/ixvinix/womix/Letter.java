/*
 * Plain data holder pairing a character and index with its ImageView and an in-dock flag.
 */
package com.ixvinix.womix;

import android.widget.ImageView;

public class Letter{
	int index; 
	char letter; 
	ImageView LetterImage; //normal image
	boolean inDock;
	
	public Letter(int n, char c, ImageView li, boolean id){
		index = n;
		letter = c;
		LetterImage = li;
		inDock = id;
	}

	public Letter() {
	}

}
