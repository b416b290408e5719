/*
 * Keeps static tables of Android resource ids for a letter deck, a word deck, the numbers zero to
 * ten and a color set. Each table is built lazily by a load method the first time it is needed.
 * Tables in one group are parallel: the same index names the same item across the image, status
 * image, sound and text arrays. Most getters call their loader before reading, so callers need no
 * setup; getLetterSounds and getLetterSound are the exceptions and read the letter sound table as
 * it stands. A hashtable built along with the letter images maps each image id back to its letter
 * sound.
 */
package com.ixtarix.alpha.deck;

import com.ixtarix.aralpha.R;

import java.util.Hashtable;

public class CardResources {

	/**
	 * Color resource ids; only the array's length is read, through getColorCount.
	 */
	private static int[] colors = null;
	
	// all the card images
	private static int[] images = null; 
	
	// status versions of the card images
	private static int[] statusImages = null;
	
	// all the letter sounds
	private static int[] letterSounds = null;
	
	
	// information about words
	private static int[] wordNames = null;
	private static int[] wordImages = null;
	private static int[] wordSounds = null;

	
	// information about numbers
	private static int[] numberTexts = null; 
	private static int[] numberNameTexts = null; 
	private static int[] numberImages = null;
	private static int[] numberSounds = null; 
	
	/**
	 * Fixed at 28, the length of each letter and word table below, so it must be kept in step if a
	 * table grows or shrinks.
	 */
	public static int getPairCount() {
		return 28;
	}
 
	/**
	 * This loader has no null check, so each call, including each getColorCount, builds a new
	 * array.
	 */
	public static void loadColors() {
		colors = new int[] {
			R.color.c_1, 
			R.color.c_2, 
			R.color.c_3, 
			R.color.c_4, 
			R.color.c_5,
			R.color.c_6,
			R.color.c_1, 
			R.color.c_2, 
			R.color.c_9,
			R.color.c_10,
			R.color.col_24
		};
	}
	
	/**
	 * Builds the letter images, letter sounds, status images and the image-to-sound map, each only
	 * while still null, so repeated calls do no further work. The map step must come last because
	 * it reads both images and letterSounds.
	 */
	public static void loadImages() {
		if (images == null)	{
			images = new int[] {
					R.drawable.a_01,
					R.drawable.a_02,
					R.drawable.a_03,
					R.drawable.a_04,
					R.drawable.a_05,
					R.drawable.a_06,
					R.drawable.a_07,
					R.drawable.a_08,
					R.drawable.a_09,
					R.drawable.a_10,
					R.drawable.a_11,
					R.drawable.a_12,
					R.drawable.a_13,
					R.drawable.a_14,
					R.drawable.a_15,
					R.drawable.a_16,
					R.drawable.a_17,
					R.drawable.a_18,
					R.drawable.a_19,
					R.drawable.a_20,
					R.drawable.a_21,
					R.drawable.a_22,
					R.drawable.a_23,
					R.drawable.a_24,
					R.drawable.a_25,
					R.drawable.a_26,
					R.drawable.a_27,
					R.drawable.a_28
			};
		}
		
		// loadWords also builds this same letter sound table; whichever loader runs first fills it
		// and the other skips it.
		if (letterSounds == null) {
			letterSounds = new int[] {
				R.raw.letter_01,
				R.raw.letter_02,
				R.raw.letter_03,
				R.raw.letter_04,
				R.raw.letter_05,
				R.raw.letter_06,
				R.raw.letter_07,
				R.raw.letter_08,
				R.raw.letter_09,
				R.raw.letter_10,
				R.raw.letter_11,
				R.raw.letter_12,
				R.raw.letter_13,
				R.raw.letter_14,
				R.raw.letter_15,
				R.raw.letter_16,
				R.raw.letter_17,
				R.raw.letter_18,
				R.raw.letter_19,
				R.raw.letter_20,
				R.raw.letter_21,
				R.raw.letter_22,
				R.raw.letter_23,
				R.raw.letter_24,
				R.raw.letter_25,
				R.raw.letter_26,
				R.raw.letter_27,
				R.raw.letter_28
				};
		}
		
		if (statusImages == null) 
		{
			statusImages = new int[] {
					R.drawable.a_status_01,
					R.drawable.a_status_02,
					R.drawable.a_status_03,
					R.drawable.a_status_04,
					R.drawable.a_status_05,
					R.drawable.a_status_06,
					R.drawable.a_status_07,
					R.drawable.a_status_08,
					R.drawable.a_status_09,
					R.drawable.a_status_10,
					R.drawable.a_status_11,
					R.drawable.a_status_12,
					R.drawable.a_status_13,
					R.drawable.a_status_14,
					R.drawable.a_status_15,
					R.drawable.a_status_16,
					R.drawable.a_status_17,
					R.drawable.a_status_18,
					R.drawable.a_status_19,
					R.drawable.a_status_20,
					R.drawable.a_status_21,
					R.drawable.a_status_22,
					R.drawable.a_status_23,
					R.drawable.a_status_24,
					R.drawable.a_status_25,
					R.drawable.a_status_26,
					R.drawable.a_status_27,
					R.drawable.a_status_28
			};
		}
		
		// Pairs images[i] with letterSounds[i], so index 5 maps R.drawable.a_06 to
		// R.raw.letter_06. The loop runs over images.length, so letterSounds must be at least as
		// long; both hold 28 entries.
		if (null == soundByImage) {
			soundByImage = new Hashtable<Integer, CardResources.AudioRef>();
			
			for(int i = 0; i < images.length; i++) {
				AudioRef ref = new AudioRef(letterSounds[i]);
				
				soundByImage.put(images[i], ref);
			}
		}
	}
	
