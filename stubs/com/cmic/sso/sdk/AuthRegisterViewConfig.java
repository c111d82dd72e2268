// Stand-in for the CMIC carrier SDK's custom-view config of the auth page: an opaque holder.
package com.cmic.sso.sdk;

public class AuthRegisterViewConfig {
}
