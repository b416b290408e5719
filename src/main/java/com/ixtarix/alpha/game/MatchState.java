/*
 * Tracks a matching-pairs board of int values, where -1 marks an unset slot, along with matched
 * flags and a selection of up to two face-up slots. setPair fills slots, flip records choices and
 * checkPair compares the two chosen values. A matched pair is locked and deselected, while a
 * failed check leaves the selection for the caller to clear with clearSelection.
 */
package com.ixtarix.alpha.game;

public class MatchState 
{
	public MatchState(int size) 
	{
		this.size = size;
		values = new int[size];
		matched = new boolean[size];
		matchCount = 0;
		this.reset();
	}
	
	/**
	 * Clears every value to -1, clears the selection and zeroes the move and match counters.
	 */
	public void reset() 
	{
		moves = 0;
		matchCount = 0;
		for(int i = 0; i < size; i++) 
		{
			values[i] = -1;
			matched[i] = false;
		}
		firstIndex = -1;
		secondIndex = -1;
	}
	
	public void countMove() 
	{
		moves++;
	}
	
	// the tag argument is not used
	public void setPair(
			int value,
			int tag,
			int position1,
			int position2
			) 
	{
		
		if(position1 < this.size &&
				position2 < this.size
				)
		{
			values[position1] = value;
			values[position2] = value;
		}
	}
	
	public int getValue(int position) 
	{
		return values[position];
	}
	
	/**
	 * Both the first and second index must be set by flip, since -1 would be read as an array
	 * index and throw. A move is counted on every call.
	 */
	public boolean checkPair() 
	{
		countMove();
		
		return tryMatch(firstIndex, secondIndex);
		
	}
	
	private boolean tryMatch(int a, int b) {
		// Compares by value, so any two slots holding equal ints match.
		if(values[a] == values[b])
		{
			matchCount++;
			matched[a] = true;
			matched[b] = true;
			
			firstIndex = -1;
			secondIndex = -1;
			return true;
		}
		return false;
	}

	// returns the flipped index, or 0, -3 or -4 when nothing was flipped
	public int flip(int i)
	{
		if(matched[i]) 
		{
			return 0; // does nothing;
		}
		
		if(firstIndex == i) 
		{
			return -3; // already-flipped
		}
		
		if(firstIndex == -1)
		{
			firstIndex = i;
		}
		else if(secondIndex == i)
		{
			return -3;
		}
		else if(secondIndex == -1)
		{
			secondIndex = i;
		}
		else 
		{
			return -4; // third card
		}
		
		return i;
	}
	
	public int getFirstIndex() 
	{
		return firstIndex;
	}
	
	public int getSecondIndex() 
	{
		return secondIndex;
	}

	
	public void clearSelection() 
	{
		secondIndex = -1;
		firstIndex = -1;
	}

	public boolean isComplete() 
	{
		// A board of size 12 is complete after 6 matches; an odd size rounds down.
		return matchCount == (size / 2);
	}

	private int size = 0;
	private int[] values;
	private boolean[] matched;
	private int matchCount;
	
	private int moves;
	private int firstIndex;
	private int secondIndex;
}
