/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package com.fenlaro.judai_shayari_in_hindi.util;

public interface JudaiInterface {
    public void judaiInterface();
}
