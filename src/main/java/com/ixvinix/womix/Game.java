package com.ixvinix.womix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Runs one timed round: each word's letters circle on the screen and are tapped into a dock in
 * order. Time, points and remaining give-ups are kept in gameStatusFile, so a round resumes after
 * the activity is left.
 */
public class Game  extends Activity {

    /**
     * Set again in onCreate; the first focus gain turns it off after the one-time setup.
     */
    public boolean newGame = true;
	
	ArrayList<Bitmap> bmArray = new ArrayList<Bitmap>();
	Letter[] letterArray = new Letter[10];	  															// this is the actual letter object array
	int[] letterOrder = new int[10];																	// this is the actual order, 'letterArray' is on
	int nol;		// number of letters for actual word
	RelativeLayout ll;
	int ll_width,ll_height;
	int circleCenterX,circleCenterY;
	double radius,dAngle,tAngle=0;
	TextView tv;
	TextView timerTV;
	Button rightBT,wrongBT,nextWordBT,readyBT,continues,giveup,giveup1x,giveup2x,giveup3x;
	/**
	 * Letters in the order they were tapped; a letter's position in this list is its dock slot.
	 */
	ArrayList<Letter> lettersInDock = new ArrayList<Letter>();
	int vDockOffset;
	String actualword;
	List<String> actualWordStringList = new ArrayList<String>();
	int actualscore;
	int bonuspoints;
	int timer;
	int bptimer;
	int points;
	TextView bpcounterTV;
	TextView pointsTV;
	TextView totalpointsTV;
	int totalPoints;
	TextView scorepositionTV;
	int scoreposition;
	EditText scorenameinputET;
	int lis,lish;
	int dockCount;
	Handler m_handler;
	Runnable m_handlerTask;
	Handler t_handler;
	Runnable t_handlerTask;
	Handler bpt_handler;
	Runnable bpt_handlerTask; 
	SharedPreferences settings,scores,gameStatus;
	SharedPreferences.Editor editor,spEditor;	
	int rotationspeed;
	double rsDouble;
	int difficulty,giveupsCounter,minLetters,maxLetters;
	double scaling;
	int[] highscorePoints;
	String[] highscorenames;
    int[] tmpHighscorePoints;
    String[] tmphighscorenames;
    boolean changeHighscoreList;
	
	
	// The complete German word list. Entries with several comma separated words are anagrams of each other.
	public String words[] =  {"Sommer","Januar","Strand","Theater","Freude","Tasse","Teller","Schule","Ferien,Reifen",
			"Bonbon","Schrank","Kamille","Golfplatz",	
			"Spanien","Karneval","Tastatur","Mobilfunk","Kastanie","Kalender","Xylofon","Delfin","Hefe","Woche","Monat","Vase","Eiche",
			"Sommer","Winter","Rose","Bewegung","Wind","Hecke","Computer",
			"Stuhl","Sessel","Tisch,Sicht","Haus","Garage","Tonne,Noten","Busch,Schub",
			"Schaukel","Zeitung","Gemüse","Kinder","Spiel","Rutsche","Dach","Wand","Wanduhr","Leiter,Teiler","Karriere","Fahrrad","Kartbahn",
			"Sonne","Wind","Regen,Genre","Ostern","Ticket","Zug","Kunde","Magazin","Strom","Marke","Schiff","Tomate","Gurke","Brause,Sauber","Ananas","Kiwi",
			"Brot","Toast","Wurzel","Pflanze","Uhrzeit","Geld","Computer",
			"Wolke","Sonne","Schnee","Teleskop","Internet","Teflon","Stahl","Käse","Kuchen","Billard","Münze","Kamin","Feuer",
			"Decke","Wand","Schuhe","Lampe,Palme,Ampel",
			"Kasse","Stuhl","Welt","Himmel","Mensch","Garage","Tor","Kissen","Sofa",
			"Hitze","Kälte","Obst","Fleisch","Blatt","Auto","Taxi","Bahn","Rutsche",
			"Hose","Socke","Kabel","Fernseher","Gestern","Morgen","Heute","Zeitung",
			"Norden,Donner","Westen","Süden,Sünde","Osten","Nummer","Zahl","Sport,Prost","Urlaub",
			"Schalter","Licht","Glas","Speiseeis","Schimmel","Bezug","Schüssel","Messer",
			"Gabel,Belag","Löffel","Gardine","Heizung","Birne","Griff","Pause","Zeit","Bahnhof","Feuerwerk","Kunstwerk","Brett","Holz",
			"Sturm","Wind","Gehirn,Hering","Batterie","Straße","Autobahn","Drucker","Wurst","Klinke","Kamera","Video","Vertrag","Rucksack","Energie","Fett","Satan","Gott",
			"Plastik","Seite","Schule","Spinne","Katze","Hund","Haus","Farbe","Folie","Nacht","Kinder","Garten",
			"Karte,Kreta,Kater","Datum","Ente","Gans","Turban","Zettel","Stift","Stab,Bast","Mappe,Pampe","Dose","Schach",
			"Strecke,Stecker","Blume","Baum","Gummi","Haare","Feld","Zaun","Stunde","Geschäft","Bier,Brei","Fenster","Kugel",
			"Fußball","Fliege","Schachtel","Toilette","Tüte","Eigentum","Dreieck","Hund","Katze","Maus,Saum","Elefant","Giraffe","Pfau","Kröte,Köter","Ratte","Hallo","Hamster",
			"Wind","Wetter","Wolke","Genie","Zypern","England","Irland","Metall","Eisen","Organ,Argon","Gold",
			"Silber","Kupfer","Zinn","Schnee","Italien","Ägypten","Format","Computer","Huhn","Krokodil","Schein",
			"Schwein","Zeit","Internat","Internet","Schule,Lusche","Schlacht","Herr","Ring",
			"Welt","Baum","Rasen","Samen,Mensa","Stein","Terrasse","Balkon","Wald","Ameisen","Bär","Spinne","Schaukel",
			"Film","Kino","Komödie","Theater","Garage","Arbeit","Geld","Fenster","Sofa","Sessel","Kommode",
			"Spiel","Heft","Vase","Sicherung","Programm","Wort","Akte","Handtuch","Teppich","Pflanze","Rose", 
			"Vater","Mutter","Radio","Dach","Handy","Hand","Parkett","Blume","Sonne","Mond","Teleskop","Ballon","Kaugummi",
			"Spange","Zange","Stange","Treppe","Podest","Sitz",
			"Mensch","Roboter","Schrank","Liane,Alien","Boot","Bett","Bettdecke","Beet","Weltall",
			"Feuer","Wasser","Erde,Rede","Luft,Flut","Flugzeug","Auto","Hochmut","Fall",
			"Drache","Schirm","Schild","Schwert","Schach","Heugabel","König","Dame,Made",
			"Turm","Läufer","Bauer","Ernte,Rente","Feld","Socken","Decke","Brunnen","Zauber","Pfad","Magie",
			"Junge","Mädchen","Truck","Pferd","Pinguin","Eis","Bar","Wein,Wien","Agent","Zug","Risiko","Krieg",
			"Schiff","Schilf","Schlick","Seetang","Wal","Hai","Flosse","Fisch","Fußball","Tennis","Handball","Golf","Wand","Fahrrad","Sportplatz","Tor,Rot,Ort",
			"Gladiator","Foto","Glas","Ruhe","Truhe","Musik","Kranz","Heizung","Rohr","Dreck","Schmutz","Kanal",
			"Brille","Möwe","Rabe","Vogel","Hase","Maulwurf","Tunnel","Bohrer","Becken","Schlauch","Holz",
			"Kunst","Maschine","Sand","Skulptur","Drache","Stern,Ernst","Riese,Reise","Harfe","Rubin","Smaragd","Diamant","Edelstein",
			"Land","Besitz","Wiese","Weide","Berg","Kuh","Milch","Flöte","Gitarre","Klavier","Bogen","Pfeil",
			"Diskette","Kassette","Portal","Dimension","Sprache","Akzent,Katzen","Tradition","Bach",
			"Wasserfall","Fluss","Leben,Nebel","Schlange","Skorpion","Bahn",
			"Tal","Abenteuer","Abend,Bande","Morgen","Frühstück","Brotzeit","Bohnen","Kaffee",
			"Tier","Tornado","Flug","Kompass","Uhr","Lager,Regal","Kiste","Buch","Netz","Trampolin",
			"Schmuck","Hals","Seil,Siel","Band","Abzeichen","Trophäe",
			"Wüste","Oase","Hemd","Hose","Jacke","Knopf","Gürtel","Verschluss",
			"Reis","Ball","Urlaub","Insel,Linse,senil","Karibik","Pirat,Tapir","Meer","Boden","Paradies",
			"Ritter","Prinz","Krone","Kristall","Tomaten","Gurke","Kartoffel","Peperoni",
			"Balken","Brot","Ast","Hof","Bauernhof","Getreide","Robe,Ober","Mütze","Stiefel","Karussell","Zucker","Feuerwerk",
			"Hotel","Kabel","Hammer","Lava","Vulkan","Dampf","Blatt","Walze","Drucker","Staub","Puppe","Dreirad","Explosion",
			"Klippe","Geländer","Zaun","Tafel,Falte","Mühle","Helm,Mehl,Lehm",
			"Sandalen","Quiz","Preis,Prise","Biene,Beine","Zepter,Rezept","Nashorn","Küche","Studium",
			"Telefon","Kuchen","Wolle","Leder","Fell","Birne","Apfel","Licht",
			"Stroh,Horst","Traktor","Flasche","Hantel","Stapel,Spalte","Karton,Kantor","Pappe","Kamel,Makel","Axt","Kirsche","Kirche","Matratze",
			"Vakuum","Welle","Dreizack","Sitzsack","Rosine","Kontakt","Student","Schüler","Gymnasium",
			"Verein","Igel","Torte","Schnecke","Auftrag","Gewinn","Umsatz","Verdienst","Genörgel","Einkauf",
			"Sendung","Türklinke","Adapter","Brücke","Leerlauf","Aquarium","Bericht","Kulanz","Salat,Atlas","Bratwurst","Ursprung","Quelle","Kontrolle","Qualität",
			"Physik","Chemie","Kartell","Armband","Kanister","Wortspiel","Anlage","Rundfunk","Waage",
			"Karamell","Suppe","Pyjama","Kakao","Krümel","Klempner","Salatbar"}; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		newGame = true;

