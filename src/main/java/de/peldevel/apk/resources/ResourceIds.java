/*
 * Holds ids for twelve boolean resources, each assigned in the static initializer. The fields are
 * blank finals, so each one must be assigned exactly once there or the class will not compile.
 * OrientationUtil.isTablet passes sidemenu_isTablet to Resources.getBoolean.
 */
package de.peldevel.apk.resources;

/**
 * Boolean resource ids.
 */
public final class ResourceIds {

    public static final int abc_action_bar_embed_tabs;
    public static final int abc_action_bar_embed_tabs_pre_jb;
    public static final int abc_action_bar_expanded_action_views_exclusive;
    public static final int abc_allow_stacked_button_bar;
    public static final int abc_config_actionMenuItemAllCaps;
    public static final int abc_config_allowActionMenuItemTextWithIcon;
    public static final int abc_config_closeDialogWhenTouchOutside;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent;
    public static final int sidemenu_isTablet;
    public static final int sidemenu_isTablet10;
    public static final int sidemenu_isTablet7;
    public static final int sidemenu_isTabletCompat;

    /**
     * The class holds only static fields.
     */
    public ResourceIds() {
            super();
    }

    static {
            // The values rise by one in the order assigned here, which is not the order of
            // declaration. A value that does not name a boolean resource makes
            // Resources.getBoolean throw Resources.NotFoundException.
            abc_action_bar_embed_tabs = 2131099648;
            abc_action_bar_embed_tabs_pre_jb = 2131099649;
            abc_action_bar_expanded_action_views_exclusive = 2131099650;
            abc_config_showMenuShortcutsWhenKeyboardPresent = 2131099651;
            abc_allow_stacked_button_bar = 2131099652;
            abc_config_allowActionMenuItemTextWithIcon = 2131099653;
            abc_config_actionMenuItemAllCaps = 2131099654;
            abc_config_closeDialogWhenTouchOutside = 2131099655;
            sidemenu_isTablet = 2131099656;
            sidemenu_isTablet7 = 2131099657;
            sidemenu_isTablet10 = 2131099658;
            sidemenu_isTabletCompat = 2131099659;
    }
}
