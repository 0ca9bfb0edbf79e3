// Stand-in for Google Wallet's save screen, which Google Play services shows once PayClient is
// available (only a test makes it so): the user agrees, the pass objects in the JWT's payload are
// kept in PayClient.passes and the screen hands back RESULT_OK; a JWT it can't read hands back
// SAVE_ERROR with the reason under "extra_api_error_message".
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public class SavePassesActivity extends Activity {
    static final String EXTRA_JWT = "jwt";
    private static final int SAVE_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String[] parts = getIntent().getStringExtra(EXTRA_JWT).split("\\.");
            JSONObject payload = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8))
                    .getJSONObject("payload");
            for (Iterator<String> kinds = payload.keys(); kinds.hasNext(); ) {
                JSONArray objects = payload.getJSONArray(kinds.next());
                for (int i = 0; i < objects.length(); i++) PayClient.passes.add(objects.getJSONObject(i));
            }
            setResult(RESULT_OK);
        } catch (JSONException | RuntimeException e) {
            setResult(SAVE_ERROR, new Intent().putExtra("extra_api_error_message", String.valueOf(e.getMessage())));
        }
        finish();
    }
}
