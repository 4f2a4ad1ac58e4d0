/*
 * Screen for editing rotation speed and difficulty, both kept in the "settingsFile" preferences.
 * Each focus change reloads the stored values into the seek bar and the difficulty field and marks
 * the matching button green. The three difficulty clicks only change the field and the
 * highlighting; nothing is stored until applyClick, and cancelClick leaves without writing.
 */
package com.ixvinix.womix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

public class Settings extends Activity{
	SeekBar rotation;
	
	Button apply,cancel;
	Button easy, normal, difficult;
	/**
	 * 0 easy, 1 normal, 2 difficult, matching the switch cases; overwritten from the stored value
	 * on each focus change.
	 */
	int difficulty = 0;
	
	SharedPreferences settings;
	SharedPreferences gameStatus;
	SharedPreferences.Editor editors;
	SharedPreferences.Editor spEditor;
	
	int rotationSpeedOld;
	/**
	 * Stored difficulty as loaded, compared in applyClick to detect whether the user changed it.
	 */
	int difficultyOld;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings);
    
    gameStatus =  getSharedPreferences("gameStatusFile", 0);
	spEditor =  gameStatus.edit();
    
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        settings =  getSharedPreferences("settingsFile", 0);
    	editors =  settings.edit();

    	rotation = (SeekBar) findViewById(R.id.seekBar);
    	
    	apply = (Button) findViewById(R.id.applyButton);
    	cancel = (Button) findViewById(R.id.cancelButton);
    	
    	easy = (Button) findViewById(R.id.easyButton);
    	normal = (Button) findViewById(R.id.normalButton);
    	difficult = (Button) findViewById(R.id.difficultButton);
    	
    	// Defaults are rotation 50 and difficulty 1 when nothing has been stored yet.
    	rotationSpeedOld = settings.getInt("Rotation", 50);
    	rotation.setProgress(rotationSpeedOld);
    	
    	difficultyOld = settings.getInt("Difficulty", 1);
    	difficulty = difficultyOld;
    	
    	
    	// Only the selected button turns green; the other two get the platform's default button
    	// background back. A stored value outside 0 to 2 leaves all three buttons as they are.
    	switch(difficulty){
    	case 0: normal.setBackgroundResource(android.R.drawable.btn_default);
    			difficult.setBackgroundResource(android.R.drawable.btn_default);
    			easy.setBackgroundColor(Color.GREEN);
    			break;
    	case 1: easy.setBackgroundResource(android.R.drawable.btn_default);
    			difficult.setBackgroundResource(android.R.drawable.btn_default);
    			normal.setBackgroundColor(Color.GREEN);
    	 		break;
    	case 2: easy.setBackgroundResource(android.R.drawable.btn_default);
    			normal.setBackgroundResource(android.R.drawable.btn_default);
    			difficult.setBackgroundColor(Color.GREEN);
    	 		break;
    	}
        
    }
    
    public void cancelClick(View view){
    	finish();
    }
	
    public void applyClick(View view){
    	editors.putInt("Rotation", rotation.getProgress());
    	editors.putInt("Difficulty", difficulty);
    	editors.commit();
    	
    	// A difficulty change discards the saved game: with 1 stored and 2 picked, time becomes
    	// 120 and points 0, which makes the main menu show its dark resume button instead of the
    	// active one.
    	if(difficultyOld!=difficulty){
    		spEditor.putInt("gameTime", 120);
    		spEditor.putInt("gamePoints", 0);
    		spEditor.commit();
    	}
    	finish();
    }
    
    public void easyClick(View view){
    	difficulty = 0;
    	normal.setBackgroundResource(android.R.drawable.btn_default);
		difficult.setBackgroundResource(android.R.drawable.btn_default);
		easy.setBackgroundColor(Color.GREEN);
    }
    
    public void normalClick(View view){
    	difficulty = 1;
		easy.setBackgroundResource(android.R.drawable.btn_default);
		difficult.setBackgroundResource(android.R.drawable.btn_default);
		normal.setBackgroundColor(Color.GREEN);
    }
    
    public void difficultClick(View view){
    	difficulty = 2;
		easy.setBackgroundResource(android.R.drawable.btn_default);
		normal.setBackgroundResource(android.R.drawable.btn_default);
		difficult.setBackgroundColor(Color.GREEN);
    }
    
}
