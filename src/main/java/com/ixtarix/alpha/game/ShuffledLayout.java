/*
 * Lays out size slots with ids drawn without replacement from a given pool. Each slot also gets a
 * random flag below the color count from CardResources, and one random slot is marked as the
 * target. shuffle resets and refills everything in one pass. An id listed more than once in the
 * pool can appear in more than one slot.
 */
package com.ixtarix.alpha.game;

import com.ixtarix.alpha.deck.CardResources;

import java.util.Random;
import java.util.Vector;

public class ShuffledLayout 
{
	/**
	 * sources must hold at least size ids, since every slot removes one from the pool and the draw
	 * needs a bound above zero.
	 */
	public ShuffledLayout(int size, int[] sources) 
	{
		this.size = size;
		
		values = new int[size];
		flags = new int[size];
		
		this.sourceIds = sources;
	}
	
	public void reset() 
	{
		position = 0;
		for (int i = 0; i < size; i++) 
		{
			values[i] = -1;
			flags[i] = 0;
		}
	}
	
	public int getValue(int i) 
	{
		return values[i];
	}
	
	public void place(int value, int flag, int i) 
	{
		if (i < size) 
		{
			values[i] = value;
			flags[i] = flag;
		}
	}
	
	public void setTarget(int value, int slot) 
	{
		this.targetSlot = slot;
		this.targetValue = value;
	}
	
	public int getTargetValue() 
	{
		return targetValue;
	}
	
	public int getTargetSlot() 
	{
		return targetSlot;
	}
	
	private int[] values;
	private int[] flags;
	private int size = 0;
	private int position;
	private int targetValue, targetSlot;
	
	private int[] sourceIds;
	
	public void shuffle() 
	{
		reset();
		
		Vector<Integer> unpositioned = new Vector<Integer>(sourceIds.length);
		
		for(int i = 0; i < sourceIds.length; i++) 
		{
			unpositioned.add(sourceIds[i]);
		}
		
		Random random = new Random(System.currentTimeMillis());
		
		// getColorCount rebuilds the color table and returns 11, so flags run from 0 to 10.
		int colorCount = CardResources.getColorCount();
		
		// The slot is picked up front, so the target value is whatever id is drawn for that slot.
		int pickedSlot = random.nextInt(size);
		
		for(int i = 0; i < size; i++)
		{
			int v = random.nextInt(unpositioned.size());
			int newValue = unpositioned.get(v);
			unpositioned.remove(v);
			
			int f = random.nextInt(colorCount);
			this.place(newValue, f, i);
						
			if(i == pickedSlot)
			{
				this.setTarget(newValue, pickedSlot);
			}
		}
		
	}	
}
