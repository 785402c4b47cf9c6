package net.melvorix.offline.config;

/**
 * App configuration. mRiyawat is how many entries the history keeps.
 */
public class admob {
    public static int mRiyawat = 50;
}
