/*
 * Holds five int constants, 2131951616 through 2131951620, declared in order with each one greater
 * than the last by one.
 */
package com.vallezo.fate;

public final class R$xml {
    public static final int app_update_file = 2131951616;
    public static final int calendar_normal_widget_info = 2131951617;
    public static final int file_paths_public = 2131951618;
    public static final int network_security_config = 2131951619;
    public static final int root_preferences = 2131951620;
}
