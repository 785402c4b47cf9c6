package net.melvorix.offline;

/**
 * App-wide settings. The app is Arabic, so its screens are laid out right-to-left.
 */
public class SettingsClasse {
    public static boolean supportRTL = true;
}
