/*
 * Builds a random pair layout of ints in a MatchState. Each deal picks pairCount distinct entries
 * from the supplied values and writes each into two random free slots. The one state object is
 * reset and reused by every deal.
 */
package com.ixtarix.alpha.game;

import java.util.Random;
import java.util.Vector;

public class PairDealer 
{
	public PairDealer(int[] values, int totalObjects) 
	{
		this.pairCount = totalObjects/ 2;
		this.loadItems(values);
	}
	
	private void loadItems(int[] values) 
	{
		itemCount = values.length;
		this.items = new Vector<Integer>();
		
		for(int i = 0; i < itemCount; i++) 
		{
			items.add(values[i]);
		}
		
		this.state = new MatchState(pairCount*2);
	}

	public MatchState dealPairs() 
	{
		this.state.reset();
		
		Random random = new Random(System.currentTimeMillis());
		
		Vector<Integer> unpaired = new Vector<Integer>();
		Vector<Integer> destination = new Vector<Integer>();
		
		unpaired.addAll(this.items);
		
		for(int i = 0; i < (pairCount*2); i++) 
		{
			destination.add(i);
		}
		
		for(int i = 0; i < pairCount; i++) 
		{
			
			int pair = random.nextInt(unpaired.size());
			
			int thisValue = unpaired.get(pair);
			unpaired.remove(pair);
			
			int tempSize = destination.size();
			
			int r1 = random.nextInt(tempSize);
			
			int position1 = destination.get(r1);
			destination.remove(r1);
			
			tempSize--;
			int p2 = 0;
			
			// tempSize counts the positions left; with none left Random.nextInt(0) would throw.
			if (tempSize == 0)
			{
				p2 = destination.get(0);
			}
			else
			{
				r1 = random.nextInt(tempSize);
				p2 = destination.get(r1);
			}
			
			destination.remove(r1);
			
			this.state.setPair(thisValue, 0, position1, p2);
		}
		
		return this.state;
	}
	
	Vector<Integer> items;
	int itemCount;
	int pairCount;
	
	MatchState state;

}