		// gameStatus holds the running round between activity instances.
		gameStatus = getSharedPreferences("gameStatusFile", 0);
		spEditor = gameStatus.edit();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		saveGamestatus();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		saveGamestatus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The circle, game timer and bonus handlers repost themselves; a closed round stops them.
		if (m_handler != null) {
			m_handler.removeCallbacks(m_handlerTask);
			t_handler.removeCallbacks(t_handlerTask);
			bpt_handler.removeCallbacks(bpt_handlerTask);
		}
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Setup runs only on the first focus gain of this instance. Focus changes again later, and
		// running it twice would start a second set of handlers. Doing it here rather than in
		// onCreate means the layout has been measured when gl.getWidth() is read below.
		if (newGame){
			newGame = false;
			// Setting up all the Buttons and TextViews
			setImageArray();
			dockCount = 0;

			rightBT = (Button) findViewById(R.id.rightButton);
			rightBT.setVisibility(View.INVISIBLE);

			wrongBT = (Button) findViewById(R.id.wrongButton);
			wrongBT.setVisibility(View.INVISIBLE);

			nextWordBT = (Button) findViewById(R.id.nextWordButton);
			nextWordBT.setVisibility(View.INVISIBLE);

			readyBT = (Button) findViewById(R.id.readyButton);
			readyBT.setClickable(false);
			readyBT.setBackgroundResource(R.drawable.readybuttonclicked);

			continues = (Button) findViewById(R.id.continues);
			continues.setVisibility(View.INVISIBLE);

			giveup = (Button) findViewById(R.id.giveup);
			giveup.setVisibility(View.INVISIBLE);

			giveup1x = (Button) findViewById(R.id.giveup1x);
			giveup1x.setVisibility(View.INVISIBLE);

			giveup2x = (Button) findViewById(R.id.giveup2x);
			giveup2x.setVisibility(View.INVISIBLE);

			giveup3x = (Button) findViewById(R.id.giveup3x);
			giveup3x.setVisibility(View.INVISIBLE);

			tv = (TextView) findViewById(R.id.tV1);
			tv.setVisibility(View.INVISIBLE);
			
			timerTV = (TextView) findViewById(R.id.timer);
			// Resumes the saved round; 120 seconds and 0 points apply when nothing is stored.
			timer = gameStatus.getInt("gameTime", 120);
			
			bpcounterTV = (TextView) findViewById(R.id.bpcounter);
			bptimer = 5000;
			
			pointsTV = (TextView) findViewById(R.id.points);
			points = gameStatus.getInt("gamePoints", 0);
			pointsTV.setText(Integer.toString(points));
			
			totalpointsTV = (TextView) findViewById(R.id.totalpoints);
			totalpointsTV.setVisibility(View.INVISIBLE);
			totalPoints = 0;

			scorepositionTV = (TextView) findViewById(R.id.scoreposition);
			scorepositionTV.setVisibility(View.INVISIBLE);
			scoreposition = 0;

			scorenameinputET = (EditText) findViewById(R.id.scoreNameInput);
			scorenameinputET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
			scorenameinputET.setVisibility(View.INVISIBLE);

			highscorePoints = new int[11];		// One position more for actual score
			highscorenames = new String[11];	// Same here	

			tmphighscorenames = new String[11]; 
			tmpHighscorePoints = new int[11];
			
			scores = getSharedPreferences("scoresFile", 0);
			editor = scores.edit();
			// Ten stored places; missing keys read as 0 points and an empty name.
			for (int i=0;i<10;i++){
				highscorePoints[i] = scores.getInt("Score" + Integer.toString(i), 0);
				highscorenames[i] = scores.getString("Name" + Integer.toString(i), ""); 
			}
			
			// Get the Settings data - rotation speed and difficulty (min- and max-letters)
			settings = getSharedPreferences("settingsFile", 0);
			
			rotationspeed = settings.getInt("Rotation", 50);
			difficulty = settings.getInt("Difficulty", 1);
						
			switch (difficulty) {
			// A stored give-up count overrides the difficulty's start value of 1, 2 or 3.
			case 0:  minLetters = 3; maxLetters = 5; giveupsCounter = gameStatus.getInt("giveUpsCounter", 1);  break;
			case 1:  minLetters = 4; maxLetters = 7; giveupsCounter = gameStatus.getInt("giveUpsCounter", 2);  break;
			case 2:  minLetters = 5; maxLetters = 20; giveupsCounter = gameStatus.getInt("giveUpsCounter", 3); break;
			}
			
			// Exactly one give-up button is shown, and its variant names how many give-ups remain.
			// The plain one is shown for 0 or any other value.
			switch (giveupsCounter) {
			case 1: giveup1x.setVisibility(View.VISIBLE); break;
			case 2: giveup2x.setVisibility(View.VISIBLE); break;
			case 3: giveup3x.setVisibility(View.VISIBLE); break;
			default : giveup.setVisibility(View.VISIBLE);
			}
			
			
			rsDouble = 0.5 + rotationspeed/100.0;
			
			// Get the actual resolution of the Display
			Display display = getWindowManager().getDefaultDisplay();
			int screenwidth = display.getWidth();
			int screenheight = display.getHeight();
			
			// Basic scaling factors for common resolution classes
			
			if (screenwidth >= 1080){
				scaling = 2.9;
			} else if (screenwidth >= 900){
				scaling = 2.45;
			} else if (screenwidth >= 720){
				scaling = 1.95;
			} else if (screenwidth >= 480){
				scaling = 1.3;
			} else {
				scaling = 0.85;
			}

			// This offset defines the height of the dock, depending on the actual vertical resolution
			
			if (screenheight > 1600) {
				vDockOffset = 90;
			} else if (screenheight > 1200) {
				vDockOffset = 70;
			} else if (screenheight > 1000) {
				vDockOffset = 55;
			} else if (screenheight > 700) {
				vDockOffset = 45;
			} else {
				vDockOffset = 40;
			}
			
			// Example: scaling 1.3 gives (int)(38*1.3) = 49 px squares.
			lis = (int) (38 * scaling);  // lis = letter image size - the image is 38 pixels, scaled for the display
			lish = lis; // lish = letter image size used for centering (halved where used)
			ll_width = screenwidth;
			// The letter layout covers 60% of the screen height and starts 20% from the top.
			ll_height = (int) (screenheight*0.6);
	
			// Separate RelativeLayout holding the letters, which are placed by their margins
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ll_width, ll_height);

