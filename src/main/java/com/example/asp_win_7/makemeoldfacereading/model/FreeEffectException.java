/*
 * Checked exception that Effect.getSKU and getPrice declare for free effects, always carrying the
 * same fixed message.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

public class FreeEffectException extends Exception {
    public FreeEffectException(){
        super("This function is not available for a free effect");
    }
}
