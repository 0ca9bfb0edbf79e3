package com.evleza.production.modules.account.views

import com.evleza.production.data.api.models.AccountDeleteDataResponse

// What the account-deletion web page reports back through AccountDeletionJsBridge.
interface AccountDeleteCallback {
    fun onAccountDeleteResult(flow: AccountDeletionWebActivity.DeletionState, data: AccountDeleteDataResponse? = null)
}
