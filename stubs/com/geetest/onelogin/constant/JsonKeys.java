// Stand-in for Geetest OneLogin's JSON key names.
package com.geetest.onelogin.constant;

public class JsonKeys {
    public static final String MSG = "msg";
    public static final String REASON = "reason";
    public static final String PROCESS_ID = "process_id";
    public static final String DATA = "data";
    public static final String OPERATOR = "operator";
    public static final String RESULT_MESSAGE = "result_msg";
}
