/*
 * Describes an effect: its title, image, year text, mode number and free or rewarded status;
 * getSKU and getPrice may throw FreeEffectException.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import java.io.Serializable;

public interface Effect extends Serializable {
    public int getEffectMode(boolean mode);
    public String getTitle();
    public int getImageResource();
    public boolean isFree();
    public boolean isrewarded();
    public String getSKU() throws FreeEffectException;
    public double getPrice() throws FreeEffectException;
    public String getyeartext();
}
