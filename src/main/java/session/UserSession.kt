package session

import android.content.Context
import app.session.SessionManager
import com.evleza.production.data.repos.AccountRepository

/** The signed-in state as the launch and tracker screens ask about it. */
object UserSession {
    fun isGuest(): Boolean = SessionManager.isGuest()

    /** Goes on without an account: the stored session is cleared and the guest profile put in place. */
    fun continueAsGuest(context: Context, repository: AccountRepository) {
        SessionManager.clearSession()
        repository.profileTrigger.trigger(AccountRepository.ProfilePayload(true))
    }
}
