// Stand-in for the SMS sign-in service client (Yunpian/Geetest internals). Works on the device only:
// the app config is answered locally, fetchToken "sends" a 6-digit code for the number (written to
// the log, as an SMS would bring it) and verifyToken accepts only that code, answering the number and
// its account token, the same at every sign-in of that number (cloud copies belong to the account).
package sdk.core.internal.impl;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiClient {
    public static Map<String, String> headers;
    private static final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private static final Map<String, String> sent = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static class ApiResult {
        public int code;
        public String message;
        public Object data;

        ApiResult(int code, String message, JSONObject data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        public boolean isSuccess() {
            return code == 200;
        }
    }

    private static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    public static ApiResult fetchAppConfig(String captchaId) {
        if (captchaId == null || captchaId.isEmpty()) {
            return new ApiResult(400, "captcha id missing", json("code", 40001));
        }
        return new ApiResult(200, "ok", json("app_id", "local-" + captchaId));
    }

    /** Issues a code for the number; the reply's cid names this verification. */
    public static ApiResult fetchToken(String pkg, String captchaId, String phone, long timestamp) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return new ApiResult(400, "手机号码格式不正确", json("code", 40002));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String cid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(cid, new String[]{phone, code});
        sent.put(phone, code);
        Log.i("SMS", "verification code for " + phone + ": " + code);
        return new ApiResult(200, "ok", json("cid", cid, "status", 200));
    }

    public static ApiResult verifyToken(String cid, String code) {
        String[] s = cid == null ? null : sessions.get(cid);
        if (s == null || !s[1].equals(code)) {
            return new ApiResult(400, "验证码错误", json("code", 40003));
        }
        sessions.remove(cid);
        return new ApiResult(200, "ok", json("status", 200, "phone", s[0],
                "token", UUID.nameUUIDFromBytes(("account:" + s[0]).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "")));
    }

    /** The last code "sent" to a number: what the user reads from the SMS. */
    public static String smsFor(String phone) {
        return sent.get(phone);
    }
}