	/**
	 * Fills the letter sound table and the three parallel word tables, where index i gives one
	 * word's name string, picture and recording.
	 */
	public static void loadWords() {
		if (letterSounds == null) {
			letterSounds = new int[] {
				R.raw.letter_01,
				R.raw.letter_02,
				R.raw.letter_03,
				R.raw.letter_04,
				R.raw.letter_05,
				R.raw.letter_06,
				R.raw.letter_07,
				R.raw.letter_08,
				R.raw.letter_09,
				R.raw.letter_10,
				R.raw.letter_11,
				R.raw.letter_12,
				R.raw.letter_13,
				R.raw.letter_14,
				R.raw.letter_15,
				R.raw.letter_16,
				R.raw.letter_17,
				R.raw.letter_18,
				R.raw.letter_19,
				R.raw.letter_20,
				R.raw.letter_21,
				R.raw.letter_22,
				R.raw.letter_23,
				R.raw.letter_24,
				R.raw.letter_25,
				R.raw.letter_26,
				R.raw.letter_27,
				R.raw.letter_28
				};
		}
		
		if (wordNames == null) {
					wordNames = new int[] {
							R.string.w_01,
							R.string.w_02,
							R.string.w_03,
							R.string.w_04,
							R.string.w_05,
							R.string.w_06,
							R.string.w_07,
							R.string.w_08,
							R.string.w_09,
							R.string.w_10,
							R.string.w_11,
							R.string.w_12,
							R.string.w_13,
							R.string.w_14,
							R.string.w_15,
							R.string.w_16,
							R.string.w_17,
							R.string.w_18,
							R.string.w_19,
							R.string.w_20,
							R.string.w_21,
							R.string.w_22,
							R.string.w_23,
							R.string.w_24,
							R.string.w_25,
							R.string.w_26,
							R.string.w_27,
							R.string.w_28
					};
		}
		
		if (wordImages == null) {
					wordImages = new int[] {
							R.drawable.w_01,
							R.drawable.w_02,
							R.drawable.w_03,
							R.drawable.w_04,
							R.drawable.w_05,
							R.drawable.w_06,
							R.drawable.w_07,
							R.drawable.w_08,
							R.drawable.w_09,
							R.drawable.w_10,
							R.drawable.w_11,
							R.drawable.w_12,
							R.drawable.w_13,
							R.drawable.w_14,
							R.drawable.w_15,
							R.drawable.w_16,
							R.drawable.w_17,
							R.drawable.w_18,
							R.drawable.w_19,
							R.drawable.w_20,
							R.drawable.w_21,
							R.drawable.w_22,
							R.drawable.w_23,
							R.drawable.w_24,
							R.drawable.w_25,
							R.drawable.w_26,
							R.drawable.w_27,
							R.drawable.w_28
					};
		}
		
		if (wordSounds == null) {
			wordSounds = new int[] {
					R.raw.wrd_01,
					R.raw.wrd_02,
					R.raw.wrd_03,
					R.raw.wrd_04,
					R.raw.wrd_05,
					R.raw.wrd_06,
					R.raw.wrd_07,
					R.raw.wrd_08,
					R.raw.wrd_09,
					R.raw.wrd_10,
					R.raw.wrd_11,
					R.raw.wrd_12,
					R.raw.wrd_13,
					R.raw.wrd_14,
					R.raw.wrd_15,
					R.raw.wrd_16,
					R.raw.wrd_17,
					R.raw.wrd_18,
					R.raw.wrd_19,
					R.raw.wrd_20,
					R.raw.wrd_21,
					R.raw.wrd_22,
					R.raw.wrd_23,
					R.raw.wrd_24,
					R.raw.wrd_25,
					R.raw.wrd_26,
					R.raw.wrd_27,
					R.raw.wrd_28
			};
		}
	}