			RelativeLayout gl = (RelativeLayout) findViewById(R.id.gameLayout);
			ll = new  RelativeLayout(this);
					
			// The new Layout is horizontally centered in the game window
			params.leftMargin = (gl.getWidth() - ll_width)/2;
			params.topMargin = (int)(screenheight*0.2);
			
			gl.addView(ll,params);
			
			// Circle center: half the width of the letter layout, its height divided by 2.5 (a try and error value)
			circleCenterX = ll_width/2;
			// Example: a 720x1280 screen gives ll_height 768 and a center at (360, 307).
			circleCenterY =  (int) (ll_height/2.5);
			
			nextWord();
			startWord();

			// Moving the letters in a circle with a handler
			tAngle = 0;
			
			m_handler = new Handler();
			m_handlerTask = new Runnable () {
			     @Override
			     public void run() {
			    	 moveLettersInCircle();
			    	 // Reposts itself every 25 ms, about 40 steps per second. Only the end of the
			    	 // game timer or onDestroy removes it.
			    	 m_handler.postDelayed(m_handlerTask, 25);
			     }
			};
			m_handlerTask.run();
			
			// Now lets implement the counter-handler for the game timer
			
			t_handler = new Handler();
			t_handlerTask = new Runnable () {
			     @Override
			     public void run() {
			    	 boolean stopTimer = false;
			    	 // The first run below takes a second off at once. The game ends on the tick
			    	 // that finds timer already at 0, one second after 0 is shown.
			    	 if (timer > 0 ) {
			    		 timer--;
			    	 } else {
			    		 // Here is, where the game ends
			    		 stopTimer = true;  // Stop the timer (do not accept  further handler-pulses or anything else)
			    		 
			    		 // Stoping all the handlers and free the resources
			    		 bpt_handler.removeCallbacks(bpt_handlerTask);
				    	 m_handler.removeCallbacks(m_handlerTask);
				    	 // removeCallbacks only drops posts already queued; stopTimer is what
				    	 // keeps this run from posting itself again at its end.
				    	 t_handler.removeCallbacks(t_handlerTask);
				    	 
				    	 // The circle handler is stopped above first, since moveLettersInCircle
				    	 // reads these slots.
				    	 Arrays.fill(letterArray,null);		// Delete the complete lettersArray		
						 rightBT.setVisibility(View.INVISIBLE);
						 wrongBT.setVisibility(View.INVISIBLE);
						 tv.setVisibility(View.INVISIBLE);
						 nextWordBT.setVisibility(View.INVISIBLE);
						 readyBT.setVisibility(View.INVISIBLE);
						 giveup.setVisibility(View.INVISIBLE);
						 giveup1x.setVisibility(View.INVISIBLE);
						 giveup2x.setVisibility(View.INVISIBLE);
						 giveup3x.setVisibility(View.INVISIBLE);
						 
						 ll.removeAllViews();

						 totalPoints = points;
	    			 	 totalpointsTV.setVisibility(View.VISIBLE);	
	    			 	 totalpointsTV.setText("Punktzahl: " + Integer.toString(totalPoints));

	    			 	 // Searching for the Scoreposition
	    			 	 
	    			 	 boolean scoreNameInputVisible = false;
	    			 	 
	    			 	 scoreposition = -1;  
	    			 	 
				    	 // Walks the ten stored places; index 10 only receives the entry pushed
				    	 // out of place 9. Entries with at least totalPoints keep their place, so
				    	 // a tie leaves the older entry ahead. From the first beaten entry on,
				    	 // every entry moves one slot down, and that first slot takes totalPoints.
				    	 // Example: stored 50,40,30 and a score of 45 give 50,45,40,30.
				    	 for (int i=0; i < (highscorePoints.length-1); i++){		// The last position is only the spare slot for the shifted list
				    		 
				    		 if (totalPoints <= highscorePoints[i]){
				    			 tmpHighscorePoints[i] = highscorePoints[i];
				    			 tmphighscorenames[i] = highscorenames[i];
				    		 } else{

				    			 // New highscore -> add it to the list
				    			 if (scoreposition == -1) scoreposition = i+1;	// 1-based position of the first entry beaten by totalPoints
				    			 tmpHighscorePoints[i+1] = highscorePoints[i];
				    			 tmphighscorenames[i+1] = highscorenames[i];		// Shift the entry one position down
				    			 
				    			 if (i == scoreposition-1) {
				    				 tmpHighscorePoints[i] = totalPoints;
				    			 }
				    			 
				    			 scoreNameInputVisible = true;
				    		 }
				    	 }
				    	 
				    	 // From here each highscore field and its tmp counterpart refer to the
				    	 // same array.
				    	 highscorePoints = tmpHighscorePoints;
				    	 highscorenames = tmphighscorenames;
						 
				    	 // Show the scorename input
				    	 if (scoreNameInputVisible) {
				    		 scorenameinputET.setVisibility(View.VISIBLE);
				    		 scorepositionTV.setVisibility(View.VISIBLE);
				    		 scorepositionTV.setText("Scorelistenposition: " + Integer.toString(scoreposition));
				    		 continues.setVisibility(View.VISIBLE);
				    		 // Tells continueClick to write the list back.
				    		 changeHighscoreList = true;
			    	 } else {
			    		 continues.setVisibility(View.VISIBLE);
			    		 changeHighscoreList = false;
			    	 }
			    		 
			    	 } 	
			    		 
			    	 timerTV.setText(Integer.toString(timer));
			    	 if (!stopTimer) t_handler.postDelayed(t_handlerTask, 1000);
			     }
			};
			t_handlerTask.run();
		}
	}


	/**
	 * Stores the running round before closing so the next Game resumes it.
	 */
	public void menuClick(View view) {
		saveGamestatus();
		finish();
		
	}

	private void saveGamestatus() {
		// A finished round is stored as a fresh game: 120 seconds, 0 points and the full give-ups
		// for the difficulty. The next start therefore does not resume a finished round.
		if (timer <=0) {
			spEditor.putInt("gameTime", 2*60);	
			spEditor.putInt("gamePoints", 0);
			switch (difficulty) {
			case 0:  spEditor.putInt("giveUpsCounter", 1);  break;
			case 1:  spEditor.putInt("giveUpsCounter", 2);  break;
			case 2:  spEditor.putInt("giveUpsCounter", 3);  break;
			}			
			spEditor.commit();
		} 
		else {
		  	// An unfinished round is stored as it is and read back at the next setup.
		  	spEditor.putInt("gameTime", timer);
			spEditor.putInt("gamePoints", points);	
			spEditor.putInt("giveUpsCounter", giveupsCounter);
			spEditor.commit();
		}
	}


	/**
	 * Skipping a word costs 10 points, never going below 0, and one give-up; it gives no score for
	 * that word. The button for the new count replaces this one.
	 */
	public void giveup3xClick(View view){
		if (points >= 10) {
			points -= 10; 
		} else points = 0;  
		pointsTV.setText(Integer.toString(points));
		
		giveupsCounter = 2;
		
		giveup3x.setVisibility(View.INVISIBLE);
		giveup2x.setVisibility(View.VISIBLE);
		
		// The letter slots and views are cleared before nextWord refills them. All of this runs on
		// the main thread, so the circle handler never sees the empty slots.
		Arrays.fill(letterArray,null); 
		ll.removeAllViews();
		nextWord();
		startWord();
	}
	
	/**
	 * Same as giveup3xClick, stepping the count from 2 to 1.
	 */
	public void giveup2xClick(View view){
		if (points >= 10) {
			points -= 10; 
		} else points = 0;  
		pointsTV.setText(Integer.toString(points));
		
		giveupsCounter = 1;
		
		giveup2x.setVisibility(View.INVISIBLE);
		giveup1x.setVisibility(View.VISIBLE);
		
		Arrays.fill(letterArray,null); 
		ll.removeAllViews();
		nextWord();
		startWord();
	}

	/**
	 * Same as giveup3xClick, stepping the count from 1 to 0 and showing the plain give-up button.
	 */
	public void giveup1xClick(View view){
		if (points >= 10) {
			points -= 10; 
		} else points = 0;  
		pointsTV.setText(Integer.toString(points));
		
		giveupsCounter = 0;
		
		giveup1x.setVisibility(View.INVISIBLE);
		giveup.setVisibility(View.VISIBLE);
		
		Arrays.fill(letterArray,null); 
		ll.removeAllViews();
		nextWord();
		startWord();
	}

	/**
	 * Writes the list back only when this round made it in. The typed name, at most 10 characters,
	 * goes to the new score's place. Only the first 10 places are stored, so the spare one is
	 * dropped.
	 */
	public void continueClick(View view) {
	    if (changeHighscoreList) {
	    	if (scoreposition >= 1) {
	    		highscorenames[scoreposition-1] = scorenameinputET.getText().toString();
	    	}
			for (int i=0; i<10; i++){
				editor.putInt("Score" + Integer.toString(i), highscorePoints[i]);
				editor.putString("Name" + Integer.toString(i), highscorenames[i]); 
				editor.commit();
			}
	    }
		saveGamestatus();
	    finish();
	}
	
	/**
	 * Shows the give-up button for the remaining count again, after doneClick hid it.
	 */
	public void nextWordClick(View view) {
		Arrays.fill(letterArray,null); 
		rightBT.setVisibility(View.INVISIBLE);
		wrongBT.setVisibility(View.INVISIBLE);
		tv.setVisibility(View.INVISIBLE);
		nextWordBT.setVisibility(View.INVISIBLE);
		giveup.setVisibility(View.INVISIBLE);
		
		switch (giveupsCounter) {
		case 1: giveup1x.setVisibility(View.VISIBLE); break;
		case 2: giveup2x.setVisibility(View.VISIBLE); break;
		case 3: giveup3x.setVisibility(View.VISIBLE); break;
		default : giveup.setVisibility(View.VISIBLE);
		}
	
		ll.removeAllViews();
		nextWord();
		startWord();
	}
	


	public void doneClick(View view) { 
		readyBT.setBackgroundResource(R.drawable.readybuttonclicked);
		readyBT.setClickable(false);
		giveup1x.setVisibility(View.INVISIBLE);
		giveup2x.setVisibility(View.INVISIBLE);
		giveup3x.setVisibility(View.INVISIBLE);
		// The counted give-up buttons stay hidden until nextWordClick shows the one that matches
		// giveupsCounter.
		giveup.setVisibility(View.VISIBLE);
		
		String cs = "";	
		// Builds the guess from the dock in tapping order; each letter keeps the case it has in
		// the word list.
		for (int i=0; i <nol; i++){
			cs +=  lettersInDock.get(i).letter;
		}
		// Wohoo, we have a word in cs!
		
		// Check if this letter-combination is one of the valid solutions (also upper-lower-case mixed)
		boolean richtig = false;
		
		// Iterate over array of all possible words
		int n  = actualWordStringList.size();
		for (int i=0; i<n; i++) {
			// Any anagram in the entry counts as solved, compared without regard to case.
			if (actualWordStringList.get(i).equalsIgnoreCase(cs)) {
				richtig = true;
			}
		}
		
		if (richtig) {
			// Stop the bonustimer
			bpt_handler.removeCallbacks(bpt_handlerTask);
			
			rightBT.setVisibility(View.VISIBLE);
			// Example: a 5-letter word scores 15 plus the bonus that is left, at most 25 after the
			// first bonus tick.
			points += actualscore + bonuspoints;
			tv.setText("Punkte: " + Integer.toString(actualscore + bonuspoints));
			pointsTV.setText(Integer.toString(points));			
		} else {
			wrongBT.setVisibility(View.VISIBLE);
			// The first entry of the list is shown even when other entries would also solve it.
			tv.setText("Lösung: " + actualword);
			// A wrong guess costs 10 points; the total never drops below 0.
			if (points >= 10) {
				points -= 10;
			} else {
				points = 0;
			}
			pointsTV.setText(Integer.toString(points));			
		}
		tv.setVisibility(View.VISIBLE);
		nextWordBT.setVisibility(View.VISIBLE);
		
	} 


	
	// This routine takes an array of entries (one word or some words comma separated) and selects a random
	// entry whose first word lies between minLetters and maxLetters.
	// Returns a list, because there could be more then one word separated by a comma

	public List<String> chooseWord(String words[] ) {
		List<String> rsl = new ArrayList<String>();  
		String randomStr;
		int randomStrLength;
		// Looping until we have a word within the limits
		do {
			// Splits an entry at commas, allowing spaces around them. The first word sets the
			// letters and the length check; the others are alternative solutions. Every array
			// element is equally likely, so words listed more than once come up more often. The
			// loop only ends once the first word's length lies in minLetters..maxLetters, both
			// inclusive.
			rsl = Arrays.asList(words[(int) (Math.random() * words.length)].split("\\s*,\\s*"));
			randomStr= rsl.get(0);
			randomStrLength = randomStr.length();
			
		} while (randomStrLength < minLetters || randomStrLength > maxLetters);
		
		return rsl;
	}

	
	// Filling the ArrayList with letter images, where the position of the images is corresponding to each alphabet-letter
	public void setImageArray(){
		Bitmap bm1;
		// All Images from the A-Z Set, followed by the umlauts and sz
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.a);  // A
		bmArray.add(bm1);									// [A]	[0] 
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.b);  // B
		bmArray.add(bm1);									// [B]	[1]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.c);  // C
		bmArray.add(bm1);									// [C]	[2]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.d);  // D
		bmArray.add(bm1);									// [D]	[3]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.e);  // E
		bmArray.add(bm1);									// [E]	[4]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.f);  // F
		bmArray.add(bm1);									// [F]	[5]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.g);  // G
		bmArray.add(bm1);									// [G]	[6]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.h);  // H
		bmArray.add(bm1);									// [H]	[7]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.i);  // I
		bmArray.add(bm1);									// [I]	[8]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.j);  // J
		bmArray.add(bm1);									// [J]	[9]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.k);  // K
		bmArray.add(bm1);									// [K]	[10]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.l);  // L
		bmArray.add(bm1);									// [L]	[11]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.m);  // M
		bmArray.add(bm1);									// [M]	[12]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.n);  // N
		bmArray.add(bm1);									// [N]	[13]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.o);  // O
		bmArray.add(bm1);									// [O]	[14]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.p);  // P
		bmArray.add(bm1);									// [P]	[15]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.q);  // Q
		bmArray.add(bm1);									// [Q]	[16]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.r);  // R
		bmArray.add(bm1);									// [R]	[17]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.s);  // S
		bmArray.add(bm1);									// [S]	[18]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.t);  // T
		bmArray.add(bm1);									// [T]	[19]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.u);  // U
		bmArray.add(bm1);									// [U]	[20]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.v);  // V
		bmArray.add(bm1);									// [V]	[21]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.w);  // W
		bmArray.add(bm1);									// [W]	[22]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.x);  // X
		bmArray.add(bm1);									// [X]	[23]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.y);  // Y
		bmArray.add(bm1);									// [Y]	[24]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.z);  // Z
		bmArray.add(bm1);									// [Z]	[25]

		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.ae);  // ae
		bmArray.add(bm1);									// [ae]	[26]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.oe);  // oe
		bmArray.add(bm1);									// [oe]	[27]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.ue);  // ue
		bmArray.add(bm1);									// [ue]	[28]
		bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.sz);  // sz
		bmArray.add(bm1);									// [sz]	[29]

	}

	
	public void createLetterArray(String str){
		char[] array = new char[str.length()];
		int charIndex = 0;
		
		for (int i = 0; i < str.length(); i++) {
	        char c = str.charAt(i);
			
	        // Lowercasing lets one image serve both cases; the Letter below keeps the original
	        // character from str.
	        c = Character.toLowerCase(c);	// So we can store the chars in array smaller and have only to check lowercase for the images then
	        array[i] = c;
	        
			switch(c) {
			case 'a': 	charIndex = 0; break;											//  [0]
			case 'b': 	charIndex = 1;	break;										//  [1]
			case 'c': 	charIndex = 2;	break;										//  [2]
			case 'd': 	charIndex = 3;	break;										//  [3]
			case 'e': 	charIndex = 4;	break;										//  [4]
			case 'f': 	charIndex = 5;	break;										//  [5]
			case 'g': 	charIndex = 6;	break;										//  [6]
			case 'h': 	charIndex = 7;	break;										//  [7]
			case 'i': 	charIndex = 8;	break;										//  [8]
			case 'j': 	charIndex = 9;	break;										//  [9]
			case 'k': 	charIndex = 10;	break;										//  [10]
			case 'l': 	charIndex = 11;	break;										//  [11]
			case 'm': 	charIndex = 12;	break;										//  [12]
			case 'n': 	charIndex = 13;	break;										//  [13]
			case 'o': 	charIndex = 14;	break;										//  [14]
			case 'p': 	charIndex = 15;	break;										//  [15]
			case 'q': 	charIndex = 16;	break;										//  [16]
			case 'r': 	charIndex = 17;	break;										//  [17]
			case 's': 	charIndex = 18;	break;										//  [18]
			case 't': 	charIndex = 19;	break;										//  [19]
			case 'u': 	charIndex = 20;	break;										//  [20]
			case 'v': 	charIndex = 21;	break;										//  [21]
			case 'w': 	charIndex = 22;	break;										//  [22]
			case 'x': 	charIndex = 23;	break;										//  [23]
			case 'y':	charIndex = 24;	break;  										//  [24]
			case 'z':	charIndex = 25;	break;										//  [25]
			
			case 'ä':	charIndex = 26;	break;										//  [26]
			case 'ö':	charIndex = 27;	break;										//  [27]
			case 'ü':	charIndex = 28;	break;										//  [28]
			case 'ß':	charIndex = 29; break;										//  [29]
			
			}
				    
			
			// Now create the ImageObject, containing the reference to the letter-image, the "ID" and the letter:

		    ImageView iv = new ImageView(this);
		    // charIndex must match the order in which setImageArray fills bmArray.
		    iv.setImageBitmap(bmArray.get(charIndex));
		    Letter l = new Letter(i,str.charAt(i),iv,false); 
			
			letterArray[i] = l;
		}

	}
 

	// Method to mix the order, the array makes in letterArray
	// This is made by a new Array, which only contains the Position-Number, where the entries are corresponding to the 
	// fix letterArray.
	// We also make sure, that a position never comes twice in this new letterOrder-Array.
	
	private void mixLetters() {
		int grenze;
		boolean doppelt;
		grenze = nol;
		
		Random r = new Random();
		int index;
		
		for (int i=0; i<nol;i++){
			do {
				// Draws again until the index is not yet in letterOrder[0..i-1], so letterOrder
				// ends as a permutation of 0..nol-1, e.g. {2,0,3,1} for nol = 4.
				index = r.nextInt(grenze);
				doppelt = false;
				for (int j=0; j < i; j++){
					if (letterOrder[j] == index){
						doppelt = true;
						break;
					}
				}
			} while (doppelt);
			letterOrder[i] = index;
		}
		
	}
	
	// Rotates the letters that are not in the dock around the circle center; called periodically by m_handler

	private void moveLettersInCircle(){
		int j=0;
		// Each 25 ms tick turns the circle by 0.05*rsDouble radians; rsDouble 0.5 gives 1 radian
		// per second.
		tAngle += 0.05*rsDouble;
		for (int i=0; i<nol; i++){
			Letter l1 = letterArray[letterOrder[i]];
     
			if (!l1.inDock){
				ImageView iv = l1.LetterImage;
				RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(lis,lis);
				// j counts only letters outside the dock, so they keep the even spacing dAngle
				// that reorderLettersInCircle set for their count. Subtracting lish/2 centres each
				// image on its circle point.
				ivParams.leftMargin = (int) (circleCenterX + radius*Math.cos(dAngle*j+tAngle) - lish/2);
				ivParams.topMargin = (int) (circleCenterY + radius*Math.sin(dAngle*j+tAngle) - lish/2);

				iv.setLayoutParams(ivParams);
				j++;
			}
		}
	}

	// Spreads the letters remaining outside the dock evenly on a circle sized for their count
	private void reorderLettersInCircle(){
		int j=0;
		int nolic = nol-dockCount;
		// Example: 5 letters left at scaling 1.3 give (5*8+20)*1.3 = 78 px, so fewer letters draw
		// a smaller circle.
		radius = (nolic*8+20)*scaling;
		
		// With every letter docked, nolic is 0 and dAngle becomes infinite in double arithmetic,
		// but then no letter is left to place.
		dAngle = 2*Math.PI/(nolic);
		for (int i=0; i<nol; i++){
			Letter l1 = letterArray[letterOrder[i]];
     
			if (!l1.inDock){
				ImageView iv = l1.LetterImage;
				RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(lis,lis);
				ivParams.leftMargin = (int) (circleCenterX + radius*Math.cos(dAngle*j) - lish/2);
				ivParams.topMargin = (int) (circleCenterY + radius*Math.sin(dAngle*j) - lish/2);

				iv.setLayoutParams(ivParams);
				j++;
			}
		}
	}
	
	
	
	
	// So the procedure to start a word:
	
	private void startWord(){

		// Must run after nextWord, which sets nol, letterArray and letterOrder. Example: 6 letters
		// sit 60 degrees apart on a radius of (6*8+20)*scaling.
		dAngle = 2*Math.PI/(nol);
		radius = (nol*8+20)*scaling;

		for (int i=0; i<nol; i++){
			final ImageView iv = letterArray[letterOrder[i]].LetterImage;

			// The Letter travels in the view's tag, so one listener body serves every letter.
			iv.setTag(letterArray[letterOrder[i]]);
			iv.setOnClickListener(new View.OnClickListener() { 
			 @Override 
			 public void onClick(View v) { 
				 Letter l1 = (Letter) v.getTag();
				 
				 char c1 = l1.letter;
				 tv.setText(Character.toString(c1));
				 				 
				 if (!l1.inDock) {
					 l1.inDock = true;
					 
					 dockCount++;
					 RelativeLayout.LayoutParams ivParamsClicked = new RelativeLayout.LayoutParams(lis,lis);
					 // dockCount was already raised, so it is the 1-based slot. Slots are
					 // 40*scaling apart from a 5 px start; the third letter at scaling 1.3 sits at
					 // 5+2*40*1.3 = 109 px. The top margin places the dock vDockOffset plus one
					 // letter height above the layout's bottom edge.
					 ivParamsClicked.leftMargin = (int) (5+((dockCount-1)*40)*scaling);
					 
					 ivParamsClicked.topMargin = (int) (ll_height-vDockOffset-38*scaling);
					 iv.setLayoutParams(ivParamsClicked);
					 reorderLettersInCircle();

					 lettersInDock.add(l1);
					 // Check if all slots in dock are filled - so we are ready to check it
					 if (dockCount == nol){
						 readyBT.setBackgroundResource(R.drawable.readybutton);
						 readyBT.setClickable(true); 
					 }
				 } 
				 else {
					 // Take the letter out of the dock and close the gap
					 int index = lettersInDock.indexOf(l1);	
    				 lettersInDock.remove(l1);
    				 dockCount--;
					 readyBT.setBackgroundResource(R.drawable.readybuttonclicked);
					 readyBT.setClickable(false); 
					 for (int i = index; i < dockCount; i++){
						 Letter l2 = lettersInDock.get(i);
						 RelativeLayout.LayoutParams ivParamsClicked = new RelativeLayout.LayoutParams(lis,lis);
						 ivParamsClicked.leftMargin = (int) (5+(i*40)*scaling);
						 ivParamsClicked.topMargin = (int) (ll_height-vDockOffset-38*scaling);
						 
						 l2.LetterImage.setLayoutParams(ivParamsClicked);
					 }
					 // inDock is cleared only after the dock is repacked; the circle is then
					 // respaced to include this letter.
					 l1.inDock = false;
					 reorderLettersInCircle();
				 }
				}
			   	});
			 
			RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(lis,lis);
			// Start positions leave out tAngle; the next circle tick moves the letters to the
			// rotated angle.
			ivParams.leftMargin = (int) (circleCenterX + radius*Math.cos(dAngle*i) - lish/2);
			ivParams.topMargin = (int) (circleCenterY + radius*Math.sin(dAngle*i) - lish/2);

			iv.setLayoutParams(ivParams);
			ll.addView(iv);
		}
		
		// Stop the bonus timer of the previous word, if it is still running
		if (bpt_handler != null) {
			bpt_handler.removeCallbacks(bpt_handlerTask);
		}

		// Bonus timer: counts the bonus points down by 5 every bptimer milliseconds
		bpt_handler = new Handler();
		bpt_handlerTask = new Runnable () {
		     @Override
		     public void run() {
		    	 if (bonuspoints > 0) {
		    		 bonuspoints = bonuspoints - 5;
		    	 }
		    	 
		    	 bpcounterTV.setText(Integer.toString(bonuspoints));
		    	 
		    	 bpt_handler.postDelayed(bpt_handlerTask, bptimer);
		     }
		};
		// The first run takes 5 off at once, then 5 more every bptimer (5000) ms until 0. Example:
		// a 6-letter word starts at 35, shows 30 right away and reaches 0 after 30 more seconds.
		bpt_handlerTask.run();
		
		
	}
	//procedure to choose a NEW word at a BEGIN of an new word
	
	private void nextWord(){
		// The dock is reset before the new letters are built, since the letter listeners count
		// slots from dockCount.
		dockCount = 0;
		lettersInDock.clear();
		// A give-up can deal a new word while the dock is full: ready waits for the new letters.
		readyBT.setBackgroundResource(R.drawable.readybuttonclicked);
		readyBT.setClickable(false);
		actualWordStringList = chooseWord(words);
		actualword = actualWordStringList.get(0);
		createLetterArray(actualword);
		// nol comes from the first word; anagrams in the same entry have the same letters and so
		// the same count.
		nol = actualword.length();
		
		// Start bonus points: 5 per letter plus 5
		bonuspoints = (nol*5+5);
		
		// Base score for the word: n*(n+1)/2 for a word with length of n
		actualscore = nol*(nol+1)/2;
		
		// Needs nol set above; it fills letterOrder[0..nol-1].
		mixLetters();
	}
	
	
}
