package com.vallezo.fate;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welronia.yp.onelogin.callback.QPResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the SMS sign-in results when the app opens the sign-in screen itself: a verified number
 * and its token are stored in Data (what LoginRegView reads and clears) and the result page opens, leading
 * back to the fragment_id the sign-in was asked from (Data level); a refusal shows its message.
 */
public class SignInCallback implements QPResultCallback {
    private final Context context;

    public SignInCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject o = new JSONObject(result);
            if (o.has("token")) {
                Data data = (Data) context;
                data.setToken(o.getString("token"));
                data.setMobile(o.getString("phone"));
                Intent intent = new Intent(context, ActivityAuthResult.class);
                intent.putExtra("title", context.getString(R.string.sign_in_done));
                intent.putExtra("class", "TestActivity");
                intent.putExtra("fragment_id", data.getLevel());
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onFail(String error) {
        String msg = error;
        try {
            msg = new JSONObject(error).optString("msg", error);
        } catch (JSONException ignored) {
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
