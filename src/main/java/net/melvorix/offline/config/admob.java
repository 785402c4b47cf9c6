package net.melvorix.offline.config;

/**
 * App configuration. mRiwayat is how many entries the history keeps.
 */
public class admob {
    public static int mRiwayat = 50;
}
