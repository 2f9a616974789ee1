/*
 * Loads five audio clips from the audio folder under the applet's code base and plays them by
 * index constant; the constants are also the clips' positions in the array. Music (index 0) is
 * gated by musicActive, which starts off, and each other clip by soundFxActive, which starts on.
 */
import java.applet.AudioClip;
import java.net.URL;

class Sound
{
	private final int    NUMBER_OF_FILES = 5;
	private final String AU_MUSIC        = "music.au";
	private final String AU_ROW_REMOVED  = "rowremoved.au";
	private final String AU_NEXT_LEVEL   = "nextlevel.au";
	private final String AU_START_GAME   = "startgame.au";
	private final String AU_GAME_OVER    = "gameover.au";

	static final int MUSIC       = 0;
	static final int ROW_REMOVED = 1;
	static final int NEXT_LEVEL  = 2;
	static final int START_GAME  = 3;
	static final int GAME_OVER   = 4;

	private boolean musicActive;
	private boolean soundFxActive;
	private AudioClip audio[] = new AudioClip[NUMBER_OF_FILES];
	private Tetris tetris;


	Sound(Tetris object)
	// ------------------
	{
		tetris = object;
		musicActive = false;
		soundFxActive = true;
		loadAudioClips();
	}


	private void loadAudioClips()
	// ---------------------------
	{
		URL     url     = tetris.getCodeBase();
		String  dir     = "audio/";

		audio[MUSIC]       = tetris.getAudioClip(url, dir + AU_MUSIC);
		audio[ROW_REMOVED] = tetris.getAudioClip(url, dir + AU_ROW_REMOVED);
		audio[NEXT_LEVEL]  = tetris.getAudioClip(url, dir + AU_NEXT_LEVEL);
		audio[START_GAME]  = tetris.getAudioClip(url, dir + AU_START_GAME);
		audio[GAME_OVER]   = tetris.getAudioClip(url, dir + AU_GAME_OVER);
	}


	public void playOnce(int which)
	// -----------------------------
	{
		// Indexes outside 0 to 4 fail on the array. playOnce(ROW_REMOVED) plays clip 1 once when
		// effects are on and does nothing when they are off.
		if (which == MUSIC && musicActive)
			audio[which].play();
		else if (which != MUSIC && soundFxActive)
			audio[which].play();
	}


	public void startLoop(int which)
	// ------------------------------
	{
		if (which == MUSIC && musicActive)
			audio[which].loop();
		else if (which != MUSIC && soundFxActive)
			audio[which].loop();
	}


	public void stopLoop(int which)
	// -----------------------------
	{
		// Stops regardless of the flags, so a loop started earlier can always be silenced.
		audio[which].stop();
	}


	public void toggleMusic()
	// -----------------------
	{
		// Stops the music both when switching off and when switching on; switching on only sets
		// the flag, and music plays again only after a later startLoop(MUSIC) or playOnce(MUSIC).
		musicActive = !musicActive;
		stopLoop(MUSIC);
	}


	public void toggleSoundFx()
	// -------------------------
	{
		// Affects only later plays; an effect already looping keeps going until stopLoop.
		soundFxActive = !soundFxActive;
	}
}
