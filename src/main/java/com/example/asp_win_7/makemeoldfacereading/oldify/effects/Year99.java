/*
 * Describes the free +99-years aging effect as a PurchasableEffect subclass. It mirrors the +80
 * effect but uses mode id 304 and the label 99, and every method returns a constant.
 */
package com.example.asp_win_7.makemeoldfacereading.oldify.effects;

import com.example.asp_win_7.makemeoldfacereading.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.model.FreeEffectException;

public class Year99 extends PurchasableEffect {

	@Override
	public String getSKU() {
		return "";
	}

	@Override
	public boolean isFree() {
		return true;
	}

	@Override
	public String getTitle() {
		return "+99 Years";
	}

	@Override
	public int getImageResource() {
		return R.drawable.ic_unselect;
	}

	/**
	 * Ignores currentlyPlaying, so the mode is 304 whatever is passed.
	 */
	@Override
	public int getEffectMode(boolean currentlyPlaying) {
		// effect mode id for the +99 years aging
		return 304;
	}

	@Override
	public boolean isrewarded() {
		return true;
	}

	/**
	 * Returns 0 without throwing the declared exception.
	 */
	@Override
	public double getPrice() throws FreeEffectException {
		return 0;
	}

	@Override
	public String getyeartext() {
		return "99";
	}
}
