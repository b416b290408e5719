/*
 * Builds a random pair layout in a CardMatchState. Each deal picks pairCount distinct cards at
 * random from the supplied ones and puts each card into two random free slots. The same state
 * object is reset and reused on every deal, and dealPairs returns it.
 */
package com.ixtarix.alpha.game;

import com.ixtarix.alpha.deck.Card;

import java.util.Random;
import java.util.Vector;

public class CardPairDealer 
{
	public CardPairDealer(Card[] cards, int totalObjects) {
		this.pairCount = totalObjects/ 2;
		this.loadCards(cards);
	}
	
	private void loadCards(Card[] cards) {
		itemCount = cards.length;
		this.cards = new Vector<Card>();
		
		for(int i = 0; i < itemCount; i++) {
			this.cards.add(cards[i]);
		}
		
		this.state = new CardMatchState(pairCount*2);
	}

	public CardMatchState dealPairs() {
		this.state.reset();
		
		Random random = new Random(System.currentTimeMillis());
		
		Vector<Card> unpaired = new Vector<Card>();
		Vector<Integer> destination = new Vector<Integer>();
		
		unpaired.addAll(this.cards);
		
		for(int i = 0; i < (pairCount*2); i++) {
			destination.add(i);
		}
		
		for(int i = 0; i < pairCount; i++) {
			
			int pair = random.nextInt(unpaired.size());
			
			Card card = unpaired.get(pair);
			unpaired.remove(pair);
			
			int tempSize = destination.size();
			
			int r1 = random.nextInt(tempSize);
			
			int p1 = destination.get(r1);
			destination.remove(r1);
			
			tempSize--;
			int p2;
			
			// tempSize counts the positions left; with none left Random.nextInt(0) would throw.
			if (tempSize == 0) {
				p2 = destination.get(0);
			}
			else {
				r1 = random.nextInt(tempSize);
				p2 = destination.get(r1);
			}
			
			destination.remove(r1);
			
			this.state.setPair(card, 0, p1, p2);
		}
		
		return this.state;
	}
	
	Vector<Card> cards;
	int itemCount;
	int pairCount;
	
	CardMatchState state;

}