	/**
	 * Each number table has 11 entries for the values 0 to 10, so the index equals the number:
	 * index 7 gives n_07, n_name_07, num_07 and nmb_7.
	 */
	public static void loadNumbers() {

		if (numberTexts == null) {
			numberTexts = new int[] { R.string.n_00, R.string.n_01, R.string.n_02, R.string.n_03, R.string.n_04,
					R.string.n_05, R.string.n_06, R.string.n_07, R.string.n_08, R.string.n_09, R.string.n_10 };
		}

		if (numberNameTexts == null) {
			numberNameTexts = new int[] { R.string.n_name_00, R.string.n_name_01, R.string.n_name_02,
					R.string.n_name_03, R.string.n_name_04, R.string.n_name_05, R.string.n_name_06,
					R.string.n_name_07, R.string.n_name_08, R.string.n_name_09, R.string.n_name_10 };
		}

		if (numberImages == null) {
			numberImages = new int[] { R.drawable.num_00, R.drawable.num_01, R.drawable.num_02, R.drawable.num_03,
					R.drawable.num_04, R.drawable.num_05, R.drawable.num_06, R.drawable.num_07, R.drawable.num_08,
					R.drawable.num_09, R.drawable.num_10 };
		}

		if (numberSounds == null) {
			numberSounds = new int[] { R.raw.nmb_0, R.raw.nmb_1, R.raw.nmb_2, R.raw.nmb_3, R.raw.nmb_4, R.raw.nmb_5,
					R.raw.nmb_6, R.raw.nmb_7, R.raw.nmb_8, R.raw.nmb_9, R.raw.nmb_10 };
		}
	}
	
	/**
	 * Returns the live array rather than a copy. It is null until loadImages or loadWords has run,
	 * because this getter does not load on its own.
	 */
	public static int[] getLetterSounds() {
		return letterSounds;
	}
	
	/**
	 * Does not load first, so a call before either loader throws NullPointerException; valid
	 * indices are 0 to 27.
	 */
	public static int getLetterSound(int index) {
		return letterSounds[index];
	}
	
	/**
	 * Keyed by the drawable id of a letter image and filled only by loadImages.
	 */
	private static Hashtable<Integer, AudioRef> soundByImage;
	
	/**
	 * Loads first, then looks the id up, so R.drawable.a_03 returns R.raw.letter_03. Any id that
	 * is not one of the 28 letter images, such as a word image, yields -1.
	 */
	public static int getSoundForImage(int resourceId) {
		CardResources.loadImages();
		
		AudioRef soundId = soundByImage.get(resourceId);
		
		if(null == soundId) {
			return -1;
		}
		else {
			return soundId.sound;
		}
	}
	
	/**
	 * Counts the texts table, which holds 11 entries once loaded.
	 */
	public static int getNumberCount() {
		CardResources.loadNumbers();
		
		return numberTexts.length;
	}
	
	public static int getNumberSound(int index) {
		CardResources.loadNumbers();
		
		return numberSounds[index];
	}

	public static int getNumberImage(int index) {
		CardResources.loadNumbers();
		
		return numberImages[index];
	}

	public static int getNumberName(int index) {
		CardResources.loadNumbers();
		
		return numberNameTexts[index];
	}
	
	/**
	 * Returns the shared array itself, so a write into it changes what every later caller sees.
	 */
	public static int[] getImages() {
		CardResources.loadImages();
		
		return images;
	}
	
	/**
	 * The index runs from 0 to 27 and matches the position of the same letter in getImages.
	 */
	public static int getStatusImage(int index) {
		CardResources.loadImages();
		
		return statusImages[index];
	}

	/**
	 * The three word getters read parallel tables, so one index from 0 to 27 gives a matching
	 * name, picture and sound.
	 */
	public static int getWordName(int index) {
		CardResources.loadWords();
		
		return wordNames[index];
	}

	public static int getWordImage(int index) {
		CardResources.loadWords();
		
		return wordImages[index];
	}
	
	public static int getWordSound(int index) {
		CardResources.loadWords();
		
		return wordSounds[index];
	}

	/**
	 * Rebuilds the color table through loadColors on each call and returns its length, which is 11
	 * for the ids listed above.
	 */
	public static int getColorCount() {
		CardResources.loadColors();
		return colors.length;
	}

	
	/**
	 * Holds one sound resource id per entry in soundByImage; -1 marks no sound and is what the
	 * no-argument constructor sets.
	 */
	protected static class AudioRef 
	{
		public AudioRef()
		{
			sound = -1;
		}
		
		public AudioRef(int soundId)
		{
			sound = soundId;
		}
		
		public int sound;
	}
}
