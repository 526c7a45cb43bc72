/*
 * Static helpers for random letter strings and for shuffling int arrays in place.
 */
package com.fentador.qcdzhapp.old;

import java.util.Random;

public class RandomUtil {
    /**
     * 用给定种子生成指定长度的随机字母串
     */
    public static String getRandom(int length,long seed)
    {
        // Seeded, so the same length and seed always give the same string of upper and lower case
        // letters.
        Random random=new Random(seed);
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++)
        {
            char ch="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".length()));
            sb.append(ch);
        }
        return sb.toString();
    }
    public static void randomSort(int[] array) {
        Random r = new Random();
        // Fisher–Yates shuffle: each slot i swaps with a random index from 0 to i, and index 0
        // swaps with itself.
        for (int i = array.length - 1; i >= 0; i--) {
            int t = array[i];
            int index = r.nextInt(i + 1);
            array[i] = array[index];
            array[index] = t;
        }
    }
}
