/*
 * Main menu that starts, resumes or configures a game through the shared "gameStatusFile" and
 * "settingsFile" preferences. Each window focus change rereads the saved time, points and
 * difficulty, so values written by other screens are seen when this one regains focus, and it
 * toggles between the active and dark resume buttons. A game counts as in progress only when its
 * time is below 120 and it has more than 0 points.
 */
package com.ixvinix.womix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {
	
	SharedPreferences gameStatus;
	SharedPreferences.Editor spEditor;
	
	SharedPreferences settings;
	SharedPreferences.Editor editors;
	
	int gameTime;
	int gamePoints;
	int difficulty;
	
	Button resumeButton;
	Button resumeButtonDark;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		gameStatus =  getSharedPreferences("gameStatusFile", 0);
    	spEditor =  gameStatus.edit();
    	
    	settings =  getSharedPreferences("settingsFile", 0);
    	editors =  settings.edit();
    	
    	
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    gameTime = gameStatus.getInt("gameTime",120);
	    gamePoints = gameStatus.getInt("gamePoints",0);
	    
	    difficulty = settings.getInt("Difficulty",1);
	    
	    resumeButton = (Button) findViewById(R.id.resumeGameButton);
	    resumeButtonDark = (Button) findViewById(R.id.resumeGameButtonDark);
	    
	    // Example: time 95 with 40 points shows the active button; time 120, or 0 points, shows
	    // the dark one.
	    if(gameTime<120 && gamePoints>0){
	    	resumeButton.setVisibility(View.VISIBLE);
	    	resumeButtonDark.setVisibility(View.INVISIBLE);
	    }else{
	    	resumeButton.setVisibility(View.INVISIBLE);
	    	resumeButtonDark.setVisibility(View.VISIBLE);
	    }
			  
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	public void settingsClick(View view){
		Intent i = new Intent(getApplicationContext(), Settings.class);
		this.startActivity(i);   	
	}
	
	public void highscoresClick(View view){
		Intent i = new Intent(getApplicationContext(), Highscores.class);
		this.startActivity(i);   	
	}
	
	/**
	 * Resets time to 120 and points to 0, which the resume check treats as no game in progress,
	 * and sets the give-up count from difficulty: 0 gives 1, 1 gives 2, 2 gives 3; any other value
	 * leaves the stored count unchanged.
	 */
	public void newGameClick(View view){
		spEditor.putInt("gameTime", 120);
		spEditor.putInt("gamePoints", 0);
		
		switch (difficulty){
		case 0: spEditor.putInt("giveUpsCounter", 1);
			break;
		case 1: spEditor.putInt("giveUpsCounter", 2);
			break;
		case 2: spEditor.putInt("giveUpsCounter", 3);
			break;
		
		}
		
		// commit writes synchronously, so the reset values are stored before Game is started.
		spEditor.commit();
		Intent i = new Intent(getApplicationContext(), Game.class);
		this.startActivity(i); 
	}
	
	public void resumeGameClick(View view){
		// Same condition as the focus handler, so nothing starts when no game is saved.
		if(gameTime<120 && gamePoints>0){
			Intent i = new Intent(getApplicationContext(), Game.class);
			this.startActivity(i);
		}
	}

}
