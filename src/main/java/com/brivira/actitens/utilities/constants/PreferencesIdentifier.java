/*
 * Holds string constants whose values, not their field names, are the keys that count. Editing a
 * value therefore changes the key while every caller still compiles unchanged.
 */
package com.brivira.actitens.utilities.constants;

public class PreferencesIdentifier
{
    public static final String SHOW_SETUP = "com.brivira.actitens.utilities.constants.PreferencesIdentifier.SHOW_SETUP";

    public static final String SHOW_TOUR = "com.brivira.actitens.utilities.constants.PreferencesIdentifier.SHOW_TOUR";

    public static final String USER_CHOOSE_TO_INSTALL_GOOGLE_FIT = "com.brivira.actitens.utilities.constants.PreferencesIdentifier.SHOW_SETUP";

    /**
     * This and HEALTH_CARE_PROFESSIONAL embed other classes' paths rather than this class's. Being
     * plain strings, they stay the same if those classes move.
     */
    public static final String SHOW_ONLY_FAVOURITE = "com.brivira.actitens.core.programs.fragments.ProgramListViewFragment.SHOW_ONLY_FAVOURITE";

    public static final String GENERATOR_OS_VERSION = "com.brivira.actitens.utilities.constants.PreferencesIdentifier.GENERATOR_OS_VERSION";

    public static final String GENERATOR_SERIAL_NUMBER = "com.brivira.actitens.utilities.constants.PreferencesIdentifier.GENERATOR_SERIAL_NUMBER";

    public static final String HEALTH_CARE_PROFESSIONAL = "com.brivira.actitens.core.settings.fragments.SettingsFragment.HEALTH_CARE_PROFESSIONAL";

    public static final String USER_CONFIGURATION_SEND_TIMESTAMP = "com.brivira.actitens.utilities.constants.PreferencesIdentifier.USER_CONFIGURATION_SEND_TIMESTAMP";
}
