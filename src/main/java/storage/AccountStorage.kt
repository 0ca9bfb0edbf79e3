package storage

import android.content.Context
import android.content.SharedPreferences
import com.evleza.production.modules.account.models.AccountModel
import com.google.gson.Gson

/**
 * Keeps the account that was just registered in the app's private preferences, as JSON under
 * "account". attach must run before save; until then save does nothing.
 */
class AccountStorage {

    private var preferences: SharedPreferences? = null

    fun attach(context: Context) {
        preferences = context.getSharedPreferences("account_storage", Context.MODE_PRIVATE)
    }

    fun save(model: AccountModel) {
        preferences?.edit()?.putString("account", Gson().toJson(model))?.apply()
    }
}
