package com.example.asp_win_7.makemeoldfacereading.IAB;

import com.example.asp_win_7.makemeoldfacereading.model.Effect;

/**
 * An effect that may be sold in the store: free ones answer isFree() true, paid ones give their
 * SKU.
 */
public abstract class PurchasableEffect implements Effect {
}
