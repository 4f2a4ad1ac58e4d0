/*
 * Shows the top ten scores stored in the "scoresFile" preferences and lets the user wipe them. On
 * the first window focus it reads each rank's points and name from keys Score0 to Score9 and Name0
 * to Name9, then showScores builds three text views per rank inside highscoresLayout. Those view
 * arrays are reused afterwards: deleteScores clears the stored entries and showChangedScorelist
 * rewrites the text of the same views instead of adding new ones.
 */
package com.ixvinix.womix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Highscores extends Activity{
	
	Button deleteScore;
	Button readyButton;
	TextView[] scorePosition;
	TextView[] scoreValue;
	TextView[] scoreName;
	SharedPreferences scores;
	SharedPreferences.Editor editor;
	
	
	/**
	 * Points and names by rank, where index 0 is first place; only indexes 0 to 9 are read or
	 * written.
	 */
	int[] highscorePoints;
	String[] highscorenames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.highscores);
    
    
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The rows are added once; focus changes again later, e.g. when a dialog opens and closes.
        if (scorePosition != null) return;
        
        deleteScore = (Button) findViewById(R.id.deleteScoresButton);
        readyButton = (Button) findViewById(R.id.readyButton);
        highscorePoints = new int[11];
        highscorenames = new String[11];

        
        
        // Missing keys read as 0 points and an empty name, so a fresh install shows ten empty
        // ranks.
        scores =  getSharedPreferences("scoresFile", 0);
    	editor =  scores.edit();
    	
    	
    	
    	for(int i=0;i<10;i++){
    		highscorePoints[i] = scores.getInt("Score"+Integer.toString(i),0);
    		highscorenames[i] = scores.getString("Name"+Integer.toString(i),"");
    		
    	}
    	
    	
        scorePosition = new TextView[10];
        scoreValue = new TextView[10];
        scoreName = new TextView[10];
        
        
        showScores();
    	
     }
    
    public void readyClick(View view){
    	finish();
    }
    
    public void deleteScores(View view){
    	// Each rank is reset both in memory and in the preferences; commit writes synchronously
    	// and runs once per rank inside the loop.
    	for(int i=0;i<10;i++){
    		highscorePoints[i] = 0;
    		highscorenames[i] = "";
    		editor.putInt("Score"+Integer.toString(i),0);
        	editor.putString("Name"+Integer.toString(i),"");
        	editor.commit();
    	}
    	// Only text is changed here, so the rows built by showScores must already exist.
    	showChangedScorelist();
    }
    
    /**
     * Builds the rows once, sized from the screen: each view gets 90% of the width and 60% of the
     * height, and rows are stacked by top margin alone. For a 480x800 screen rl_height is 480 and
     * row i's top is 120 + i*480/12, so row 2 sits at 200, while the three columns start at 48,
     * 177 and 307 pixels.
     */
    public void showScores(){
    	Display display = getWindowManager().getDefaultDisplay();
  	  	int screenwidth = display.getWidth();
  	  	int screenheight = display.getHeight();
    	
    	int rl_width =(int)(0.9*screenwidth);
  	  	int rl_height = (int) (0.6*screenheight);
  	  	RelativeLayout gl = (RelativeLayout) findViewById(R.id.highscoresLayout);
    	
    	for(int i=0;i<10;i++){
    	
    		TextView tv1 = new TextView(this);
  		  	tv1.setText(Integer.toString(i+1)+". Platz :");
  		  	scorePosition[i] = tv1;
  		  	RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(rl_width, rl_height);
  		  	params1.leftMargin = (int) (0.1*screenwidth);
  		  	// i*rl_height is divided by 12 in integer arithmetic, so any remainder is dropped
  		  	// before the sum is formed.
  		  	params1.topMargin = (int)(0.15*screenheight + (i*rl_height/12));
  		  	
  		  	gl.addView(tv1, params1);
  		  	
		  	TextView tv2 = new TextView(this);
		  	tv2.setText(Integer.toString(highscorePoints[i])+" Punkte ");
		  	scoreValue[i] = tv2;
		  	RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(rl_width, rl_height);
		  	params2.leftMargin = (int) (0.1*screenwidth+0.3*rl_width);
		  	params2.topMargin = (int)(0.15*screenheight + (i*rl_height/12));
		  	
		  	gl.addView(tv2, params2);
		  	
		  	TextView tv3 = new TextView(this);
		  	// Keeps a long name on one line so it does not wrap downward into the following rows.
		  	tv3.setSingleLine();
		  	tv3.setText("-  "+highscorenames[i]);
		  	scoreName[i] = tv3;
		  	RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(rl_width, rl_height);
		  	params3.leftMargin = (int) (0.1*screenwidth+0.6*rl_width);
		  	params3.topMargin = (int)(0.15*screenheight + (i*rl_height/12));
		  	
		  	gl.addView(tv3, params3);
    	}
  	
    }
        
    	/**
    	 * Precondition: showScores has already run, since it fills the three view arrays indexed
    	 * here.
    	 */
    	public void showChangedScorelist(){
    		for(int i=0;i<10;i++){
        		scorePosition[i].setText(Integer.toString(i+1)+". Platz :");
        		scoreValue[i].setText(Integer.toString(highscorePoints[i])+" Punkte ");
        		scoreName[i].setText("-  "+highscorenames[i]);
    		}
        	
        }
    
	
}
