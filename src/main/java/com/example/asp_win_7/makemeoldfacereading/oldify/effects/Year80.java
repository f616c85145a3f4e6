/*
 * Describes a free +80-years aging effect as a PurchasableEffect subclass. Every method returns a
 * fixed constant, so callers read its title, icon, mode id 303 and year label without any state or
 * call order.
 */
package com.example.asp_win_7.makemeoldfacereading.oldify.effects;

import com.example.asp_win_7.makemeoldfacereading.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.model.FreeEffectException;

public class Year80 extends PurchasableEffect {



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
		return "+80 Years";
	}

	@Override
	public int getImageResource() {
		return R.drawable.ic_unselect;
	}

	/**
	 * The currentlyPlaying flag is ignored, so the mode is 303 either way.
	 */
	@Override
	public int getEffectMode(boolean currentlyPlaying) {
		// effect mode id for the +80 years aging
		return 303;
	}


	@Override
	public String getyeartext() {return "80";
	}

	@Override
	public boolean isrewarded() {
		return true;
	}

	@Override
	public double getPrice() throws FreeEffectException {
		return 0;
	}

}
