package auth

import android.net.Uri
import org.json.JSONObject

/** An authorization request sent to a web page: its request code, URL and body. */
class AuthRequest(val requestCode: Int, val url: Uri, val body: JSONObject?)
