/*
 * Describes the paid combined +80 and +99 aging effect as a PurchasableEffect subclass. Each
 * method returns a constant, so it holds no state and needs no call order.
 */
package com.example.asp_win_7.makemeoldfacereading.oldify.effects;

import com.example.asp_win_7.makemeoldfacereading.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.model.FreeEffectException;

public class Year80_99 extends PurchasableEffect {

	/**
	 * Of the three effects, only this one gives a SKU, which matches isFree returning false.
	 */
	@Override
	public String getSKU() {
		return "ultraold";
	}

	@Override
	public boolean isFree() {
		return false;
	}


	@Override
	public String getTitle() {
		return "+80 & +99 yrs";
	}

	@Override
	public int getImageResource() {
		return R.drawable.ic_unselect;
	}

	@Override
	public int getEffectMode(boolean currentlyPlaying) {
		// effect mode id for the combined +80 and +99 years aging
		return 100;
	}

	@Override
	public boolean isrewarded() {
		return true;
	}

	@Override
	public double getPrice() throws FreeEffectException {
		return 0;
	}

	@Override
	public String getyeartext() {
		return "+80&+99";
	}
}
