package com.evleza.production.app.ui.base

// The screens' base activity under the package some of them import it from.
typealias BaseActivity = base.BaseActivity
