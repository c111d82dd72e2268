// Stand-in for the ad plugin's shared state:
// whether its web page is open and which address it shows. No ads are served here.
package sdk.plugin.core.util;

public class SdkState {
    public static boolean webViewOpened;
    public static String webUrl;
}
