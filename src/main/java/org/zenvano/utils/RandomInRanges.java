package org.zenvano.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks different numbers from min to max, both included, in random order.
 */
public class RandomInRanges {

	private int min, max;

	public RandomInRanges(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int[] getRandomNumbers(int count) {
		List<Integer> numbers = new ArrayList<Integer>();
		for(int number = min; number <= max; number++) numbers.add(number);
		Collections.shuffle(numbers);

		int[] random = new int[count];
		for(int i = 0; i < count; i++) random[i] = numbers.get(i);
		return random;
	}
}
