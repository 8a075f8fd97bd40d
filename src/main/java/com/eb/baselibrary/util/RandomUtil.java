/*
 * Returns a random int from min up to but not including max; max must exceed min, or nextInt
 * throws.
 */
package com.eb.baselibrary.util;

import java.util.Random;

public class RandomUtil {

    public static int getIntRandom(int min,int max){
        Random rand = new  Random();
        return rand.nextInt(max-min)+min;

        //TODO 范围是min=5。max=15，那么抽出的随机数的范围就只有在min (包括5)到max（不包括15）范围内的

    }
}
