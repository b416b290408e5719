/*
 * Fills size slots with distinct integers drawn at random from the range start up to count, then
 * marks one random slot as the target and keeps its value. shuffle resets and refills every slot
 * in one pass, writing through place and setTarget.
 */
package com.ixtarix.alpha.game;

import java.util.Random;
import java.util.Vector;

public class ShuffledIndexLayout 
{
	public ShuffledIndexLayout(int size, int totalCount) 
	{
		this(size, totalCount, 0);
	}
	
	public ShuffledIndexLayout(int size, int totalCount, int startId) 
	{
		this.size = size;
		
		values = new int[size];
		
		this.count = totalCount;
		this.start = startId;
	}
	
	public void reset() 
	{
		position = 0;
		for (int i = 0; i < size; i++) 
		{
			values[i] = -1;
		}
	}
	
	public int getValue(int i) 
	{
		return values[i];
	}
	
	public void place(int value, int i) 
	{
		if (i < size) 
		{
			values[i] = value;
		}
	}
	
	public void setTarget(int value, int slot) 
	{
		this.targetValue = value;
		this.targetSlot = slot;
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
	private int size = 0;
	private int count = 0;
	private int start = 0;
	
	private int position;
	private int targetValue, targetSlot;
	
	public void shuffle() 
	{
		reset();
		
		Vector<Integer> unpositioned = new Vector<Integer>(count);
		
		// The range holds count - start values and must hold at least size of them: start 0, count
		// 10 and size 4 give four distinct values from 0 to 9.
		for(int i = start; i < count; i++) {
			unpositioned.add(i);
		}
		
		Random random = new Random(System.currentTimeMillis());
		
		// The slot is chosen before the loop, so the target is whichever value lands in that slot.
		int pickedSlot = random.nextInt(size);
		for(int i = 0; i < size; i++) 
		{
			
			// When one value is left it is taken directly.
			int tempSize = unpositioned.size() - 1;
			int v = 0;
			if(tempSize != 0)
			{
				v = random.nextInt(tempSize + 1);
			}
			
			int newValue = unpositioned.get(v);
			unpositioned.remove(v);
			
			this.place(newValue, i);
						
			if(i == pickedSlot) {
				this.setTarget(newValue, pickedSlot);
			}
		}
	}	
}
