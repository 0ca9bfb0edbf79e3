package utils

// The delayed main-thread task under the name some screens use.
typealias DelayedAction = app.ui.DelayedTask
