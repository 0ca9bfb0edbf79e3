/*
 * Adds one abstract refresh() method on top of BaseFragment for subclasses.
 */
package app.base

import app.ui.base.BaseFragment

abstract class BaseViewModel : BaseFragment() {
    abstract fun refresh()
}
