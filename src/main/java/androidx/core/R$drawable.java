/*
 * Holds integer identifiers for notification-related drawable resources as compile-time constants,
 * so code can refer to each drawable by name.
 */
package androidx.core;

/**
 * Declared final and holds only static fields, so it carries no instance state.
 */
public final class R$drawable {

    /**
     * The values here and below rise by one per field, giving each name a distinct identifier.
     */
    public static final int notification_action_background = 0x7f08010e;

    public static final int notification_bg = 0x7f08010f;

    public static final int notification_bg_low = 0x7f080110;

    public static final int notification_bg_low_normal = 0x7f080111;

    public static final int notification_bg_low_pressed = 0x7f080112;

    public static final int notification_bg_normal = 0x7f080113;

    public static final int notification_bg_normal_pressed = 0x7f080114;

    public static final int notification_icon_background = 0x7f080115;

    public static final int notification_template_icon_bg = 0x7f080116;

    public static final int notification_template_icon_low_bg = 0x7f080117;

    public static final int notification_tile_bg = 0x7f080118;

    public static final int notify_panel_notification_icon_bg = 0x7f080119;
}
